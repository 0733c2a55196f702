/*
 * Receiver for the repeating alarm that ReceiverAlarm sets. On each firing it posts a notification
 * that opens MainActivity, uses alarm_2 as both ticker and body text, and is built through
 * ReceiverAlarm.build. It schedules nothing itself, because AlarmManager repeats the alarm.
 */
package com.dm.restaurant;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.doodlemobile.gamecenter.utils.Debug;

public class ReceiverAlarmRepeat extends BroadcastReceiver {

	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		NotificationManager mNotificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		
		
		Long when = System.currentTimeMillis();
		CharSequence tickerText = context.getString(R.string.alarm_2);
		Notification notification = new Notification(R.drawable.icon, tickerText, when);
		
		
        notification.defaults |= Notification.DEFAULT_SOUND;//Always set sound
        notification.defaults |= Notification.DEFAULT_VIBRATE;//Always set vibrate
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		CharSequence contentTitle = context.getString(R.string.alarm_title);
		CharSequence contentText = context.getString(R.string.alarm_2);
		
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		
		notification = ReceiverAlarm.build(context, mNotificationManager, notification, contentTitle, contentText, contentIntent);
		// Id 10001 keeps this notice apart from the first alarm's 10000; cancelling first replaces
		// an earlier repeat notice.
		mNotificationManager.cancel(10001);
		mNotificationManager.notify(10001, notification);
		
		Debug.debug("-------- notification  repeate-----------------");
		
	}
}
