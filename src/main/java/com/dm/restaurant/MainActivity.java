/*
 * Runs the restaurant game as a GL game scene with Android views and dialogs layered over it, and
 * routes work between threads through several Handlers and a per-frame Runnable queue. setScene
 * shows one of the main, cookbook, social or shop views, and mScene then decides where touches go.
 * Android-managed dialogs follow one path: callers fill a temp field (mHandlerEvent, mTempStove,
 * mTempString and others), then send the dialog's id to mEventHandler; onCreateDialog builds the
 * dialog and onPrepareDialog refills it on each show. Engine RSDialogs and lazily inflated engine
 * UI screens share one UILayout and are driven from onLogicFrame, and socket responses arrive
 * through the static mMessageHandler. onSurfaceChanged fits the fixed 800x480 scene into a 5:3
 * viewport and sets matching touch scaling.
 */
package com.dm.restaurant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.restaurant.RestaurantProtos.Event;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.api.OnEndSessionAPI;
import com.dm.restaurant.api.OnStartSessionAPI;
import com.dm.restaurant.dialog.CollectTipsDialog;
import com.dm.restaurant.dialog.ConfirmSaleDialog;
import com.dm.restaurant.dialog.CreateAccountDialog;
import com.dm.restaurant.dialog.DishDetailsDialog;
import com.dm.restaurant.dialog.DishServingDialog;
import com.dm.restaurant.dialog.DishTapServeDialog;
import com.dm.restaurant.dialog.ErrorDialog;
import com.dm.restaurant.dialog.ExpandRestaurantDialog;
import com.dm.restaurant.dialog.FinishHelpDialog;
import com.dm.restaurant.dialog.FirstCommingDialog;
import com.dm.restaurant.dialog.HelpFinishCookDialog;
import com.dm.restaurant.dialog.HoorayDialog;
import com.dm.restaurant.dialog.LevelUpDialog;
import com.dm.restaurant.dialog.LostConnectionDialog;
import com.dm.restaurant.dialog.RecipeStarEarnedDialog;
import com.dm.restaurant.dialog.ReputationLevelUpDialog;
import com.dm.restaurant.dialog.SpoliedDialog;
import com.dm.restaurant.dialog.SyncDialog;
import com.dm.restaurant.dialog.UpgradDialog;
import com.dm.restaurant.dialog.WelcomeBackDialog;
import com.dm.restaurant.handler.EventHanlder;
import com.dm.restaurant.help.HelpCleanStove;
import com.dm.restaurant.help.HelpGreatJob1;
import com.dm.restaurant.help.HelpGreatJob2;
import com.dm.restaurant.help.HelpTapCook;
import com.dm.restaurant.help.HelpTapServing;
import com.dm.restaurant.help.HelpTapShop;
import com.dm.restaurant.help.HelpTapSocial;
import com.dm.restaurant.rsdialog.CreateAccountRSDialog;
import com.dm.restaurant.rsdialog.ErrorRSDialog;
import com.dm.restaurant.rsdialog.ExpandRestaurantRSDialog;
import com.dm.restaurant.rsdialog.HoorayRSDialog;
import com.dm.restaurant.rsdialog.InviteDialog;
import com.dm.restaurant.rsdialog.LostConnectionRSDialog;
import com.dm.restaurant.rsdialog.RSDialog;
import com.dm.restaurant.rsdialog.SignUpDialog;
import com.dm.restaurant.rsdialog.SyncRSDialog;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.ui.CookBookUI;
import com.dm.restaurant.ui.MainUI;
import com.dm.restaurant.ui.RestaurantUI;
import com.dm.restaurant.ui.ShopUI;
import com.dm.restaurant.ui.SocialUI;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.views.CookBookView;
import com.dm.restaurant.views.MainView;
import com.dm.restaurant.views.ShopView;
import com.dm.restaurant.views.SocialView;
import com.dm.restaurant.views.UIScene;
import com.doodlemobile.basket.GameActivity;
import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.InputManager;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.UIInflater;
import com.doodlemobile.basket.ui.UILayout;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.ui.trailer.TrailerController;
import com.doodlemobile.basket.ui.trailer.TrailerInflater;
import com.doodlemobile.basket.ui.trailer.TrailerSet;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.basket.util.Time;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.mina.ChatClientSupport;
import com.doodlemobile.mina.ClientHandler;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.xmlpull.v1.XmlPullParser;

/**
 * The UIInflater and TrailerInflater factory methods here return null for every name, and the
 * button and key callbacks have empty bodies, so this activity creates no custom engine views or
 * trailers of its own.
 */
