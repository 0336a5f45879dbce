/*
 * Screen that starts and stops a repeating alarm which launches AutoPublishService, and shows the
 * period and batch size in a tip line. AutoPublishService reads the constants here too, so
 * PUBLISH_COUNT sets how many jokes each run asks for.
 */
package net.renretix.joke.ui.manage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;

public class AutoPublish extends SwipeBackActivity {
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_m_auto_publish);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		context = this;
		initViews();
	}

	private void initViews() {
		TextView descTV = (TextView) findViewById(R.id.tv_tip);
		// 300000 ms / 60000 = 5, so the tip reads a 5 minute period and a count of 1 per run.
		descTV.setText("更新周期:" + (INTERVAL_MS / 60000) + "分钟，" + "每次发布:"
				+ PUBLISH_COUNT + "条");

		Button publishBT = (Button) findViewById(R.id.bt_start_auto);
		publishBT.setOnClickListener(clickListener);

		Button stopBT = (Button) findViewById(R.id.bt_stop_auto);
		stopBT.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new AutoPublishClickListener(this);

	/***
	 * 定时器，5分钟
	 */
	public static final long INTERVAL_MS = 300000;
	public static final int PUBLISH_COUNT = 1;
	public static final int ALARM_REQUEST_CODE = 101;

	final void startAlarm() {
		Intent serviceIntent = new Intent(context, AutoPublishService.class);
		// The target service and request code must match the PendingIntent built in cancelAlarm,
		// or cancel would not find this alarm.
		PendingIntent pendIntent = PendingIntent.getService(context,
				ALARM_REQUEST_CODE, serviceIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first run is due immediately, then every INTERVAL_MS, waking the device. From API 19
		// repeating alarms are inexact, so the period is approximate.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), INTERVAL_MS, pendIntent);
	}

	final void cancelAlarm() {
		Intent serviceIntent = new Intent(context, AutoPublishService.class);
		// Rebuilt with the same service and request code so that it matches the scheduled alarm's
		// PendingIntent.
		PendingIntent pendIntent = PendingIntent.getService(context,
				ALARM_REQUEST_CODE, serviceIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendIntent);
	}
}
