/*
 * Tab-hosting activity that builds each tab indicator from one shared layout, keeps the Inbox and
 * Outbox badges in step with the TigerMessenger store, and routes broadcast events to a
 * HomeStatusReceiver. onCreate must run before anything that touches tabHost. Badges are refreshed
 * on create, on resume and whenever another class calls updateTabBadges. The receiver is
 * registered on the first onStart and removed in onDestroy, while the analytics session opens in
 * onStart and closes in onStop.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.vallaren.connect.BleDeviceManager;
import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.messenger.enums.MessageReadStatus;
import uk.vallaren.connect.messenger.model.BaseMessage;

/**
 * Hosts the Device, Inbox, Outbox and Location tabs, plus Tools when the brand enables it. Other methods
 * here address tabs by position, so the order in which onCreate adds them fixes those indices: 0
 * Device, 1 Inbox, 2 Outbox.
 */
public class Home extends android.support.v4.app.FragmentActivity
{
  /**
   * These tag strings match the literals passed to newTabSpec in onCreate, and selectToolsTab
   * finds the Tools tab through TAB_TOOLS.
   */
  private final String TAB_DEVICE = "DEVICE";
  private final String TAB_INBOX = "INBOX";
  private final String TAB_OUTBOX = "OUTBOX";
  private final String TAB_TOOLS = "TOOLS";
  private LayoutInflater inflater;
  /**
   * Package-private, so classes in this package can read and set them.
   */
  AlertDialog timeoutDialog;
  AlertDialog creditWarningDialog;
  Boolean timeoutReminderOff = Boolean.valueOf(false);
  
  /**
   * Set in onCreate; every tab method dereferences it, so none of them may run before onCreate.
   */
  private FragmentTabHost tabHost;
  
  /**
   * Null until the first onStart, and that null check keeps a later onStart from registering it a
   * second time.
   */
  private BroadcastReceiver eventReceiver;

  /**
   * Inflates one tab indicator. updateTabBadges casts the indicator's root to RelativeLayout and
   * reads its children by position as icon (0), label (1) and badge (2), so the layout must keep
   * that root type and that child order.
   */
  private View createTabView(int iconID, CharSequence label)
  {
    View view = this.inflater.inflate(R.layout.tab, null);
    TextView tv = (TextView)view.findViewById(R.id.label);
    ImageView iv = (ImageView)view.findViewById(R.id.icon);
    
    tv.setText(label);
    iv.setImageResource(iconID);
    return view;
  }

