/*
 * Robolectric tests that drive three components Android starts on its own: the reminder broadcast
 * receiver, the launcher widget and the live wallpaper engine. Each test triggers its component as
 * the system would and drains the main looper so that posted work runs. It then reads what the
 * shadows recorded: notifications, scheduled alarms, started activities and frames posted to a
 * surface. assertOpensMainActivity is the shared check for any launch.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;
import com.dm.restaurant.livewallpaper.CubeWallpaper1;
import com.dm.restaurant.livewallpaper.LuncherWidget;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** What Android starts itself: the reminder notifications, the launcher widget and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class AndroidEntryPointsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Compares only the target component's class name; callers check the action and categories
	 * where they matter.
	 */
	private void assertOpensMainActivity(Intent started) {
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void reminderPostsItsNotificationAndSetsTheRepeatingAlarm() throws Exception {
		app.sendBroadcast(new Intent(app, ReceiverAlarm.class));
		// The receiver's work runs on the main looper, so idling it is what posts the notification
		// and the alarm before they are read.
		ShadowLooper.idleMainLooper();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification n = notifications.getNotification(10000);
		assertEquals(app.getString(R.string.alarm_1), n.tickerText.toString());
		assertEquals(app.getString(R.string.alarm_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.alarm_1_con), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// If the channel the notification names were not registered, getNotificationChannel would
		// return null and this line would fail with a NullPointerException.
		assertEquals(n.getChannelId(), app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()).getId());
		// Sending the content intent records an activity start, which the next line reads.
		n.contentIntent.send();
		assertOpensMainActivity(shadowOf(app).getNextStartedActivity());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 3 * 24 * 3600000 = 259,200,000 ms, a repeat every three days.
		assertEquals(3 * 24 * 3600000L, alarm.getIntervalMs());
		// the alarm goes off: ReceiverAlarmRepeat posts its own notification
		alarms.fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.alarm_2), notifications.getNotification(10001).tickerText.toString());
	}

	@Test
	public void widgetButtonLaunchesTheGame() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Two widget instances are made and each one's button is clicked in turn;
		// getNextStartedActivity consumes the start it returns, so each pass checks only its own
		// launch.
		for (int id : widgets.createWidgets(LuncherWidget.class, R.layout.widget, 2)) {
			widgets.getViewFor(id).findViewById(R.id.btn).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertOpensMainActivity(started);
			assertEquals(Intent.ACTION_MAIN, started.getAction());
			assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		}
	}

	/**
	 * A surface whose canvas draws on a bitmap, in place of the engine's own (Robolectric has no
	 * window surface for it); it counts the frames posted.
	 */
	static class BitmapSurface extends BaseSurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		int frames;

		public Canvas lockCanvas() { return new Canvas(bitmap); }
		public void unlockCanvasAndPost(Canvas canvas) { frames++; }
		public void onUpdateSurface() {}
		public void onRelayoutContainer() {}
		public boolean onAllowLockCanvas() { return true; }
		public boolean isCreating() { return false; }
		public void setKeepScreenOn(boolean screenOn) {}
	}

	@Test
	public void wallpaperDrawsWhileVisibleAndStopsWhenHidden() {
		WallpaperService.Engine engine = Robolectric.setupService(CubeWallpaper1.class).onCreateEngine();
		BitmapSurface surface = new BitmapSurface();
		// The engine takes its surface from this private field, so replacing it before
		// onSurfaceChanged sends every later frame to the bitmap.
		ReflectionHelpers.setField(engine, "mSurfaceHolder", surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Becoming visible draws one frame at once, before any looper time passes.
		assertEquals(1, surface.frames);
		// the background and the eight images, on the canvas over the bitmap
		String drawn = shadowOf(surface.bitmap).getDescription();
		for (String image : new String[] { "bg", "1", "2", "3", "4", "5", "6", "7", "8" })
			assertTrue(image, drawn.contains("drawable/wallpaper_" + image + " at"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// One second of looper time adds ten frames to the first, giving 1 + 10 = 11.
		assertEquals(11, surface.frames);

		engine.onVisibilityChanged(false);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// at most the frame already queued draws after hiding, then none
		int frames = surface.frames;
		// 11 frames plus at most one that was already queued gives the bound of 12.
		assertTrue(frames <= 12);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// A further second with no new frames shows that the redraw loop has stopped.
		assertEquals(frames, surface.frames);
	}
}
