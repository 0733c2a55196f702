/*
 * Builds the home-screen widget view and ties its button to launching MainActivity. onUpdate
 * builds one RemoteViews through buildUpdate and pushes it to every placed widget id. buildUpdate
 * attaches the PendingIntent from getLaunchPendingIntent to the button, so all instances behave
 * the same on click.
 */
package com.dm.restaurant.livewallpaper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;

/**
 * Home screen widget whose button launches the game.
 */
public class LuncherWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		final int len = appWidgetIds.length;
		RemoteViews views;
		// The view set is built once before the loop and reused for every id; the -1 passed here
		// does not change the intent that gets built.
		views = buildUpdate(context, -1);
		for (int i = 0; i < len; ++i) {
			// appWidgetId is the id of one placed instance of this widget
			int appWidgetId = appWidgetIds[i];
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	static RemoteViews buildUpdate(Context context, int widget_id) {

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		views.setOnClickPendingIntent(R.id.btn,
				getLaunchPendingIntent(context, widget_id));
		return views;
	}

	private static PendingIntent getLaunchPendingIntent(Context context,
			int widget_id) {
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);

		launchIntent.setClass(context, MainActivity.class);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is needed because the activity is started from outside any existing activity
		// task.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with an identical intent resolves to the same PendingIntent on each call;
		// FLAG_IMMUTABLE stops the widget host from altering it and is required on newer Android
		// releases.
		PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent,
				PendingIntent.FLAG_IMMUTABLE);

		return pi;
	}

}
