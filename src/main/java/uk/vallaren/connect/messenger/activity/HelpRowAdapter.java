/*
 * Shows the help screen's diagnosticInfo map as name and value rows, one row per entry, reading
 * the map through the Help activity on each call.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uk.vallaren.connect.iridium360.R;

/**
 * ListView Adapter
 */
class HelpRowAdapter extends BaseAdapter
{

  private final LayoutInflater inflater;
  final Help help;

  public HelpRowAdapter(Help activity)
  {
    help=activity;
    inflater = (LayoutInflater) help.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * There is one row per entry in help.diagnosticInfo.
   */
  public int getCount()
  {
    return help.diagnosticInfo.size();
  }

  public Object getItem(int i)
  {
    return null;
  }

  public long getItemId(int i)
  {
    return 0L;
  }

  public View getView(int i, View view, ViewGroup viewgroup)
  {
    if (view == null)
      view = inflater.inflate(R.layout.help_row, viewgroup, false);
    TextView nameView = (TextView) view.findViewById(R.id.name);
    TextView valueView = (TextView) view.findViewById(R.id.value);
    // Row i pairs the i-th key with the i-th value, which relies on keySet and values iterating in
    // the same order; both are copied to arrays on every call.
    nameView.setText(help.diagnosticInfo.keySet().toArray()[i].toString());
    // A null value is shown as an empty string rather than the text "null".
    if(help.diagnosticInfo.values().toArray()[i]!= null)
      valueView.setText(help.diagnosticInfo.values().toArray()[i].toString());
    else
      valueView.setText("");
    return view;
  }
}
