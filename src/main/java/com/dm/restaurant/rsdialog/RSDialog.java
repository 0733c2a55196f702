/*
 * Base for in-game dialogs drawn inside the activity's own UI tree rather than as platform
 * windows. show creates the dialog once, through dispatchOnCreate and onCreate, then runs onStart
 * and makes the mask panel visible; dismiss hides it and runs onStop, but only while it is
 * showing. Subclasses must call super.onCreate first, since that builds the content panel that
 * setContentView and findViewById use.
 */
package com.dm.restaurant.rsdialog;

import android.content.DialogInterface;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MaskPanel;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.ui.LayoutParams;
import com.doodlemobile.basket.ui.UILayout;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.gamecenter.utils.Debug;

public abstract class RSDialog
{
	protected boolean mCancelable = true;
	private boolean mCanceledOnTouchOutside = false;
	private static final String LOG_TAG = "Dialog";
	final private Runnable mDismissAction = new Runnable() {
		public void run() {
			dismissDialog();
		}
	};
	protected final Thread mThread;
	protected MainActivity mainActivity;
	protected boolean mCreated = false;
	protected boolean mShowing = false;
	protected MaskPanel content;
	protected UILayout dialog_panel;

	public RSDialog(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		// Records the constructing thread; dismiss compares against it to decide between running
		// and posting.
		mThread = Thread.currentThread();
	}

	protected void onCreate() {
		IContext context = MainActivity.getContext();
		content = new MaskPanel(context, 0, 0, 0, 0.5f, true);
		LayoutParams lp = new LayoutParams();
		// The panel gets a fixed 800 by 480 size rather than one measured from the screen.
		lp.width = 800;
		lp.height = 480;
		content.setLayoutParams(lp);
	}

	protected void onStart() {
	}

	protected void onStop() {
	}

	public final MainActivity getContext() {
		return mainActivity;
	}

	public final void setOwnerActivity(MainActivity activity) {
		this.mainActivity = activity;
	}

	public final MainActivity getOwnerActivity() {
		return mainActivity;
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void show() {
		// A second show while showing only sets dialog_panel visible again; onStart is not rerun.
		if (mShowing) {
			if (dialog_panel != null)
				dialog_panel.setVisible(true);
		} else {
			if (!mCreated)
				dispatchOnCreate();
			onStart();
			content.setVisible(true);
			mShowing = true;
		}
	}

	public void dismiss() {
		// Before onCreate has run there is no content, so dismiss on a never-shown dialog does
		// nothing.
		if (content != null) {
			// Dismissal must run on the thread that created the dialog
			if (Thread.currentThread() != mThread)
				this.mainActivity.postRunnable(mDismissAction);
			else
				mDismissAction.run();
		}
	}

	private void dismissDialog() throws RuntimeException {
		if (content == null) {
			throw new RuntimeException("dialog content is null");
		}
		// Calling dismiss twice is allowed: the second call only logs, so onStop runs once per
		// show.
		if (!mShowing) {
			Debug.debug("dialog is dismissing...");
		} else {
			onStop();
			content.setVisible(false);
			mShowing = false;
		}
	}

	public void dispatchOnCreate() {
		if (!mCreated) {
			onCreate();
			mCreated = true;
		}
	}

	public void setContentView(int layoutResID) throws RuntimeException {
		UIView view = this.mainActivity.getUIView(layoutResID);
		setContentView(view);
	}

	/**
	 * Adds the view to the mask panel, then attaches that panel to the activity's decor view and
	 * requests layout; throws if either the view or the decor view is null.
	 */
	public void setContentView(UIView view) throws RuntimeException {
		if (view == null)
			throw new RuntimeException("dialog content cannot be null ...");
		content.addView(view);
		this.dialog_panel = this.mainActivity.getDecorView();
		if (dialog_panel == null)
			throw new RuntimeException("MainActivity dialog_panel is null ...");
		dialog_panel.addView(content);
		dialog_panel.requestLayout();
	}

	protected UIView findViewById(int id) throws RuntimeException {
		if (content == null) {
			Debug.debug("content is null...");
			throw new RuntimeException("content cannot be null...");
		}
		return content.findViewById(id);
	}

	public void onBackPressed() {
		if (this.mCancelable) {
			cancel();
		}
	}

	public void setCancelable(boolean flag) {
		this.mCancelable = flag;
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		// Enabling cancel on outside touch forces the dialog to be cancelable too.
		if (cancel && !this.mCancelable) {
			this.mCancelable = true;
		}

		this.mCanceledOnTouchOutside = cancel;
	}

	public void cancel() {
		dismiss();
	}

	public void setOnCancelListener(
			final DialogInterface.OnCancelListener listener) {
	}

	public void setOnDismissListener(
			final DialogInterface.OnDismissListener listener) {
	}

	public void setOnShowListener(DialogInterface.OnShowListener listener) {
	}
}