public class MainActivity extends GameActivity

		implements UIInflater.Factory,
		Button.IButtonClickHandler,
		InputManager.IKeydownHandler,
		TrailerInflater.Factory {

	/**
	 * These keys match the ones Activity uses to store managed-dialog state in the saved Bundle;
	 * onCreate clears the SAVED_DIALOGS_TAG entry.
	 */
	private final static String SAVED_DIALOGS_TAG = "android:savedDialogs";
	private static final String SAVED_DIALOG_IDS_KEY = "android:savedDialogIds";
	/**
	 * savedDialogKeyFor appends the dialog id to this prefix.
	 */
	private static final String SAVED_DIALOG_KEY_PREFIX = "android:dialog_";

	BitmapDrawable backgroundDrawable;

	/**
	 * The dialog ids removeAllDialog dismisses, in array order; while this is null,
	 * removeAllDialog does nothing.
	 */
	int[] ids;

	Toast lastToast;

	/**
	 * The dialog built or prepared last; onPause dismisses it. onPrepareDialog sets it to null
	 * when the temp field that dialog needs is missing.
	 */
	public Dialog mDialog;

	/**
	 * Message codes for the private handler: shop bar and tabs, scene switches, toasts, process
	 * exit and dialog removal.
	 */
	public static final int MSG_FOLD_SHOPBAR = 1000;
	public static final int MSG_UNFOLD_SHOPBAR = 1001;
	public static final int MSG_CLOSE_CONFIRM_sALE = 1003;
	public static final int MSG_INVALIDATE_MAINVIEW = 1004;
	public static final int MSG_SET_SCENE = 1005;
	public static final int MSG_TOAST_NOT_ENOUGH_MONEY1 = 1006;
	public static final int MSG_TOAST_NOT_ENOUGH_MONEY2 = 1007;
	public static final int MSG_TOAST_NEED_CLEAN_STOVE = 1008;
	public static final int MSG_TOAST_NEED_MORE_STOVE = 1009;
	public static final int MSG_KILL_YOURSELF = 1010;
	public static final int MSG_REMOVE_DIALOGS = 1011;

	public static final int MSG_OPEN_SERVING = 1012;
	public static final int MSG_OPEN_STOVE = 1013;

	public static final int MSG_TOAST_TRAH_DISH_SERVING = 1014;
	public static final int MSG_TOAST_TRAH_DISH_STOVE = 1015;

	/**
	 * Message codes for mUpdateHandler.
	 */
	public static final int HIDE_LOADING = 100003;
	public static final int UPATE_MAIN = 100002;
	public static final int UPDATE_NET = 100001;

	/**
	 * Tutorial overlay codes, also handled by the private handler: HELP_TASK_1 adds a tip view and
	 * HELP_FINISH_TASK clears every tip.
	 */
	public static final int HELP_TASK_1 = 800001;
	public static final int HELP_FINISH_TASK = 800002;

	/**
	 * Scene codes for setScene; -1, passed by showLoadingBackground, hides all four views instead.
	 */
	public static final int SCENE_MAIN = 1;
	public static final int SCENE_COOKBOOK = 2;
	public static final int SCENE_SOCIAL = 3;
	public static final int SCENE_SETTINGS = 4;
	public static final int SCENE_SHOP = 5;
	public static final int SCENE_HELP = 6;

	/**
	 * Android dialog ids for showDialog. Besides these, mEventHandler and onCreateDialog use the
	 * bare ids 0, 3, 7, 8, 12 and 13 for dialogs that read the next queued Event.
	 */
	public static final int DIALOG_DISMISS = 90000;
	public static final int DIALOG_EXIT_THE_APPLICATION = 80009;
	public static final int CREATE_ACCOUNT_DIALOG = 900001;
	public static final int LOST_CONNECTION_DIALOG = 900002;
	public static final int SYNC_DIALOG = 900003;
	public static final int DIALOG_SPOLISH = 900004;
	public static final int DIALOG_DISH_DETAILS = 900005;
	public static final int DIALOG_SERVING_DETAILS = 900006;
	public static final int DIALOG_TAPSERVER_DETAILS = 900007;
	public static final int DIALOG_HOORAY = 900008;
	public static final int DIALOG_ERROR = 900009;
	public static final int DIALOG_COMFIRM_SALE = 900010;
	public static final int DIALOG_EXPAND_ROOM = 900011;
	public static final int DIALOG_FRIENDS_DIALOG = 900012;
	public static final int DIALOG_FIRSTCOMMING_DIALOG = 900013;
	public static final int DIALOG_FINISH_COOK = 900014;
	public static final int DIALOG_FINISH_HELP = 900015;

	public MyGameScene gameScene;

	public UIScene mScene = null;

	public MainView mMainView = null;
	public ShopView mShopView = null;
	public CookBookView mCookBookView = null;
	public SocialView mSocialView = null;

	public RelativeLayout mCenterLayout = null;

	public RelativeLayout helpLayout = null;
	public RelativeLayout helpView = null;
	public MyImageView mBackground = null;

	/**
	 * setScene pushes each scene code it is given here, including -1, so the stack grows by one
	 * entry per call.
	 */
	Stack<Integer> mViewStacks = new Stack<Integer>();

	/**
	 * Id of the dialog mEventHandler showed last; mDissMissEventHandler sets it to -1 after a
	 * dismiss.
	 */
	public int mAlreayShowDialog = 0;

	public AudioController mAudioController = null;

	/**
	 * Inputs for the detail, sale, error and hooray dialogs. A caller sets one of them, then sends
	 * the dialog id, and onPrepareDialog reads it when the dialog shows.
	 */
	public StoveSprite mTempStove = null;
	public ServingSprite mTempServing = null;
	public String mTempString = null;
	public ItemSprite mTempItemSprite = null;

	/**
	 * The Event that the dialog being shown reads; onCreateDialog and onPrepareDialog take their
	 * data from it.
	 */
	public Event mHandlerEvent = null;

	/**
	 * FIFO queue of pending events. Each of the six event-dialog branches in mEventHandler removes
	 * the head; if the list is empty, get(0) throws IndexOutOfBoundsException.
	 */
	public ArrayList<Event> mHandlerEvents = new ArrayList<Event>();

	/**
	 * Created on the thread that constructs the activity, so showDialog runs there. Messages that
	 * arrive after finish() has begun are dropped.
	 */
	public Handler mEventHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isFinishing()) {

				// event dialogs take the next queued event before showing
				if (msg.what == 13) {
					// mHandlerEvent must be set before showDialog, because showDialog calls
					// onCreateDialog and onPrepareDialog at once and both read it.
					mAlreayShowDialog = msg.what;
					mHandlerEvent = mHandlerEvents.get(0);
					mHandlerEvents.remove(0);
					showDialog(msg.what);
				} else if (msg.what == 0) {
					mAlreayShowDialog = msg.what;
					mHandlerEvent = mHandlerEvents.get(0);
					mHandlerEvents.remove(0);
					showDialog(msg.what);
				} else if (msg.what == 7) {
					mAlreayShowDialog = msg.what;
					mHandlerEvent = mHandlerEvents.get(0);
					mHandlerEvents.remove(0);
					showDialog(msg.what);
				}

				else if (msg.what == 3) {
					mAlreayShowDialog = msg.what;
					mHandlerEvent = mHandlerEvents.get(0);
					mHandlerEvents.remove(0);
					showDialog(msg.what);
				} else if (msg.what == 8) {
					mAlreayShowDialog = msg.what;
					mHandlerEvent = mHandlerEvents.get(0);
					mHandlerEvents.remove(0);
					showDialog(msg.what);
				} else if (msg.what == 12) {
					mAlreayShowDialog = msg.what;
					mHandlerEvent = mHandlerEvents.get(0);
					mHandlerEvents.remove(0);
					showDialog(msg.what);
				} else if (msg.what == LOST_CONNECTION_DIALOG) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == CREATE_ACCOUNT_DIALOG) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == SYNC_DIALOG) {
					mAlreayShowDialog = msg.what;
					// The text comes from msg.obj. onCreateDialog uses it the first time, and
					// onPrepareDialog pushes it into the reused SyncDialog on each later show.
					syncDialogText = (String) msg.obj;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_FRIENDS_DIALOG) {
					// This builds a SyncDialog that shows whatever syncDialogText the last
					// SYNC_DIALOG message left; onDrawFrame closes it through
					// mDissMissEventHandler once isFriendLoading is set.
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_SPOLISH) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_DISH_DETAILS) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_SERVING_DETAILS) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_TAPSERVER_DETAILS) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_HOORAY) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_ERROR) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_COMFIRM_SALE) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_EXPAND_ROOM) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_FIRSTCOMMING_DIALOG) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				} else if (msg.what == DIALOG_FINISH_COOK) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				}

				else if (msg.what == DIALOG_FINISH_HELP) {
					mAlreayShowDialog = msg.what;
					showDialog(msg.what);
				}
			}
		}
	};

	/**
	 * msg.what is the dialog id to dismiss. dismissDialog throws IllegalArgumentException for an
	 * id that showDialog never showed, and the catch keeps that from reaching the looper.
	 */
	public Handler mDissMissEventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// An id of 0 is skipped, so this handler cannot dismiss the dialog of event id 0.
				if (msg.what != 0) {
					Log.w("MainActivity",
							"-----------------hide dialog");
					dismissDialog(msg.what);
					
					mAlreayShowDialog = -1;
				}

				mHandlerEvents.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Starts true because onCreate puts the loading image up before any scene exists.
	 */
	boolean mIsShowLoadingBackground = true;

	/**
	 * Measures the span between logic frames for onLogicFrame.
	 */
	Time time = new Time();
	/**
	 * Set by code running off the main thread; onDrawFrame consumes each flag once and turns it
	 * into a main-thread message.
	 */
	public boolean isFriendLoading = false;
	public boolean isStartLoading = false;
	int count = 0;

	/**
	 * Touches views, so it must run on the UI thread: directly from onStart, or through
	 * HIDE_LOADING. It shows the main scene and, if the head of the queue is a WELCOME_BACK event,
	 * posts a dialog 100 ms later.
	 */
	public void hideLoadingBackground() {
		this.mBackground.setVisibility(View.GONE);
		mIsShowLoadingBackground = false;
		setScene(MainActivity.SCENE_MAIN);

		if (this.mHandlerEvents.size() > 0
				&& this.mHandlerEvents.get(0).getType() == Event.EventType.WELCOME_BACK) {

			// The first-coming dialog does not take an event off the queue, so the WELCOME_BACK
			// event stays at its head; otherwise id 0 consumes it.
			if (help.isFirstComming) {
				this.mEventHandler.sendEmptyMessageDelayed(
						DIALOG_FIRSTCOMMING_DIALOG, 100);
			} else {
				this.mEventHandler.sendEmptyMessageDelayed(0,
						100);
			}
		}
	}

	/**
	 * The flag makes repeat calls no-ops; setScene(-1) hides all four views with GONE, and the
	 * image then covers the layout.
	 */
	public void showLoadingBackground() {
		if (!mIsShowLoadingBackground) {
			setScene(-1);
			this.mBackground.setVisibility(View.VISIBLE);
			mIsShowLoadingBackground = true;
		}
	}

	/**
	 * Reached through MSG_REMOVE_DIALOGS. It calls dismissDialog for each stored id in order.
	 */
	public void removeAllDialog() {
		if (ids != null) {
			final int numDialogs = ids.length;
			for (int i = 0; i < numDialogs; ++i) {
				Integer dialogId = ids[i];
				dismissDialog(dialogId);
			}
		}
	}

	/**
	 * Built in onCreate before initViews, which reads help.isTaskClean to decide whether to add
	 * the tutorial overlay.
	 */
	public Help help;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cancels any pending MSG_KILL_YOURSELF, whose handling calls System.exit.
		handler.removeMessages(MSG_KILL_YOURSELF);
		if (savedInstanceState != null) {
			// This drops the managed dialogs from the saved state so that super.onCreate does not
			// rebuild them. Rebuilding would call onCreateDialog while mHandlerEvent and the temp
			// fields are still null.
			savedInstanceState.putBundle(SAVED_DIALOGS_TAG, null);
		}
		super.onCreate(savedInstanceState);
		DoodleMobileSettings.getInstance(this);

		bCleanScreen = false;
		gameScene = new MyGameScene(context, this);
		setGameScene(gameScene);
		createGLSurfaceView(true);

		// The layout's background image shows the loading picture until hideLoadingBackground sets
		// it to GONE. Each scene view is later added to this layout.
		mCenterLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity, null);

		mBackground = (MyImageView) mCenterLayout
				.findViewById(R.id.background);
		mBackground.setBackgroundResource(R.drawable.loading);
		addContentView(mCenterLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		this.mAudioController = new AudioController(this);

		// Ids and file names pair by position, so 100007 is levelupfix.ogg, which the level-up
		// dialogs play, and 100017 is titletune1.ogg, which onStart stops. Both arrays hold 19
		// entries, and they must stay the same length and order.
		this.mAudioController
				.loadSounds(
						new int[] { 100002, 100003, 100004, 100005,
								100006, 100007, 100008, 100009, 100010, 100011,
								100012, 100013, 100014, 100015, 100016, 100017,
								100018, 100019, 100020 },
						new String[] { "bubbling.ogg", "collecttips_1.ogg",
								"cook_3.ogg", "earnstar_1.ogg",
								"foodready_2.ogg", "levelupfix.ogg", "mmm.ogg",
								"patronpay.ogg", "placedecoration_4.ogg",
								"servedish_2.ogg", "slideopen.ogg", "tap_2.ogg",
								"tapclean.ogg", "thankyou.ogg",
								"tipjarjingle.ogg", "titletune1.ogg",
								"woosh_1.ogg", "yes.ogg", "yummy_2.ogg" });
		// help and tutorialManager must exist before initViews, which reads help, and before
		// getMainUI, which calls tutorialManager.readRecord.
		help = new Help(this);
		tutorialManager = new Tutorial(this);
		initViews();
	}

	private String savedDialogKeyFor(int key) {
		return SAVED_DIALOG_KEY_PREFIX + key;
	}

	/**
	 * Each start shows the loading image again. Online, the start-session request runs
	 * asynchronously; offline, the loading image is hidden right away and the scene goes straight
	 * to the game board.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		showLoadingBackground();
		Log.w("MainActivity", "-----------------onStart");
		if (Debug.isOnLine) {
			OnStartSessionAPI.getDefaultRequest(this).execute();
		} else {
			this.hideLoadingBackground();
			this.gameScene.go2gameBoard();
		}
		// Stops the title tune (100017) before the background track starts looping.
		AudioController.stopSound(100017);
		
		AudioController.playMusic("sound/background4.ogg",true);

		// Paired with FlurryAgent.onEndSession in onStop, so there is one analytics session per
		// start and stop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		Debug.debug("-------------------on start end");
		Debug.debug("----toatal memory"
				+ Runtime.getRuntime().totalMemory());
		Debug.debug("----free memory"
				+ Runtime.getRuntime().freeMemory());
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.w("MainActivity", "-----------------onResume");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.w("MainActivity", "-----------------onRestart");
	}

	/**
	 * Only the dialog referenced by mDialog is dismissed, and this happens before super.onPause.
	 * dismiss() hides the window, but the Activity keeps the dialog for its id, so a later
	 * showDialog reuses it and onPrepareDialog refills it.
	 */
	@Override
	public void onPause() {
		Log.w("MainActivity", "onPause ..............");
		if (mDialog != null) {
			if(mDialog instanceof SpoliedDialog)
			{
				Debug.debug("spoiled dialog");
			}
			Debug.debug("dismiss dialog  -------------------------------");
			mDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.w("MainActivity", "onStop ..............");
		FlurryAgent.onEndSession(this);
		// The end-session request is sent only online and only when DataCenter.getMe() has a
		// player; both branches send the same request.
		if (Debug.isOnLine && DataCenter.getMe() != null) {
			if (this.gameScene.mGameStatus == 1) {
				OnEndSessionAPI.getDefaultRequest(this, true).execute();
			} else {
				OnEndSessionAPI.getDefaultRequest(this, true).execute();
			}
		}

		AudioController.stopMusic();
	}

	long guestTimer = 0;

	/**
	 * Runs once per logic frame in this order: drain the posted Runnables, run every hook, then
	 * advance the scene by the measured span. Work posted through postRunnable, such as
	 * showRSDialog, is therefore done before the next scene update.
	 */
	@Override
	protected void onLogicFrame() {
		super.onLogicFrame();
		long timeSpan = time.update();

		guestTimer += timeSpan;

		// Keeps guestTimer below about 2000 ms without losing the remainder: for example, 1950 +
		// 100 = 2050 becomes 50.
		if (guestTimer > 2000L) {
			guestTimer -= 2000L;
		}

		// poll() on the ConcurrentLinkedQueue lets other threads keep posting while it drains;
		// anything added before poll returns null runs in this same frame.
		for (Runnable r; (r = mRunnables.poll()) != null;)
			r.run();
		// mHooks is a CopyOnWriteArrayList, so a hook can call removeHook during this loop without
		// a ConcurrentModificationException; the loop keeps iterating its snapshot.
		for (Runnable r : mHooks)
			r.run();
		this.gameScene.updateScene(timeSpan);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// handlerIntent has an empty body, so a new intent changes nothing here.
		handlerIntent(this.getIntent());
	}

	public void handlerIntent(Intent intent) {
	}

	/**
	 * Clears to a fixed opaque color once HWResourceManager has finished loading, and to
	 * transparent black while it is still loading. It then turns the loading flags into Handler
	 * messages so that view changes happen on the main looper.
	 */
	@Override
	public void onDrawFrame(GLCommon gl) {
		if (!HWResourceManager.isLoading()) {
			gl.glClearColor(0xaf / 255.0f, 0xd1 / 255.0f, 0x36 / 255.0f, 1.0f);
			gl.glClear((GL10.GL_COLOR_BUFFER_BIT));
		} else {
			gl.glClearColor(0, 0, 0, 0);
			gl.glClear((GL10.GL_COLOR_BUFFER_BIT));
		}
		super.onDrawFrame(gl);

		if (isStartLoading) {

			mUpdateHandler.sendEmptyMessage(HIDE_LOADING);
			isStartLoading = false;
		}

		// Dismisses, through mDissMissEventHandler, the DIALOG_FRIENDS_DIALOG sync dialog shown
		// while friends load.
		if (isFriendLoading) {

			this.mDissMissEventHandler
					.sendEmptyMessage(DIALOG_FRIENDS_DIALOG);

			isFriendLoading = false;

		}

	}

	public void setScene(int scene) {
		setScene(scene, null);
	}

	/** 初始化Views */
	private void initViews() {

		mSocialView = new SocialView(this, null);
		mCenterLayout.addView(mSocialView);
		mSocialView.setVisibility(View.INVISIBLE);

		if (!help.isTaskClean) {

			helpLayout = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.help_view, null);

			((ViewGroup) this.getWindow().getDecorView())
					.addView(helpLayout);

			// Any touch while the overlay holds a tip sends HELP_FINISH_TASK. The listener returns
			// false, and the overlay is not clickable, so the touch is not consumed and still
			// reaches the views beneath.
			helpLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (helpLayout.getChildCount() > 0) {
						handler.sendEmptyMessage(MainActivity.HELP_FINISH_TASK);
					}
					return false;
				}
			});
		}

	}

	/**
	 * Views are created on first use and added to mCenterLayout, and mScene is set so that touch
	 * routing follows the scene. The cookbook, social and shop branches use mMainView without a
	 * null check, so SCENE_MAIN must have been set first.
	 */
	public void setScene(int scene, Object o) {

		Log.w("Scene",
				"-----------------------------------set scene: " + scene);

		// -1 uses GONE, while returning to main uses INVISIBLE for the other views; both keep the
		// views in the layout for reuse.
		if (scene == -1) {
			// set invisible

			if (mCookBookView != null) {
				mCookBookView.setVisibility(View.GONE);
			}

			if (mSocialView != null) {
				mSocialView.setVisibility(View.GONE);
			}

			if (mShopView != null) {
				mShopView.setVisibility(View.GONE);
			}

			if (mMainView != null) {
				mMainView.setVisibility(View.GONE);
			}

		} else if (SCENE_MAIN == scene) {
			// back to main
			if (mCookBookView != null) {
				mCookBookView.setVisibility(View.INVISIBLE);
			}
			if (mSocialView != null) {
				mSocialView.setVisibility(View.INVISIBLE);
			}
			 if(mShopView != null)
			 {
			 mShopView.setVisibility(View.INVISIBLE);
			 }

			if (mMainView == null) {
				mMainView = new MainView(this, null);
				mCenterLayout.addView(mMainView);
			}

			mMainView.setVisibility(View.VISIBLE);
			mMainView.onSetScene();
			mScene = mMainView;

			// Undoes gotoShopView from the shop branch, so the main view's layout is restored on
			// every return to main.
			mMainView.backfromShopView();
			mMainView.invalidate();

		} else if (SCENE_COOKBOOK == scene) {
			// show cook book
			if (mCookBookView == null) {
				mCookBookView = new CookBookView(this, null);
				// Adding at index getChildCount() places the cookbook last, so it draws above the
				// other views.
				mCenterLayout.addView(mCookBookView,
						mCenterLayout.getChildCount());
			}
			mCookBookView.setVisibility(View.VISIBLE);
			mMainView.setVisibility(View.INVISIBLE);

			// o must be a StoveSprite or null; any other type throws ClassCastException.
			mCookBookView.setStove((StoveSprite) o);
			mCookBookView.entryCookView();

			mScene = mCookBookView;
			mScene.onSetScene();

		} else if (SCENE_SOCIAL == scene) {
			if (mSocialView == null) {
				mSocialView = new SocialView(this, null);
				mCenterLayout.addView(mSocialView);
			}
			mSocialView.setVisibility(View.VISIBLE);
			mMainView.setVisibility(View.INVISIBLE);

			mScene = mSocialView;
			mScene.onSetScene();

			// Only the string "newsfeed" switches the social view's tab; other strings are
			// ignored, and a non-String o throws ClassCastException.
			if (o != null) {
				if (((String) o).equals("newsfeed")) {
					mSocialView.setNewsFeedView();
				}

			}

		} else if (SCENE_SHOP == scene) {

			// The main view is not hidden here: gotoShopView and the board's go2ShopView move it
			// into its shop mode, with the shop view on top.
			if (mShopView == null) {
				mShopView = new ShopView(this, null);
				mCenterLayout.addView(mShopView);
			}
			mShopView.setVisibility(View.VISIBLE);

			mScene = mShopView;
			mScene.onSetScene();
			mMainView.gotoShopView();

			gameScene.gameBoard.go2ShopView();

		}

		handlerViewStack(scene);

	}

	/**
	 * Posts MSG_SET_SCENE to the private handler, so it can be called from any thread; the scene
	 * switch runs later on the handler's looper, and a shop switch then also opens the serving
	 * tab.
	 */
	public void moveScene(int scene, Object o) {
		final Handler handler = this.getHandler();
		Message message = handler.obtainMessage();
		message.what = MainActivity.MSG_SET_SCENE;
		message.arg1 = scene;
		message.obj = o;
		handler.sendMessage(message);
	}

	/**
	 * The main scene has to be set first, because it creates mMainView if missing, which
	 * gotoFriendView then uses.
	 */
	public void visitFriend() {
		this.setScene(MainActivity.SCENE_MAIN);
		gameScene.gameBoard.visiteFriends();
		this.mMainView.gotoFriendView();
	}

	public Handler getHandler() {
		return this.handler;
	}

	private void handlerViewStack(int scene) {

		mViewStacks.push(scene);
	}

	public void update() {

	}

	/**
	 * Social and cookbook scenes receive events directly, bypassing the Activity window's normal
	 * dispatch; main, shop, other scenes and no scene use the window path.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mScene != null) {
			if (mScene == mMainView) {
				return super.dispatchTouchEvent(ev);
			} else if (mScene == mSocialView) {
				return mSocialView.dispatchTouchEvent(ev);

			} else if (mScene == mCookBookView) {
				return mCookBookView.dispatchTouchEvent(ev);
			} else if (mScene == mShopView) {

				return super.dispatchTouchEvent(ev);
			} else {
				return super.dispatchTouchEvent(ev);
			}
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mScene != null) {
			if (mScene == mMainView) {
				return super.onTouchEvent(event);
			} else if (mScene == mSocialView) {

				return mSocialView.onTouchEvent(event);
			} else if (mScene == mCookBookView) {
				return mCookBookView.onTouchEvent(event);
			} else if (mScene == mShopView) {
				return super.onTouchEvent(event);
			} else {
				return super.onTouchEvent(event);
			}
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Back falls through to the default Activity handling only when back() does not consume it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!back()) {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns true when Back is consumed. From main it asks whether to exit, and in the shop it
	 * does nothing. In the cookbook and social views it returns to the main view, as their close
	 * buttons do.
	 */
	public boolean back() {
		boolean handle = false;
		if (mScene == mMainView) {

			showDialog(DIALOG_EXIT_THE_APPLICATION);
			handle = true;
		} else {
			if (mScene == mCookBookView) {

				setScene(MainActivity.SCENE_MAIN);
				handle = true;
			}

			else if (mScene == mSocialView) {
				setScene(MainActivity.SCENE_MAIN);
				handle = true;
			} else if (mScene == mShopView) {
				handle = true;
			}
		}
		return handle;
	}

	/**
	 * Android calls this only the first time an id is shown; later showDialog calls reuse the same
	 * dialog and go through onPrepareDialog only. The event-dialog ids need mHandlerEvent set, and
	 * unknown ids go to super.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		if (id == DIALOG_EXIT_THE_APPLICATION) {
			return new AlertDialog.Builder(this)
					.setTitle(R.string.exit_the_application_title)
					.setMessage(R.string.exit_the_application_message)
					.setPositiveButton(R.string.exit_the_application_yes,
							postiviteOnClick)
					.setNegativeButton(R.string.exit_the_application_no,
							cancelOnClick).create();
		} else if (id == 13) {
			mDialog = new UpgradDialog(this, R.style.NobackDialog, mHandlerEvent.getUpgradevent());
			return mDialog;
		} else if (id == 0) {
			mDialog = new WelcomeBackDialog(this, R.style.NobackDialog, mHandlerEvent.getWelcomebackevent().getEarnedMoney1());
			// Id 0 builds the welcome-back dialog from the event's earned money; onPrepareDialog
			// sets the same amount again on every show.
			return mDialog;
		}

		else if (id == 7) {
			AudioController.playSound(100007, false);
			mDialog = new LevelUpDialog(this, R.style.NobackDialog, mHandlerEvent.getLevelupevent());
			return mDialog;
		}

		else if (id == 3) {
			AudioController.playSound(100007, false);
			mDialog = new ReputationLevelUpDialog(this, R.style.NobackDialog, mHandlerEvent.getReputationlevelupevent());
			return mDialog;
		} else if (id == 8) {
			mDialog = new CollectTipsDialog(this, R.style.NobackDialog, mHandlerEvent.getCollectiontipsevent());
			return mDialog;
		}

		else if (id == 12) {
			mDialog = new RecipeStarEarnedDialog(this, R.style.NobackDialog, mHandlerEvent.getEarnhatevent());
			return mDialog;
		}

		else if (id == LOST_CONNECTION_DIALOG) {
			mDialog = new LostConnectionDialog(this, R.style.NobackDialog);
			return mDialog;
		}

		else if (id == CREATE_ACCOUNT_DIALOG) {
			mDialog = new CreateAccountDialog(this, R.style.NobackDialog);
			return mDialog;
		}

		else if (id == SYNC_DIALOG) {
			mDialog = new SyncDialog(this, R.style.NobackDialog,
					syncDialogText);
			return mDialog;
		}

		else if (id == DIALOG_FRIENDS_DIALOG) {
			mDialog = new SyncDialog(this, R.style.NobackDialog,
					syncDialogText);
			return mDialog;
		}

		else if (id == DIALOG_SPOLISH) {
			mDialog = new SpoliedDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == DIALOG_DISH_DETAILS) {
			mDialog = new DishDetailsDialog(this, R.style.NobackDialog);
			return mDialog;
		}

		else if (id == DIALOG_SERVING_DETAILS) {
			mDialog = new DishServingDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == DIALOG_TAPSERVER_DETAILS) {
			mDialog = new DishTapServeDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == DIALOG_ERROR) {
			mDialog = new ErrorDialog(this, R.style.NobackDialog, mTempString);
			return mDialog;
		}

		else if (id == DIALOG_HOORAY) {
			mDialog = new HoorayDialog(this, R.style.NobackDialog, mTempString);
			return mDialog;
		}

		else if (id == DIALOG_COMFIRM_SALE) {
			mDialog = new ConfirmSaleDialog(this, R.style.NobackDialog);
			return mDialog;
		}

		else if (id == DIALOG_EXPAND_ROOM) {
			mDialog = new ExpandRestaurantDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == DIALOG_FIRSTCOMMING_DIALOG) {
			mDialog = new FirstCommingDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == DIALOG_FINISH_COOK) {
			mDialog = new HelpFinishCookDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == DIALOG_FINISH_HELP) {
			mDialog = new FinishHelpDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == 900017) {
			// The other version's screens: sign up (ui.MainUI) and invite a friend (ui.SocialUI).
			mDialog = new SignUpDialog(this, R.style.NobackDialog);
			return mDialog;
		} else if (id == 900018) {
			mDialog = new InviteDialog(this, R.style.NobackDialog);
			return mDialog;
		}

		else {
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Runs before every show, the first included, so each dialog picks up the current temp fields.
	 * For a stove, serving or sale dialog whose input is null, the setter is skipped and mDialog
	 * becomes null, so the dialog shows its earlier content and onPause will not dismiss it.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		if (id == 0) {

			((WelcomeBackDialog) dialog).setEarnedMoney(mHandlerEvent.getWelcomebackevent().getEarnedMoney1());
			mDialog = dialog;

		} else if (id == SYNC_DIALOG) {

			((SyncDialog) dialog).setText(syncDialogText);
			mDialog = dialog;

		}

		else if (id == 7) {
			AudioController.playSound(100007, false);
			((LevelUpDialog) dialog).setEvent(mHandlerEvent.getLevelupevent());
			mDialog = dialog;

		}

		else if (id == 3) {
			AudioController.playSound(100007, false);
			((ReputationLevelUpDialog) dialog).setEvent(mHandlerEvent.getReputationlevelupevent());
			mDialog = dialog;

		}

		else if (id == 8) {
			((CollectTipsDialog) dialog).setEvent(mHandlerEvent.getCollectiontipsevent());
			mDialog = dialog;

		}

		else if (id == 12) {
			((RecipeStarEarnedDialog) dialog).setEvent(mHandlerEvent.getEarnhatevent());
			mDialog = dialog;

		}

		else if (id == DIALOG_SPOLISH) {

			if (mTempStove == null) {
				mDialog = null;
			} else {
				((SpoliedDialog) dialog).setStove(mTempStove);
				mDialog = dialog;
			}

		}

		else if (id == DIALOG_DISH_DETAILS) {

			if (mTempStove == null) {
				mDialog = null;
			} else {
				((DishDetailsDialog) dialog).setStove(mTempStove);
				mDialog = dialog;
			}

		}

		else if (id == DIALOG_SERVING_DETAILS) {

			if (mTempServing == null) {
				mDialog = null;
			} else {
				((DishServingDialog) dialog).setServing(mTempServing);
				mDialog = dialog;
			}

		} else if (id == DIALOG_TAPSERVER_DETAILS) {
			if (mTempStove == null) {
				mDialog = null;
			} else {
				((DishTapServeDialog) dialog).setStove(mTempStove);
				mDialog = dialog;
			}

		}

		else if (id == DIALOG_ERROR) {
			((ErrorDialog) dialog).setText(mTempString);
			mDialog = dialog;
		}

		else if (id == DIALOG_HOORAY) {
			((HoorayDialog) dialog).setText(mTempString);
			mDialog = dialog;
		}

		else if (id == DIALOG_COMFIRM_SALE) {
			if (mTempItemSprite == null) {
				mDialog = null;
			} else {
				((ConfirmSaleDialog) dialog).setItemSprite(mTempItemSprite);
				mDialog = dialog;
			}
		}

		else if (id == DIALOG_EXPAND_ROOM) {
			// The room level comes from the current room size, so a reused expansion dialog always
			// reflects the latest expansion.
			int level = LevelData.getRoomLevel(
					gameScene.gameItemsManager.getRoomCol(),
					gameScene.gameItemsManager.getRoomRow());
			((ExpandRestaurantDialog) dialog).setExpandRoom(level);
			mDialog = dialog;
		}
	}

	/**
	 * The AlertDialog closes itself when a button is pressed, so "no" just dismisses and keeps the
	 * game running.
	 */
	DialogInterface.OnClickListener cancelOnClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		}
	};

	/**
	 * "Yes" finishes the activity; onStop then ends the session and stops the music.
	 */
	DialogInterface.OnClickListener postiviteOnClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			MainActivity.this.finish();
		}
	};

	public UIView onCreateView(String name, IContext context,
			AttributeSet attrs) {
		return null;
	}

	public void onButtonClick(Button button) {

	}

	public void onKeyEvent(KeyEvent ke) {

	}

	public Trailer onCreateTrailer(String name, IContext context,
			AttributeSet attrs) {
		return null;
	}

	public TrailerController onCreateTrailerController(String name,
			IContext context, AttributeSet attrs) {
		return null;
	}

	public TrailerSet onCreateTrailerSet(String name, IContext context,
			AttributeSet attrs) {
		return null;
	}

	/**
	 * Removing any pending UPATE_MAIN before sending one means many calls before the handler runs
	 * cause a single redraw.
	 */
	public void invalidate() {
		mUpdateHandler.removeMessages(UPATE_MAIN);
		mUpdateHandler.sendEmptyMessage(UPATE_MAIN);
	}

	/**
	 * Created on the constructing thread. UPDATE_NET messages are ignored, UPATE_MAIN redraws the
	 * main view if it exists, and HIDE_LOADING hides the loading image.
	 */
	public Handler mUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == UPDATE_NET) {
				// network updates are ignored
			} else if (msg.what == UPATE_MAIN) {
				if (mMainView != null) {
					mMainView.invalidate();
				}
			} else if (msg.what == HIDE_LOADING) {
				hideLoadingBackground();
			}
		}
	};

	/**
	 * The sprite must be stored before the message is sent, because onPrepareDialog reads
	 * mTempItemSprite when the dialog shows.
	 */
	public void confirmSale(ItemSprite itemSprite) {
		mTempItemSprite = itemSprite;
		mEventHandler.sendEmptyMessage(DIALOG_COMFIRM_SALE);
	}

	RelativeLayout toastView = null;

	TextView toastText = null;

	/**
	 * Inflates a new toast layout on each call and keeps references to it in toastView and
	 * toastText; the toast is short and shows content in the layout's content TextView.
	 */
	private Toast makeToast(String content) {

		Toast toast = new Toast(this);

		toastView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.toast_view, null);

		toastText = (TextView) toastView.findViewById(R.id.content);
		toast.setView(toastView);

		toastText.setText(content);

		toast.setView(toastView);

		toast.setDuration(Toast.LENGTH_SHORT);

		Debug.debug("make toast----" + content);

		return toast;
	}

	Toast toast = null;

	/**
	 * Handles the MSG_ and HELP_ codes. The fold, unfold and tab-opening codes use mShopView
	 * without a null check, so the shop scene must have been created first.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == MainActivity.MSG_FOLD_SHOPBAR) {
				mShopView.foldShopBar();
			} else if (msg.what == MainActivity.MSG_UNFOLD_SHOPBAR) {
				mShopView.unFoldShopBar();
			} else if (msg.what == MainActivity.MSG_INVALIDATE_MAINVIEW) {
				mMainView.invalidate();
			} else if (msg.what == MainActivity.MSG_SET_SCENE) {
				setScene(msg.arg1, msg.obj);

				// Only switches made through moveScene(int, Object) open the serving tab; calling
				// setScene directly does not.
				if (msg.arg1 == MainActivity.SCENE_SHOP) {

					MainActivity.this.mShopView.openServingTab();
				}
			} else if (msg.what == MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1) {

				// lastToast is replaced on each toast, and toasts already shown are left to
				// expire.
				lastToast = makeToast("You need more coins!");
				lastToast.show();

			} else if (msg.what == MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2) {

				lastToast = makeToast("You need more bucks!");
				lastToast.show();
			}

			else if(msg.what== MainActivity.MSG_TOAST_NEED_MORE_STOVE)
			{
				lastToast = makeToast("All your stoves are in use currently!");
				lastToast.show();
				
				Debug.debug("show toast you need more stoves");
			}
			

			else if(msg.what == MainActivity.MSG_TOAST_NEED_CLEAN_STOVE)
			{
				lastToast = makeToast("You need clean your stoves!");
				lastToast.show();
				
				Debug.debug("show toast you need clean stoves");
			}
			
			else if(msg.what == MainActivity.MSG_TOAST_TRAH_DISH_SERVING)
			{
				lastToast = makeToast("You have trash a dish beacause you move you serving table!");
				lastToast.show();
				
				Debug.debug("show toast you need clean stoves");
			}
			
			
			else if(msg.what == MainActivity.MSG_TOAST_TRAH_DISH_STOVE)
			{
				lastToast = makeToast("You have trash a dish beacause you move you stove!");
				lastToast.show();
				
				Debug.debug("show toast you need clean stoves");
			}
			
			
			else if (msg.what == MainActivity.MSG_KILL_YOURSELF) {
				try {
					// Ends the whole process at once, without finishing the activity; onCreate
					// cancels a pending message of this kind.
					System.exit(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == MainActivity.MSG_REMOVE_DIALOGS) {
				removeAllDialog();
			} else if (msg.what == MainActivity.HELP_TASK_1) {

				if (help.currentTaskId == 1) {
					if (help.currentSubTaskId == 0) {

						helpView = (RelativeLayout) getLayoutInflater()
								.inflate(R.layout.help_tips_clean_stove, null);

						((MyImageView) helpView.findViewById(R.id.waitor))
								.setBackgroundResource(R.drawable.help_actor_guide);

						((MyImageView) helpView.findViewById(R.id.triangle))
								.setBackgroundResource(R.drawable.help_tri);

						helpLayout.addView(helpView);
					} else if (help.currentSubTaskId == 1) {

						helpView = (RelativeLayout) getLayoutInflater()
								.inflate(R.layout.help_choose_dish, null);

						((MyImageView) helpView.findViewById(R.id.waitor))
								.setBackgroundResource(R.drawable.help_actor_guide);

						((MyImageView) helpView.findViewById(R.id.triangle))
								.setBackgroundResource(R.drawable.help_tri);

						helpLayout.addView(helpView);

					} else if (help.currentSubTaskId == 2) {

						helpView = (RelativeLayout) getLayoutInflater()
								.inflate(R.layout.help_tip_start, null);

						((MyImageView) helpView.findViewById(R.id.waitor))
								.setBackgroundResource(R.drawable.help_actor_guide);

						((MyImageView) helpView.findViewById(R.id.triangle))
								.setBackgroundResource(R.drawable.help_tri);

						helpLayout.addView(helpView);

					} else if (help.currentSubTaskId == 3) {

					}
				} else if (help.currentTaskId == 2) {

					helpView = (RelativeLayout) getLayoutInflater().inflate(
							R.layout.help_tip_decora, null);
					helpLayout.addView(helpView);

					((MyImageView) helpView.findViewById(R.id.waitor))
							.setBackgroundResource(R.drawable.help_actor_guide2);

					((MyImageView) helpView.findViewById(R.id.triangle))
							.setBackgroundResource(R.drawable.help_tri2);

					// mMainView must exist; the decoration arrow points at the button this tip is
					// about.
					mMainView.arrowDeco.setVisibility(View.VISIBLE);

				} else if (help.currentTaskId == 3) {

					helpView = (RelativeLayout) getLayoutInflater().inflate(
							R.layout.help_tip_social, null);
					helpLayout.addView(helpView);

					((MyImageView) helpView.findViewById(R.id.waitor))
							.setBackgroundResource(R.drawable.help_actor_guide2);

					((MyImageView) helpView.findViewById(R.id.triangle))
							.setBackgroundResource(R.drawable.help_tri2);

					mMainView.arrowSocial.setVisibility(View.VISIBLE);

				}

			}

			else if (msg.what == MainActivity.HELP_FINISH_TASK) {
				Debug.debug("--------------------------finish task");
				// Clears every tip at once, and after that the overlay's touch listener stops
				// sending this message.
				helpLayout.removeAllViews();
			} else if (msg.what == MainActivity.MSG_OPEN_SERVING) {
				MainActivity.this.mShopView.openServingTab();
			} else if (msg.what == MainActivity.MSG_OPEN_STOVE) {
				MainActivity.this.mShopView.openStoveTab();
			}
		}
	};

	/**
	 * Text for the sync and friends dialogs, set from msg.obj of SYNC_DIALOG messages.
	 */
	String syncDialogText = null;

	/** Letterboxes the GL viewport to a 5:3 area and scales touch input to the 800x480 scene. */
	@Override
	public void onSurfaceChanged(GLCommon gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		// The scene always sees 800x480, whatever the surface size; only the GL viewport and the
		// touch adjustment depend on the real size.
		super.onSurfaceChanged(gl, 800, 480);
		int cw, ch;

		float fac = 1.0f;

		MotionHelper.globalMotionAdjustY = 0;
		MotionHelper.globalMotionAdjustX = 0;
		// Wider than 5:3, so the image is pillarboxed. For a 1280x720 surface, 3840 > 3600 gives
		// cw = 1200, ch = 720, dw = 80 and fac = 480/720 ≈ 0.667. adjustX becomes −0.667 × 40 ≈
		// −26.7, and the viewport is (40, 0, 1200, 720).
		if (width * 3 > height * 5) {
			cw = height * 5 / 3;
			ch = height;
			int dw = width - cw;
			if (height != 480) {
				fac = 480 * 1.0f / (float) height;
			}
			MotionHelper.globalMotionAdjustX = -fac * (dw / 2);
			gl.glViewport(dw / 2, 0, cw, ch);

		} else if (width * 3 < height * 5) {
			cw = width;
			ch = width * 3 / 5;
			int dh = height - ch;
			if (width != 800) {
				fac = 800 * 1.0f / (float) width;

			}
			MotionHelper.globalMotionAdjustY = -fac * (dh / 2);
			
			gl.glViewport(0, dh / 2, cw, ch);
		} else {
			// Exactly 5:3 needs no offset; for example, 1280x768 gives fac = 480/768 = 0.625 and a
			// full-surface viewport.
			if (height != 480) {
				fac = 480 * 1.0f / (float) height;
			}
			gl.glViewport(0, 0, width, height);
		}

		// Both axes use the same factor, because the viewport keeps the 5:3 aspect; with no
		// scaling, the factors are reset to exactly 1.
		if (fac != 1.0f) {
			MotionHelper.globalMotionFactoryY = fac;
			MotionHelper.globalMotionFactoryX = fac;
		} else {
			MotionHelper.globalMotionFactoryY = 1;
			MotionHelper.globalMotionFactoryX = 1;
		}
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
	}

	/**
	 * Removes the tutorial tip, then detaches the drawables of the whole layout tree before
	 * super.onDestroy, so the drawables stop holding callbacks to these views.
	 */
	@Override
	public void onDestroy() {
		if (helpView != null) {
			if (helpLayout != null) {
				helpLayout.removeView(helpView);
			}
		}

		unbindDrawables(mCenterLayout);

		super.onDestroy();
	}

	/**
	 * Depth-first: children are processed before their parent's removeAllViews. AdapterView is
	 * skipped because it throws UnsupportedOperationException from removeAllViews.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			if (!(view instanceof AdapterView)) {
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	// The other version's requests (api/social, the RSRequest ones in api/ and api/dish) call
	// these. showRSDialog and dismissRSDialog take the ids of the main version's dialogs of the
	// same role, and show its RSDialogs (below).

	/** Runnables posted from any thread; onLogicFrame runs them before the next scene update. */
	private final ConcurrentLinkedQueue<Runnable> mRunnables = new ConcurrentLinkedQueue<Runnable>();

	/** The socket session of the RSRequests. Nothing here connects it, so a write is only logged. */
	public ChatClientSupport chatClientSupport = new ChatClientSupport(new ClientHandler(this));

	/** Id of the wait dialog the last writeSession(request, context, id) showed. */
	private int mSessionDialogId = 0;

	/**
	 * Can be called from any thread; r runs on the logic thread at the start of the next
	 * onLogicFrame, in the order it was posted.
	 */
	public void postRunnable(Runnable r) {
		mRunnables.add(r);
	}

	/**
	 * Shows the RSDialog of the id over the scene, on the logic thread. Error and hooray show
	 * mTempString, the expansion the room's next level, as onPrepareDialog fills their Android
	 * copies.
	 */
	public void showRSDialog(final int id) {
		// Each RSDialog is created and cached on its first use, but dispatchOnCreate runs on every
		// show. createRSDialog returns null for an id it does not know, so only ids listed there
		// can be passed.
		postRunnable(new Runnable() {
			public void run() {
				RSDialog dialog = mRSDialogs.get(id);
				if (dialog == null) {
					dialog = createRSDialog(id);
					mRSDialogs.put(id, dialog);
				}
				dialog.dispatchOnCreate();
				if (id == DIALOG_ERROR)
					((ErrorRSDialog) dialog).setText(mTempString);
				else if (id == DIALOG_HOORAY)
					((HoorayRSDialog) dialog).setText(mTempString);
				else if (id == DIALOG_EXPAND_ROOM)
					((ExpandRestaurantRSDialog) dialog).setExpandRoom(LevelData.getRoomLevel(
							gameScene.gameItemsManager.getRoomCol(), gameScene.gameItemsManager.getRoomRow()));
				dialog.show();
			}
		});
	}

	/** Dismisses the RSDialog of the id, after any show posted before. */
	public void dismissRSDialog(final int id) {
		// Goes through the same FIFO queue as showRSDialog, so a dismiss posted after a show runs
		// after it; for an id never shown, it does nothing.
		postRunnable(new Runnable() {
			public void run() {
				RSDialog dialog = mRSDialogs.get(id);
				if (dialog != null)
					dialog.dismiss();
			}
		});
	}

	public void writeSession(Object request) {
		chatClientSupport.writeObject(request);
	}

	/**
	 * Records the id, posts the wait dialog's show, then writes. If a second request starts before
	 * dissmissdialog is called, it overwrites the id, and only the newer dialog is dismissed.
	 */
	public void writeSession(Object request, MainActivity context, int dialogId) {
		mSessionDialogId = dialogId;
		context.showRSDialog(dialogId);
		writeSession(request);
	}

	/** Dismisses the wait dialog of the last writeSession that showed one. */
	public void dissmissdialog() {
		dismissRSDialog(mSessionDialogId);
	}

	public final EventHanlder eventHanlder = new EventHanlder();

	// The other version's screens (ui/), dialogs (rsdialog/, help/) and tutorial call these. Its
	// screens and RSDialogs are engine UI views in one UILayout over the scene, made when first
	// asked for; the main version's jobs never ask.

	/** The other version's tutorial; it reads what the player finished when its home screen is made. */
	public Tutorial tutorialManager;

	/** Runs on the UI thread: the Runnables its screens post make Android views and dialogs. */
	public final Handler networkHandler = new Handler(Looper.getMainLooper());

	/** Runnables run every logic frame, from postHooks until removeHook. */
	private final CopyOnWriteArrayList<Runnable> mHooks = new CopyOnWriteArrayList<Runnable>();

	/** Every layout of the other version is inflated through this, with the activity as its Factory. */
	private final UIInflater mUIInflater = new UIInflater(context, this);

	/**
	 * Created on the first getDecorView call and reused after that.
	 */
	private UILayout mDecorView;

	/** The RSDialogs by id, each made on its first showRSDialog and kept. */
	private final HashMap<Integer, RSDialog> mRSDialogs = new HashMap<Integer, RSDialog>();

	/**
	 * Each screen is inflated on the first call to its getter and kept after that.
	 */
	private MainUI mMainUI;
	private ShopUI mShopUI;
	private CookBookUI mCookBookUI;
	private SocialUI mSocialUI;

	/** The screen setUI showed last. */
	private RestaurantUI mUI;

	/** The engine's context. */
	public static IContext getContext() {
		return context;
	}

	/**
	 * Hooks run every frame in the order they were added, until removeHook; adding the same
	 * Runnable twice runs it twice per frame.
	 */
	public void postHooks(Runnable r) {
		mHooks.add(r);
	}

	public void removeHook(Runnable r) {
		mHooks.remove(r);
	}

	public UIInflater getUIInflater() {
		return mUIInflater;
	}

	/**
	 * Resources.getXml returns a parser over the compiled XML resource, which UIInflater consumes.
	 */
	public XmlPullParser getXmlFullParser(int resid) {
		return getResources().getXml(resid);
	}

	public UIView getUIView(int resid) {
		return mUIInflater.inflate(getXmlFullParser(resid));
	}

	/** The UILayout the screens and RSDialogs are shown in; it becomes the engine's UI view. */
	public UILayout getDecorView() {
		if (mDecorView == null) {
			mDecorView = new UILayout(context);
			setUIView(mDecorView);
		}
		return mDecorView;
	}

	/**
	 * The RSDialog of an id: the main version's ids of the dialogs of the same role, and the
	 * tutorial's (TutorialConstant's values, then 800106 and 800107 after its serving task and
	 * its last).
	 */
	private RSDialog createRSDialog(int id) {
		switch (id) {
		case CREATE_ACCOUNT_DIALOG:
			return new CreateAccountRSDialog(this);
		case LOST_CONNECTION_DIALOG:
			return new LostConnectionRSDialog(this);
		case SYNC_DIALOG:
		case DIALOG_FRIENDS_DIALOG:
			return new SyncRSDialog(this);
		case DIALOG_HOORAY:
			return new HoorayRSDialog(this);
		case DIALOG_ERROR:
			return new ErrorRSDialog(this);
		case DIALOG_EXPAND_ROOM:
			return new ExpandRestaurantRSDialog(this);
		case 800101:
			return new HelpTapCook(this);
		case 800102:
			return new HelpTapShop(this);
		case 800103:
			return new HelpTapSocial(this);
		case 800104:
			return new HelpTapServing(this);
		case 800105:
			return new HelpCleanStove(this);
		case 800106:
			return new HelpGreatJob1(this);
		case 800107:
			return new HelpGreatJob2(this);
		}
		return null;
	}

	/** Inflates a screen into the decor view, hidden until setUI shows it. */
	private UIView addScreen(int resid) {
		UIView view = getUIView(resid);
		view.setVisible(false);
		getDecorView().addView(view);
		return view;
	}

	public RestaurantUI getMainUI() {
		if (mMainUI == null) {
			// readRecord runs only once, right after the main screen is first built.
			mMainUI = new MainUI(this, addScreen(R.xml.main_ui));
			tutorialManager.readRecord();
		}
		return mMainUI;
	}

	public RestaurantUI getShopUI() {
		if (mShopUI == null)
			mShopUI = new ShopUI(this, addScreen(R.xml.shop_ui));
		return mShopUI;
	}

	public RestaurantUI getCookBookUI() {
		if (mCookBookUI == null)
			mCookBookUI = new CookBookUI(this, addScreen(R.xml.cookbook_ui));
		return mCookBookUI;
	}

	public RestaurantUI getSocialUI() {
		if (mSocialUI == null)
			mSocialUI = new SocialUI(this, addScreen(R.xml.social_ui));
		return mSocialUI;
	}

	/** Closes the screen shown and shows ui, filled from the player's data. */
	public void setUI(RestaurantUI ui) {
		if (mUI != null)
			mUI.closeUI();
		mUI = ui;
		ui.setUI();
		ui.invalidate();
	}

	/** Shows ui on the tab o names: "profile" or "newsfeed" of the social screen, "serving" of the shop. */
	public void moveScene(RestaurantUI ui, Object o) {
		setUI(ui);
		if (ui instanceof SocialUI)
			((SocialUI) ui).setTab((String) o);
		else if (ui instanceof ShopUI)
			((ShopUI) ui).setTab((String) o);
	}

	/**
	 * The session's ClientHandler posts each RSResponse here (arg1 10001) from the socket's thread;
	 * its handlerMessage applies it on the main thread. The newest activity's session takes them.
	 */
	public static Handler mMessageHandler;
	{
		// This instance initializer runs in every new activity and replaces the static handler;
		// messages whose arg1 is not 10001 are ignored.
		mMessageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.arg1 == 10001)
					((ClientHandler) chatClientSupport.getHandler()).handlerMessage((RSResponse) m.obj);
			}
		};
	}
}
