/*
 * Routes clicks on GPRS list rows. A setting row opens EditParameter for its characteristic with a
 * slide animation; a config row goes to the activity's editConfigParameter.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import uk.vallaren.connect.device.Device;
import uk.vallaren.connect.device.DeviceParameter;
import uk.vallaren.connect.iridium360.R;

class ParameterClickListener implements ExpandableListView.OnChildClickListener{

	final Gprs activity;
	ParameterClickListener(Gprs activity){
		this.activity = activity;
	}


	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// Positions match GprsListAdapter, so childPosition indexes the same lists the rows were
		// drawn from.
		if(groupPosition == 1){

			final Device setting = this.activity.settingParameters.get(childPosition);
			final Intent intent = new Intent(this.activity, EditParameter.class);
			intent.putExtra("CHARACTERISTIC", setting.getUuid() );
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
		}
		
		if(groupPosition == 2){
			final DeviceParameter parameter = this.activity.config.getParameters().get(childPosition);
			this.activity.editConfigParameter(parameter);
		}
		
		// Returns true for every click, status rows included, so the list does no default
		// handling.
		return true;
	}

}