  private void registerEventReceiver()
  {
    // One receiver is registered for all ten actions, once per activity instance; it stays
    // registered through onStop and is removed only in onDestroy.
    if (this.eventReceiver == null) {
      this.eventReceiver = new HomeStatusReceiver(this);
      
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMInboxUpdatedNotification"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMOutboxUpdatedNotification"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMDeviceUsageTimeout"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMActivationErrorCommunication"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMActivationErrorAuthentication"));      
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMActivationSuccess"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMActivationDesist"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMUnsentMessages"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMUnsentMessagesFree"));
      registerReceiver(this.eventReceiver, new IntentFilter("uk.vallaren.connect.TMConnectedNotification"));
    }
  }

  private void confirmDeleteAll()
  {
    // Cancel only dismisses the dialog; Yes passes the deletion to HomeConfirmClickListener.
    new AlertDialog.Builder(this).setTitle(Brand.getBrandName()).setMessage(getText(R.string.are_you_sure_you_want_to_delete_all_positions)).setNegativeButton(getText(R.string.cancel), null).setPositiveButton(getText(R.string.yes), new HomeConfirmClickListener(this)).create().show();
  }

  /**
   * Counts unread inbox messages and all outbox messages. For example, five inbox messages with
   * two unread and three queued outbox messages give badges "2" and "3". With neither unread nor
   * queued messages, both tabs turn black and hide their badges.
   */
  final void updateTabBadges()
  {
    TigerMessenger store = TigerMessenger.getInstance();
    
    int inboxCount = 0;
    int outboxCount = 0;
    boolean hasUnread = false;
    boolean hasOutbox = false;
    
    for (BaseMessage message : store.getInboxMessages())
    {
      if (message.getReadStatus() == MessageReadStatus.MessageReadStatusUnRead)
      {
        hasUnread = true;
        inboxCount++;
      }
    }
    if (store.getOutboxMessages().size() > 0)
    {
      hasOutbox = true;
      outboxCount = store.getOutboxMessages().size();
    }
    // These casts assume the Inbox and Outbox indicators sit at widget positions 1 and 2.
    RelativeLayout inboxTab = (RelativeLayout) this.tabHost.getTabWidget().getChildAt(1);
    RelativeLayout outboxTab = (RelativeLayout) this.tabHost.getTabWidget().getChildAt(2);

    // Tabs with pending items get a red icon and label and a visible badge. Other tabs revert to
    // black and the badge is hidden.
    if (hasUnread)
    {
      ((ImageView) inboxTab.getChildAt(0)).setColorFilter(Color.RED);
      ((TextView) inboxTab.getChildAt(1)).setTextColor(Color.RED);

      TextView badge = (TextView) inboxTab.getChildAt(2);
      badge.setVisibility(View.VISIBLE);
      badge.setText(inboxCount + "");
    } else {
      ((ImageView) inboxTab.getChildAt(0)).setColorFilter(Color.BLACK);
      ((TextView) inboxTab.getChildAt(1)).setTextColor(Color.BLACK);
      ((TextView) inboxTab.getChildAt(2)).setVisibility(View.GONE);
    }
    
    if (hasOutbox)
    {
      ((ImageView) outboxTab.getChildAt(0)).setColorFilter(Color.RED);
      ((TextView) outboxTab.getChildAt(1)).setTextColor(Color.RED);

      TextView badge = (TextView) outboxTab.getChildAt(2);
      badge.setVisibility(View.VISIBLE);
      badge.setText(outboxCount + "");
    } else {
      ((ImageView) outboxTab.getChildAt(0)).setColorFilter(Color.BLACK);
      ((TextView) outboxTab.getChildAt(1)).setTextColor(Color.BLACK);
      ((TextView) outboxTab.getChildAt(2)).setVisibility(View.GONE);
    }
  }

  /**
   * Lets other classes run the inherited back behaviour, bypassing the tab switch and confirmation
   * in onBackPressed below.
   */
  final void backPressedSuper()
  {
    super.onBackPressed();
  }

  public void selectInboxTab() {
    this.tabHost.setCurrentTab(1);
  }

  public void selectOutboxTab() {
    this.tabHost.setCurrentTab(2);
  }
  
  /**
   * Looked up by tag because the Tools tab exists only when the brand enables it.
   */
  public void selectToolsTab() {
    this.tabHost.setCurrentTabByTag(TAB_TOOLS);
  }

  public void onBackPressed()
  {
    // From any other tab, Back first returns to Device; only on Device does it ask before leaving,
    // with Yes handled by HomeDialogClickListener.
    if (this.tabHost.getCurrentTab() != 0)
    {
      this.tabHost.setCurrentTab(0);
    }
    else
    {
      new AlertDialog.Builder(this).setTitle(Brand.getBrandName()).setMessage(getText(R.string.are_you_sure_you_want_to_leave_the_app)).setNegativeButton(getText(R.string.no), null).setPositiveButton(getText(R.string.yes), new HomeDialogClickListener(this)).create().show();
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.home);

    this.inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));

    // setup must come before addTab, because it binds the host to this activity's fragment manager
    // and to the tabcontent container.
    this.tabHost = ((FragmentTabHost)findViewById(android.R.id.tabhost));
    this.tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
    this.tabHost.getTabWidget().setDividerPadding(0);

    this.tabHost.addTab(this.tabHost.newTabSpec("DEVICE")
      .setIndicator(createTabView(R.drawable.ic_my_device, getText(R.string.my_device))), MyDevice.class, null);

    this.tabHost.addTab(this.tabHost.newTabSpec("INBOX")
      .setIndicator(createTabView(R.drawable.ic_inbox, getText(R.string.inbox))), Inbox.class, null);

    this.tabHost.addTab(this.tabHost.newTabSpec("OUTBOX")
      .setIndicator(createTabView(R.drawable.ic_outbox, getText(R.string.outbox))), Outbox.class, null);

    this.tabHost.addTab(this.tabHost.newTabSpec("LOCATION")
      .setIndicator(createTabView(R.drawable.ic_location, getText(R.string.location))), Location.class, null);

    // Added last, so when it is present it sits after Location at index 4.
    if (Brand.isToolsEnabled())
    {
      this.tabHost.addTab(this.tabHost.newTabSpec("TOOLS")
        .setIndicator(createTabView(R.drawable.ic_app, getText(R.string.tools).toString())), ToolsFragment.class, null);
    }

    this.tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
    // Initialises the Maps library before the Location tab builds markers and camera updates.
    com.google.android.gms.maps.MapsInitializer.initialize(this);

    updateTabBadges();
  }

  /**
   * Only the Location tab has menu items; the tab listener rebuilds the menu on every tab change.
   */
  public boolean onCreateOptionsMenu(Menu menu)
  {
    if ("LOCATION".equals(this.tabHost.getCurrentTabTag())) {
      getMenuInflater().inflate(R.menu.location_menu, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Returns true for every item, including ones it does not handle, and never calls super.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.request) {
      // Requests a fresh position from the connected device, while delete asks for confirmation
      // first.
      BleDeviceManager.getInstance().requestPositionUpdate();
    } else if (item.getItemId() == R.id.deletePositions) {
      confirmDeleteAll();
    }
    return true;
  }

  protected void onResume()
  {
    super.onResume();
    // Counts may have changed while the activity was away, so the badges are recomputed on every
    // return.
    updateTabBadges();
  }

  protected void onStart() {
    // The analytics session and receiver registration start together here, but only the session
    // ends in onStop.
    super.onStart();
    com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_ANALYTICS_API_KEY");
    registerEventReceiver();
  }

  protected void onStop() {
    super.onStop();
    com.flurry.android.FlurryAgent.onEndSession(this);
  }

  protected void onDestroy() {
    super.onDestroy();
    // Guarded because registration happens in onStart, which may not have run before the activity
    // is destroyed.
    if (this.eventReceiver != null) {
      unregisterReceiver(this.eventReceiver);
    }
  }
}
