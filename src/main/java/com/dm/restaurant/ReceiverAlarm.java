/*
 * Broadcast receiver that posts a notification on each alarm and then schedules
 * ReceiverAlarmRepeat to fire every three days. onReceive stores the context before it calls
 * setAlarm, which reads that field. build is shared with ReceiverAlarmRepeat. It copies the legacy
 * Notification's icon, ticker, time and defaults into a Notification.Builder and adds the content.
 * On Android 8 and later it also puts the notification on the "alarm" channel.
 */
package com.dm.restaurant;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.doodlemobile.gamecenter.utils.Debug;

import java.util.Date;

public class ReceiverAlarm extends BroadcastReceiver {

	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		NotificationManager mNotificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		
		
		Long when = System.currentTimeMillis();
		CharSequence tickerText = context.getString(R.string.alarm_1);
		Notification notification = new Notification(R.drawable.icon, tickerText, when);
		
		
        notification.defaults |= Notification.DEFAULT_SOUND;//Always set sound
        notification.defaults |= Notification.DEFAULT_VIBRATE;//Always set vibrate
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		CharSequence contentTitle = context.getString(R.string.alarm_title);
		CharSequence contentText = context.getString(R.string.alarm_1_con);
		
		Intent notificationIntent = new Intent(context, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// SINGLE_TOP reuses a MainActivity already on top instead of stacking a new one; Android
		// 12 and later require the pending intent's mutability to be stated.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		
		notification = build(context, mNotificationManager, notification, contentTitle, contentText, contentIntent);
		// Cancelling id 10000 first replaces an earlier notice of this kind; the repeat receiver
		// uses 10001, so the two never overwrite each other.
		mNotificationManager.cancel(10000);
		mNotificationManager.notify(10000, notification);
		
		Debug.debug("----------------------- notification-----------------");
		setAlarm();
		Debug.debug("---------set a repeating alarm--------");
	}
	
	
	/**
	 * The notification, its content set, built as the platform takes it now: from Android 8 one
	 * without a channel is dropped, so it goes on the channel "alarm".
	 */
	static Notification build(Context context, NotificationManager manager, Notification notification,
			CharSequence contentTitle, CharSequence contentText, PendingIntent contentIntent) {
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(notification.tickerText)
				.setWhen(notification.when).setDefaults(notification.defaults).setAutoCancel(true)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent);
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			// The channel is named with the notification title; creating it again for the existing
			// "alarm" id does not add a second channel.
			manager.createNotificationChannel(new android.app.NotificationChannel("alarm", contentTitle, NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("alarm");
		}
		return builder.build();
	}

	private void	 setAlarm() {

		Intent intent = new Intent(context, ReceiverAlarmRepeat.class);
		PendingIntent appIntent = PendingIntent.getBroadcast(context,
				0, intent, PendingIntent.FLAG_IMMUTABLE);

		Date date = new Date();

		Debug.debug("current time: " + date.getTime());
		date.setTime(System.currentTimeMillis());
		// The first repeat is today at 12:30:00 local time plus three days. For example, an alarm
		// received at 09:00 on day 1 first repeats at 12:30 on day 4, and then every 3*24*3600000
		// ms, which is 259,200,000 ms or three days.
		date.setHours(12);
		date.setMinutes(30);
		date.setSeconds(0);
		Debug.debug("date time: " + date.getTime());
		Debug.debug("next time: " + (date.getTime() + 3*24*3600000l));
		date.setTime(date.getTime()+3*24*3600000l);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the same PendingIntent first means each received alarm resets the one
		// repeating schedule rather than adding another.
		am.cancel(appIntent);
		am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), 3*24*3600000l,
				appIntent);
	}

}
