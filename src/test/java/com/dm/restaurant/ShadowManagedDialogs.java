package com.dm.restaurant;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's ShadowActivity shows a managed dialog its own way: it calls onPrepareDialog before
 * the dialog's onCreate, and only when it creates the dialog. Android creates the dialog (onCreate
 * included) first and prepares it on every showDialog; the game's dialogs fill the views of their
 * onCreate in onPrepareDialog. With this shadow Android's own showDialog, dismissDialog and
 * removeDialog run.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {

	@ForType(Activity.class)
	interface AndroidDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);

		@Direct
		void removeDialog(int id);
	}

	private AndroidDialogs android() {
		return reflector(AndroidDialogs.class, realActivity);
	}

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		return android().showDialog(id, args);
	}

	@Implementation
	@Override
	protected void dismissDialog(int id) {
		android().dismissDialog(id);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		android().removeDialog(id);
	}
}
