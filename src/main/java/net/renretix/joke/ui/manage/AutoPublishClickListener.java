/*
 * Maps the start and stop buttons to AutoPublish.startAlarm and cancelAlarm; clicks from any other
 * view are ignored.
 */
package net.renretix.joke.ui.manage;

import android.view.View;

import net.renretix.joke.R;

class AutoPublishClickListener implements View.OnClickListener {
	final AutoPublish owner;
	AutoPublishClickListener(AutoPublish owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bt_start_auto){
			owner.startAlarm();
		}else if(v.getId() == R.id.bt_stop_auto){
			owner.cancelAlarm();
		}
	}
}
