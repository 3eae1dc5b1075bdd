/*
 * Closes the parameter editing screen through its back handling when a disconnect notification
 * broadcast arrives; every other action is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EditParameterReceiver
  extends BroadcastReceiver
{

  final EditParameter parameter;

  EditParameterReceiver(EditParameter activity)
  {
    super();
    parameter = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    if(intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification"))
      parameter.onBackPressed();
  }
}
