/*
 * Receives decoded RSResponse messages on the MINA session and posts each one to MainActivity's
 * static message handler, holding it back until the response's timestamp plus duration has passed.
 * handlerMessage applies a response. It copies the stat fields the response carries into the
 * DataCenter.getMe() record, runs the processResult of the API that matches the request type, and
 * passes any attached events to the activity's event handler. A closed session shows the
 * lost-connection dialog. A caught exception shows the same dialog and then closes the session.
 * Every callback and dispatch uses the single activity reference held here, which setContext can
 * replace.
 */
package com.doodlemobile.mina;

import android.os.Message;
import android.widget.Toast;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.AchievementEventAPI;
import com.dm.restaurant.api.BuyItemAPI;
import com.dm.restaurant.api.ChangeValueAPI;
import com.dm.restaurant.api.CleanOneSelfAPI;
import com.dm.restaurant.api.DeleteNewsFeedAPI;
import com.dm.restaurant.api.ExpandRoomAPI;
import com.dm.restaurant.api.MoveItemAPI;
import com.dm.restaurant.api.OnEndSessionAPI;
import com.dm.restaurant.api.OnStartSessionAPI;
import com.dm.restaurant.api.SaleItemAPI;
import com.dm.restaurant.api.dish.AddPrepareDishAPI;
import com.dm.restaurant.api.dish.ChangePrepareDishAPI;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.api.dish.CookOneDishNormalAPI;
import com.dm.restaurant.api.dish.CookOneDishWithCrashAPI;
import com.dm.restaurant.api.dish.CustomerEatAPI;
import com.dm.restaurant.api.dish.CustomerNotEatAPI;
import com.dm.restaurant.api.dish.DishReadyAPI;
import com.dm.restaurant.api.dish.DishSpolishAPI;
import com.dm.restaurant.api.dish.MoveDishPlaceAPI;
import com.dm.restaurant.api.dish.RecoverDishAPI;
import com.dm.restaurant.api.dish.ServingDishAPI;
import com.dm.restaurant.api.dish.StackMealsAPI;
import com.dm.restaurant.api.social.AcceptFriendAPI;
import com.dm.restaurant.api.social.AddFriendAPI;
import com.dm.restaurant.api.social.AddUserNameAPI;
import com.dm.restaurant.api.social.ChangeUserImageAPI;
import com.dm.restaurant.api.social.CleanTableAPI;
import com.dm.restaurant.api.social.DeclineFriendAPI;
import com.dm.restaurant.api.social.GetPersonInformationAPI;
import com.dm.restaurant.api.social.InviteFriendAPI;
import com.dm.restaurant.api.social.LeaveTipAPI;
import com.dm.restaurant.api.social.RefreshCommunityAPI;
import com.dm.restaurant.utils.Debug;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class ClientHandler extends IoHandlerAdapter {
	private MainActivity mContext;

	public ClientHandler(MainActivity baseActivity) {
		mContext = baseActivity;
	}

	/**
	 * Replaces the activity used by all later callbacks and dispatches.
	 */
	public void setContext(MainActivity baseActivity) {
		mContext = baseActivity;
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Debug.error("RS----------------session opened");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		Debug.error("RS----------------session closed");
		// Skips the dialog when no activity is set or the activity is already finishing, so a
		// closing activity is not asked to show it.
		if (mContext != null && !mContext.isFinishing())
			mContext.showRSDialog(MainActivity.LOST_CONNECTION_DIALOG);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		Debug.error("RS----------------session idled");
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		Debug.error("EXCEPTION, please implement " + getClass().getName() + ".exceptionCaught() "
				+ "for proper handling:");
		cause.printStackTrace();
		mContext.showRSDialog(MainActivity.LOST_CONNECTION_DIALOG);
		// Closing the session fires sessionClosed as well. Any failure during the close is only
		// printed, so this callback does not throw.
		try{
			session.close(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {

		// The codec set up in ChatClientSupport decodes against RSResponse, so messages here are
		// expected to be that type; any other object throws ClassCastException.
		RSResponse msg = (RSResponse) message;

		// Zero means the message is posted at once. It stays zero when the response has no
		// duration or a duration that is not positive.
		long delay = 0;

		// deliver the response once timestamp + duration has passed
		if (msg.hasDuration() && msg.getDuration() > 0) {
			// The wait is measured against this device's clock. With timestamp 1000, duration 500
			// and now 1200, the delay is 300 ms. With now 1700 the result is -200, which is
			// clamped to 0 so the message goes out immediately.
			delay = msg.getTimestamp() + msg.getDuration()
					- System.currentTimeMillis();

			if (delay < 0)
				delay = 0;
		}

		Message m = new Message();
		// The receiving handler gets this tag in arg1 and the response itself in obj.
		m.arg1 = 10001;
		m.obj = msg;
		// sendMessageDelayed queues the message on the looper of that handler after delay
		// milliseconds, so the response is not processed on the MINA I/O thread.
		MainActivity. mMessageHandler.sendMessageDelayed(m, delay);

	}

	/**
	 * Applies one response in a fixed order: dismiss the dialog, copy stat fields, dispatch by
	 * type, then queue events. Stats are stored before dispatch, so each processResult call
	 * already sees the new values.
	 */
	public void handlerMessage(RSResponse msg) {

		// This runs first, so a waiting dialog closes even for a type that has no branch below.
		mContext.dissmissdialog();

		Debug.debug("received response: " + msg);

		// Each has-check keeps a field that is absent from the response from overwriting the
		// stored value with a protobuf default.
		if(msg.hasMoney1()) {
			Debug.debug("set money1: " + msg.getMoney1());
			DataCenter.getMe().setMoney1(msg.getMoney1());
		}

		if(msg.hasMoney2()) {
			Debug.debug("set money2: " + msg.getMoney2());
			DataCenter.getMe().setMoney2(msg.getMoney2());
		}

		if(msg.hasHappiness()) {
			Debug.debug("set happiness: " + msg.getHappiness());
			DataCenter.getMe().setHappiness(msg.getHappiness());
		}

		if(msg.hasXp()) {
			Debug.debug("set xp: " + msg.getXp());
			// The xp field is passed to setLevel. No separate xp setter is called here.
			DataCenter.getMe().setLevel(msg.getXp());
		}

		if(msg.hasReputation()) {
			Debug.debug("set reputation: " + msg.getReputation());
			DataCenter.getMe().setReputation(msg.getReputation());
		}

		if(msg.hasLuxury()) {
			Debug.debug("set luxry: " + msg.getLuxury());
			DataCenter.getMe().setLuxury(msg.getLuxury());
		}

		for (int i = 0; i < msg.getAchievementsCount(); i++) {

		}

		// At most one branch runs for each response. A type that matches no branch gets only the
		// stat updates above and the event queuing below.
		if (msg.getType().equals(RequestType.ON_START_SESSION)) {
			Debug.warn("RS----------------message receivied:  on_start_session");
			OnStartSessionAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ON_END_SESSION)) {
			Debug.warn("RS----------------message receivied:  on_end_session");
			OnEndSessionAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.REFRESH_COMMUNITY)) {
			Debug.warn("RS----------------message receivied:  on_refresh_community_session");
			RefreshCommunityAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ON_INVITE_FRIEND)) {
			Debug.warn("RS----------------message receivied:  on_invite_friend_session");
			InviteFriendAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ACCEPT_FRIEND)) {
			Debug.warn("RS----------------message receivied:  on_accept_friend_session");
			AcceptFriendAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.DECLINE_FRIEND)) {
			Debug.warn("RS----------------message receivied:  on_decline_friend_session");
			DeclineFriendAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ADD_FRIEND)) {
			Debug.warn("RS----------------message receivied:  on_add_friend_session");
			AddFriendAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CHANGE_USER_NAME)) {
			Debug.warn("RS----------------message receivied:  on_change_username_session");
			AddUserNameAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CHANGE_USER_IMAGE)) {
			Debug.warn("RS----------------message receivied:  on_change_user_image_session");
			ChangeUserImageAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.LEAVE_TIP)) {
			Debug.warn("RS----------------message receivied:  on_leave_tip_session");
			LeaveTipAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ACHIEVEMENT_EVENT)) {
			Debug.warn("RS----------------message receivied:  on_achievement_event_session");
			AchievementEventAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.UPDATE_STATUS)) {
			// UPDATE_STATUS only logs. Its effect comes from the stat fields and events handled
			// outside this chain.
			Debug.warn("RS----------------message receivied:  on_update_status_session");
		} else if (msg.getType().equals(RequestType.COOK_ONE_DISH_NORMAL)) {
			Debug.warn("RS----------------message receivied:  on_cook_ond_dish_normal_session");
			CookOneDishNormalAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.COOK_ONE_DISH_WITH_CRASH)) {
			Debug.warn("RS----------------message receivied:  on_cook_one_dish_with_crash_session");
			CookOneDishWithCrashAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.SERVING_DISH)) {
			Debug.warn("RS----------------message receivied:  on_serving_dish_session");
			ServingDishAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CLEAN_ONE_DISH)) {
			Debug.warn("RS----------------message receivied:  on_clean_one_dish_session");
			CleanOneDishAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.SPOIL_DISH)) {
			Debug.warn("RS----------------message receivied:  on_spoil_dish_session");
			DishSpolishAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.RECOVER_DISH)) {
			Debug.warn("RS----------------message receivied:  on_recover_dish_session");
			RecoverDishAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.MOVE_DISH_PLACE)) {
			Debug.warn("RS----------------message receivied:  on_move_dish_place_session");
			MoveDishPlaceAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.STACK_MEALS)) {
			Debug.warn("RS----------------message receivied:  on_stack_meals_session");
			StackMealsAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.DELETE_NEWS_FEED)) {
			Debug.warn("RS----------------message receivied:  on_delete_news_feed_session");
			DeleteNewsFeedAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CLEAN_TABLE)) {
			Debug.warn("RS----------------message receivied:  on_clean_table_session");
			CleanTableAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ONE_PERSON_INFORMATION)) {
			Debug.warn("RS----------------message receivied:  on_one_person_information_session");
			GetPersonInformationAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.DISH_READY)) {
			Debug.warn("RS----------------message receivied:  on_dish_ready_session");
			DishReadyAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.ADD_PREPARE_DISH)) {
			Debug.warn("RS----------------message receivied:  on_add_prepare_dish_session");
			AddPrepareDishAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CHANGE_PREPARE_DISH)) {
			Debug.warn("RS----------------message receivied:  on_change_prepare_dish_session");
			ChangePrepareDishAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CUSTOMER_NOT_EAT)) {
			Debug.warn("RS----------------message receivied:  customer_not_eat_session");
			CustomerNotEatAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CUSTOMER_EAT)) {
			Debug.warn("RS----------------message receivied:  customer_eat_session");
			CustomerEatAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CLEAN_ONESLEF)) {
			Debug.warn("RS----------------message receivied:  clean_one_self_session");
			CleanOneSelfAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.MOVE_ITEM)) {
			Debug.warn("RS----------------message receivied:  move_item_session");
			MoveItemAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.NEWS_FEED)) {
			// NEWS_FEED is shown directly as a toast with duration 0, which is Toast.LENGTH_SHORT,
			// instead of going to an API class.
			if (msg.getNewsfeeds() != null)
				Toast.makeText(mContext,
						"newsfeed: " + msg.getNewsfeeds().getMessage(), 0)
						.show();
		} else if (msg.getType().equals(RequestType.BUY_ITEM)) {
			Debug.warn("RS----------------message receivied:  buy_item_session");
			BuyItemAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.EXPAND_ROOM)) {
			Debug.warn("RS----------------message receivied:  expand_room");
			ExpandRoomAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.SALE_ITEM)) {
			Debug.warn("RS----------------message receivied:  sale_item");
			SaleItemAPI.processResult(mContext, msg);
		} else if (msg.getType().equals(RequestType.CHANE_VALUE)) {
			Debug.warn("RS----------------message receivied:  change_value");
			ChangeValueAPI.processResult(mContext, msg);
		}

		// Events are queued only after the type-specific processResult has returned, so the
		// activity's event handler receives them after that dispatch.
		if (msg.getEventsCount() > 0) {
			Debug.debug(">>>>>>>>>>>>>>>>>>>>>>>>response has Events...");
			Debug.debug("response:   "+msg);
			Debug.debug("events list:   "+msg.getEventsList());
			// The whole events list from the response is passed in one call.
			mContext.eventHanlder.addAllEvent(msg.getEventsList());
		}

	}
}
