/*
 * Fragment that shows outgoing messages in an expandable list. The list gets its adapter,
 * child-click handling and swipe-to-dismiss when the view is created. A receiver for the
 * outbox-updated broadcast is registered in onStart and unregistered in onStop, so updates only
 * arrive while the fragment is visible.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import uk.vallaren.connect.iridium360.R;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.SwipeDismissTouchListener;

public class Outbox extends Fragment
{
    ExpandableListView outboxList = null;
    OutboxAdapter outboxAdapter = null;

    //Broadcast Receivers - Outbox Notification
	private BroadcastReceiver outboxReceiver;

    /////////////////////////////////////////////////////////////////

    private void registerOutboxReceiver()
    {
        // A new receiver is created on every start. onStop unregisters that instance.
        outboxReceiver = new OutboxReceiver(this);

        getActivity().registerReceiver(outboxReceiver, new IntentFilter("uk.vallaren.connect.TMOutboxUpdatedNotification"));
    }

    /////////////////////////////////////////////////////////////////

    private void setupOutboxList()
    {
        // The adapter takes the fragment itself and is also stored in outboxAdapter.
        outboxList.setAdapter(outboxAdapter = new OutboxAdapter(this));        
        
        outboxList.setOnChildClickListener(new OutboxChildClickListener(this));

		// A null indicator removes the expand/collapse arrow drawn next to each group.
		outboxList.setGroupIndicator(null);

		// Swiped rows are handed to OutboxItemActionListener.
		SwipeDismissTouchListener touchListener = new SwipeDismissTouchListener(outboxList, new OutboxItemActionListener(this));

		outboxList.setOnTouchListener(touchListener);
		// The same swipe listener is attached for touch and supplies the scroll listener, so swipe
		// handling is aware of list scrolling.
		outboxList.setOnScrollListener(touchListener.createScrollListener()); 
    }

    /////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	    	
        View v = inflater.inflate(R.layout.outbox, container, false);

        // setupOutboxList uses outboxList, so the view must be looked up first.
        outboxList = (ExpandableListView)v.findViewById(R.id.messages);
        
        setupOutboxList();

        return v;
    }

    /////////////////////////////////////////////////////////////////

    public void onStart()
    {
        super.onStart();

        registerOutboxReceiver();

        // The title is set on each start, so it comes back when this tab is shown again.
        getActivity().getActionBar().setTitle(Brand.getBrandName() + " - " + getText(R.string.outbox));
    }

    /////////////////////////////////////////////////////////////////

    public void onStop()
    {
        super.onStop();

        try
        {
            // The exception raised when the receiver is not registered is ignored.
            getActivity().unregisterReceiver(outboxReceiver);
        }
        catch (Exception e)
        {
            // ignore
        }
    }

    /////////////////////////////////////////////////////////////////

}
