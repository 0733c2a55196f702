// Stand-in for the game's server, which is not in the tree: a small HTTP server on 127.0.0.1 that
// answers POST .../rs/RestaurantServlet (form fields api=<name> and param=<Base64 of the request>)
// with {"code":0,"msg":"ok","data":"<Base64 of the reply>"} for every call that the classes in api/ and api/dish/ make over HTTP.
// It keeps the players in memory: a new install (macaddress) gets a starting player, and what the
// calls upload or change is what later calls return. Run it with "java ... GameServer <port>", or
// in-process with start(port) and stop(). The replies that the client reads events from carry the
// events that play earns: welcome back and collected tips at a session's start, level ups, chef's
// hats and social levels; and, when the system property rs.newest names a version above the
// client's, the session's start answers only with the forced upgrade.
package com.dm.restaurant.server;

import com.dm.restaurant.Dishes;
import com.dm.restaurant.LevelData;
import com.dm.restaurant.RestaurantProtos.*;
import com.doodlemobile.srs.server.LevelManager;
import com.google.protobuf.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameServer implements HttpHandler {

	private static final String PATH = "/rs/RestaurantServlet";
	/** Reputation a player earns for each tip left at a friend's restaurant. */
	private static final int TIP_REPUTATION = 10;
	/** Coins a player collects for each tip friends left since the last session. */
	private static final int TIP_COINS = 10;
	/** Coins earned for each full minute between the end of the last session and the next start, and their cap. */
	private static final int AWAY_COINS_PER_MINUTE = 1;
	private static final int AWAY_COINS_MAX = 1440;
	/** Coins and bucks for each level gained. */
	private static final int LEVEL_COINS = 100;
	private static final int LEVEL_BUCKS = 1;
	/** Coins and bucks for reaching a new social level. */
	private static final int SOCIAL_COINS = 50;
	private static final int SOCIAL_BUCKS = 1;

	private static class Player {
		final String id;
		Person person;
		List<DishForPerson> dishes = new ArrayList<DishForPerson>();
		Set<String> friends = new LinkedHashSet<String>();
		Set<String> requests = new LinkedHashSet<String>();
		Set<String> tipped = new LinkedHashSet<String>();
		List<NewsFeed> feeds = new ArrayList<NewsFeed>();
		Map<String, Integer> served = new LinkedHashMap<String, Integer>();
		/** Tips left since the last session. */
		List<NewsFeed> tips = new ArrayList<NewsFeed>();
		/** The level the player was last told of (by a LEVEL_UP or as a new player). */
		int told;
		/** When the last session ended, 0 if it has not ended since the last start. */
		long left;

		Player(String id) {
			this.id = id;
		}
	}

	private final HttpServer server;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, String> idByMac = new HashMap<String, String>();
	private int nextId = 100000;
	private long nextFeedId = 1;
	/** The newest version of the game (system property rs.newest); 0, none, when unset. */
	private final int newest = Integer.getInteger("rs.newest", 0);

	private GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		// The community the first players meet.
		newPlayer("Ann", 300);
		newPlayer("Bob", 1000);
		newPlayer("Cleo", 2100);
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port (see getPort). */
	public static GameServer start(int port) throws IOException {
		GameServer gameServer = new GameServer(port);
		gameServer.server.start();
		return gameServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		GameServer gameServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Game server on http://127.0.0.1:" + gameServer.getPort() + PATH);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int httpCode = 404;
		String body = "{\"code\":1,\"msg\":\"not found\"}";
		if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith(PATH)) {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			try {
				Message reply = answer(form.get("api"), Base64.getMimeDecoder().decode(form.get("param")));
				httpCode = 200;
				body = "{\"code\":0,\"msg\":\"ok\",\"data\":\"" + Base64.getEncoder().encodeToString(reply.toByteArray()) + "\"}";
			} catch (Exception e) {
				httpCode = 400;
				body = "{\"code\":1,\"msg\":\"bad request\"}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(httpCode, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** The reply to one call; an unknown name or a request of an unknown player throws. */
	private Message answer(String api, byte[] param) throws IOException {
		switch (api) {
		case "onstartsession": {
			OnStartSessionRequest r = OnStartSessionRequest.parseFrom(param);
			if (newest > r.getClientversion()) {
				return OnStartSessionResponse.newBuilder().setStatus(OnStartSessionResponse.Status.SUCEESSED)
						.addEvents(Event.newBuilder().setType(Event.EventType.UPGRAD).setUpgradevent(Event.UpgradEvent.newBuilder()
								.setMessage("A new version of the game is out. Please update!")
								.setMarketuri("market://details?id=com.dm.restaurant"))).build();
			}
			if (!idByMac.containsKey(r.getMacaddress())) {
				idByMac.put(r.getMacaddress(), newPlayer(null, 0).id);
			}
			return session(players.get(idByMac.get(r.getMacaddress())));
		}
		case "onendsession": {
			OnEndSessionRequest r = OnEndSessionRequest.parseFrom(param);
			if (r.hasPerson()) {
				store(player(r.getDoodleid()), r.getPerson(), r.getDishesList());
			}
			player(r.getDoodleid()).left = System.currentTimeMillis();
			return OnStartSessionResponse.newBuilder().setStatus(OnStartSessionResponse.Status.SUCEESSED).build();
		}
		case "updatestatus": {
			UpdateStatusRequest r = UpdateStatusRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			store(me, r.getPerson(), r.getDishesList());
			return UpdateStatusResponse.newBuilder().setStatus(UpdateStatusResponse.Status.SUCEESSED).addAllEvents(levelUp(me)).build();
		}
		case "commituserstatus": {
			CommitUserStatusRequest r = CommitUserStatusRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			store(me, r.getMe(), me.dishes);
			return CommitUserStatusResponse.newBuilder().setStatus(CommitUserStatusResponse.Status.SUCEESSED).build();
		}
		case "refreshcommunity": {
			Player me = player(RefreshCommuintyRequest.parseFrom(param).getDoodleid());
			return RefreshCommunityResponse.newBuilder().setStatus(RefreshCommunityResponse.Status.SUCEESSED)
					.addAllCommunity(community(me)).build();
		}
		case "addfriend": {
			AddFriendRequest r = AddFriendRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			befriend(me, player(r.getFriendid()));
			return AddFriendResponse.newBuilder().setStatus(AddFriendResponse.Status.SUCEESSED).addAllEvents(levelUp(me)).build();
		}
		case "invitefriend": {
			OnInviteFriendRequest r = OnInviteFriendRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			for (Player friend : players.values()) {
				if (friend != me && friend.person.getUsername().equals(r.getFriendname())) {
					befriend(me, friend);
					return OnInviteFriendResponse.newBuilder().setStatus(OnInviteFriendResponse.Status.SUCEESSED)
							.addAllFriends(simple(me.friends)).addAllEvents(levelUp(me)).build();
				}
			}
			return OnInviteFriendResponse.newBuilder().setStatus(OnInviteFriendResponse.Status.NO_USER_CALL_THIS_NAME).build();
		}
		case "acceptfriend": {
			AcceptFriendRequest r = AcceptFriendRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			befriend(me, player(r.getFriendid()));
			befriend(player(r.getFriendid()), me);
			return AcceptFriendResponse.newBuilder().setStatus(AcceptFriendResponse.Status.SUCEESSED)
					.addAllFriends(simple(me.friends)).addAllRequestfriends(simple(me.requests)).addAllEvents(levelUp(me)).build();
		}
		case "declinefriend": {
			DeclineFriendRequest r = DeclineFriendRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			me.requests.remove(r.getFriendid());
			return DeclineFriendResponse.newBuilder().setStatus(DeclineFriendResponse.Status.SUCEESSED)
					.addAllRequestfriends(simple(me.requests)).build();
		}
		case "addusername": {
			ChangeUserNameRequest r = ChangeUserNameRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			String name = r.getUsername().trim();
			if (name.isEmpty()) {
				return ChangeUserNameResponse.newBuilder().setStatus(ChangeUserNameResponse.Status.NAME_IS_BLANK).build();
			}
			for (Player other : players.values()) {
				if (other != me && other.person.getUsername().equals(name)) {
					return ChangeUserNameResponse.newBuilder().setStatus(ChangeUserNameResponse.Status.HAS_SAME_NAME).build();
				}
			}
			me.person = me.person.toBuilder().setUsername(name).build();
			return ChangeUserNameResponse.newBuilder().setStatus(ChangeUserNameResponse.Status.SUCEESSED).setUsername(name).build();
		}
		case "changeuserimage": {
			ChangeUserImageRequest r = ChangeUserImageRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			me.person = me.person.toBuilder().setIcontype(r.getIcontype()).build();
			return ChangeUserImageResponse.newBuilder().setStatus(ChangeUserImageResponse.Status.SUCEESSED)
					.setIcontype(r.getIcontype()).build();
		}
		case "getpersoninformation": {
			OnePersonInformationRequest r = OnePersonInformationRequest.parseFrom(param);
			Player friend = players.get(r.getFriendid());
			if (friend == null) {
				return OnePersonInformationResponse.newBuilder().setStatus(OnePersonInformationResponse.Status.NO_FRIENDID).build();
			}
			boolean canTip = !r.getFriendid().equals(r.getDoodleid()) && !player(r.getDoodleid()).tipped.contains(r.getFriendid());
			return OnePersonInformationResponse.newBuilder().setStatus(OnePersonInformationResponse.Status.SUCEESSED)
					.setPerson(OnePersonInformation.newBuilder().setPerson(friend.person)
							.addAllDishes(friend.dishes).setCanLeaveTip(canTip)).build();
		}
		case "leavetip": {
			LevelTipRequest r = LevelTipRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			if (!me.tipped.add(r.getFriendid())) {
				return LevelTipResponse.newBuilder().setStatus(LevelTipResponse.Status.ALREADY_GIVE_TIP_TODY).build();
			}
			int socialLevel = me.person.getReputation().getLevel();
			int reputation = me.person.getReputation().getTotalxp() + TIP_REPUTATION;
			me.person = me.person.toBuilder().setReputation(LevelManager.getLevelFromXP(reputation)).build();
			// The friend reads of the tip in the news feed of the next session, and collects it then.
			NewsFeed tip = NewsFeed.newBuilder().setFeedid(nextFeedId++)
					.setPerson(simple(Collections.singleton(me.id)).get(0))
					.setMessage(me.person.getUsername() + " left you a tip!")
					.setDate(String.valueOf(System.currentTimeMillis())).build();
			player(r.getFriendid()).feeds.add(tip);
			player(r.getFriendid()).tips.add(tip);
			LevelTipResponse.Builder reply = LevelTipResponse.newBuilder().setStatus(LevelTipResponse.Status.SUCEESSED)
					.setReputationvalue(reputation);
			if (me.person.getReputation().getLevel() > socialLevel) {
				reply.addEvents(Event.newBuilder().setType(Event.EventType.REPUTATION_LEVEL_UP).setReputationlevelupevent(
						Event.ReputationLevelUpEvent.newBuilder().setLevel(me.person.getReputation().getLevel())
								.setBounscoins(SOCIAL_COINS).setBounscrash(SOCIAL_BUCKS)));
			}
			return reply.build();
		}
		case "servingdish": {
			ServingDishRequest r = ServingDishRequest.parseFrom(param);
			Player me = player(r.getDoodleid());
			String dishid = r.getDish().getDishid();
			Integer served = me.served.get(dishid);
			int hats = served == null ? 0 : finish(dishid, served).getChiefhat();
			me.served.put(dishid, served == null ? 1 : served + 1);
			DishFinish finish = finish(dishid, me.served.get(dishid));
			// The served dish earns its xp, as the client adds it.
			Dish dish = Dishes.getDish(dishid);
			if (dish != null) {
				store(me, me.person.toBuilder().setLevel(LevelManager.getLevelFromXP(me.person.getLevel().getTotalxp() + dish.getXp()))
						.build(), me.dishes);
			}
			ServingDishResponse.Builder reply = ServingDishResponse.newBuilder().setStatus(ServingDishResponse.Status.SUCEESSED)
					.setDishFinish(finish).addAllEvents(levelUp(me));
			if (finish.getChiefhat() > hats) {
				reply.addEvents(Event.newBuilder().setType(Event.EventType.EARNHAT).setEarnhatevent(Event.EarnHatEvent.newBuilder()
						.setDishid(dishid).setHatNumber(finish.getChiefhat()).setFinishtimes(me.served.get(dishid))));
			}
			return reply.build();
		}
		case "deletenewsfeed": {
			DeleteNewsFeedRequest r = DeleteNewsFeedRequest.parseFrom(param);
			List<NewsFeed> feeds = player(r.getDoodleid()).feeds;
			for (int i = 0; i < feeds.size(); i++) {
				if (String.valueOf(feeds.get(i).getFeedid()).equals(r.getNewsfeedid())) {
					feeds.remove(i);
					break;
				}
			}
			return DeleteNewsFeedResponse.newBuilder().setStatus(DeleteNewsFeedResponse.Status.SUCEESSED).build();
		}
		// The dish calls change nothing kept here.
		case "cookonedishnormal":
			return CookOneDishNormalResponse.newBuilder().setStatus(CookOneDishNormalResponse.Status.SUCEESSED).build();
		case "cookonedishwithcrash":
			return CookOneDishWithCrashResponse.newBuilder().setStatus(CookOneDishWithCrashResponse.Status.SUCEESSED).build();
		case "cleanonedish":
			return CleanOneDishResponse.newBuilder().setStatus(CleanOneDishResponse.Status.SUCEESSED).build();
		case "dishready":
			return DishReadyResponse.newBuilder().setStatus(DishReadyResponse.Status.SUCEESSED).build();
		case "dishspolish":
			return SpoilDishResponse.newBuilder().setStatus(SpoilDishResponse.Status.SUCEESSED).build();
		case "recoverdish":
			return RecoverDishResponse.newBuilder().setStatus(RecoverDishResponse.Status.SUCEESSED).build();
		case "movedishplace":
			return MoveDishPlaceResponse.newBuilder().setStatus(MoveDishPlaceResponse.Status.SUCEESSED).build();
		default:
			throw new IllegalArgumentException("unknown api " + api);
		}
	}

	/**
	 * A LEVEL_UP when the player's level is above the one last told: LEVEL_COINS coins and
	 * LEVEL_BUCKS bucks for each level gained, and the stoves and serving tables that the new
	 * level allows beyond the old one.
	 */
	private List<Event> levelUp(Player me) {
		int level = me.person.getLevel().getLevel();
		if (level <= me.told) {
			return Collections.emptyList();
		}
		Event.LevelUpEvent.Builder event = Event.LevelUpEvent.newBuilder()
				.setEarnedMoney(LEVEL_COINS * (level - me.told)).setEarnedCrash(LEVEL_BUCKS * (level - me.told));
		int stoves = LevelManager.getMaxStoveNumber(level - 1) - LevelManager.getMaxStoveNumber(me.told - 1);
		int servings = LevelManager.getMaxServingNumber(level - 1) - LevelManager.getMaxServingNumber(me.told - 1);
		if (stoves > 0) {
			event.setEarnedStvoe(stoves);
		}
		if (servings > 0) {
			event.setEarnedServing(servings);
		}
		me.told = level;
		return Collections.singletonList(Event.newBuilder().setType(Event.EventType.LEVEL_UP).setLevelupevent(event).build());
	}

	private Player player(String doodleid) {
		Player player = players.get(doodleid);
		if (player == null) {
			throw new IllegalArgumentException("unknown player " + doodleid);
		}
		return player;
	}

	/** A starting player: a room of the smallest size, some coins and bucks, level 1 unless xp says more. */
	private Player newPlayer(String name, int xp) {
		Player player = new Player(String.valueOf(nextId++));
		players.put(player.id, player);
		store(player, Person.newBuilder().setUsername(name == null ? "Chef" + player.id : name).setMoney1(500).setMoney2(20)
				.setHappiness(50).setLevel(LevelManager.getLevelFromXP(xp)).setReputation(LevelManager.getLevelFromXP(0))
				.setRoom(startingRoom()).build(), player.dishes);
		player.told = player.person.getLevel().getLevel();
		return player;
	}

	/**
	 * Keeps the person the client sent, with its own doodle id and the level, reputation and caps
	 * worked out from the total xp (the client sends only the totals).
	 */
	private void store(Player player, Person person, List<DishForPerson> dishes) {
		Level level = LevelManager.getLevelFromXP(person.getLevel().getTotalxp());
		player.person = person.toBuilder().setDoodleid(player.id).setLevel(level)
				.setReputation(LevelManager.getLevelFromXP(person.getReputation().getTotalxp()))
				.setMaxstove(LevelManager.getMaxStoveNumber(level.getLevel() - 1))
				.setMaxserving(LevelManager.getMaxServingNumber(level.getLevel() - 1)).build();
		player.dishes = new ArrayList<DishForPerson>(dishes);
	}

	/**
	 * Width and height of the smallest room (LevelData.roomLevel[0] holds its height, then its
	 * width). Walls, floor and door fill their own places; the rest sit on floor cells as in the
	 * offline room: stove and serving table on the far side, two tables at the right with a chair
	 * facing each. The stove is dirty: the tutorial's first task is to clean it.
	 */
	private static Room startingRoom() {
		int width = LevelData.roomLevel[0][1];
		int height = LevelData.roomLevel[0][0];
		return Room.newBuilder().setWidth(width).setHeight(height)
				.addRoomItem(item("wallpaper_a1", 0, 0, 0)).addRoomItem(item("floor_a1", 0, 0, 0))
				.addRoomItem(item("door_basic", 0, 0, 0))
				.addRoomItem(item("stove_simple", 0, height - 1, 0).toBuilder().setStovestatus(Item.StoveStatus.NEEDCLEAN)).addRoomItem(item("serving_simple", 2, height - 1, 0))
				.addRoomItem(item("table_simplewood", width - 1, 1, 0)).addRoomItem(item("chair_simplewood", width - 1, 0, 2))
				.addRoomItem(item("table_simplewood", width - 1, 2, 0)).addRoomItem(item("chair_simplewood", width - 1, 3, 0))
				.build();
	}

	/** status is the orientation: a chair with 0 faces y - 1, with 2 faces y + 1. */
	private static Item item(String instanceid, int x, int y, int status) {
		return Item.newBuilder().setInstanceid(instanceid).setX(x).setY(y).setStatus(status).build();
	}

	/**
	 * A session's start: the coins earned while away (AWAY_COINS_PER_MINUTE for each full minute
	 * since the last session ended, at most AWAY_COINS_MAX) and TIP_COINS for each tip left since
	 * the last session go to the player's coins; the reply's events are WELCOME_BACK with the
	 * first, then COLLECT_TIPS with the second and those tips, when there are any.
	 */
	private OnStartSessionResponse session(Player me) {
		int away = me.left == 0 ? 0
				: (int) Math.min((System.currentTimeMillis() - me.left) / 60000 * AWAY_COINS_PER_MINUTE, AWAY_COINS_MAX);
		int tips = TIP_COINS * me.tips.size();
		me.person = me.person.toBuilder().setMoney1(me.person.getMoney1() + away + tips).build();
		OnStartSessionResponse.Builder response = OnStartSessionResponse.newBuilder()
				.setStatus(OnStartSessionResponse.Status.SUCEESSED).setMe(me.person)
				.addAllCommunity(community(me)).addAllFriends(simple(me.friends))
				.addAllRequrestedfriends(simple(me.requests)).addAllNewsfeed(me.feeds).addAllDishcooking(me.dishes)
				.addEvents(Event.newBuilder().setType(Event.EventType.WELCOME_BACK)
						.setWelcomebackevent(Event.WelcomeBackEvent.newBuilder().setEarnedMoney1(away)));
		if (tips > 0) {
			response.addEvents(Event.newBuilder().setType(Event.EventType.COLLECT_TIPS).setCollectiontipsevent(
					Event.CollectionTipsEvent.newBuilder().setEarnedMoney6(tips).addAllCollecttips(me.tips)));
		}
		me.tips.clear();
		me.left = 0;
		for (Map.Entry<String, Integer> served : me.served.entrySet()) {
			response.addDishfinishes(finish(served.getKey(), served.getValue()));
		}
		return response.build();
	}

	/** The friend lists me as a friend or, until accepted, as a request. */
	private void befriend(Player me, Player friend) {
		me.friends.add(friend.id);
		me.requests.remove(friend.id);
		if (!friend.friends.contains(me.id)) {
			friend.requests.add(me.id);
		}
	}

	/** Everyone else. */
	private List<PersonSimple> community(Player me) {
		List<String> ids = new ArrayList<String>(players.keySet());
		ids.remove(me.id);
		return simple(ids);
	}

	private List<PersonSimple> simple(Collection<String> ids) {
		List<PersonSimple> list = new ArrayList<PersonSimple>();
		for (String id : ids) {
			Person p = players.get(id).person;
			list.add(PersonSimple.newBuilder().setDoodleid(p.getDoodleid()).setUsername(p.getUsername())
					.setIcontype(p.getIcontype()).setLevel(p.getLevel()).setReputation(p.getReputation())
					.setHappiness(p.getHappiness()).setLuxury(p.getLuxury()).build());
		}
		return list;
	}

	/** Chef's hats of a dish: one for each of its hat1, hat2, hat3 counts the player has served. */
	private static DishFinish finish(String dishid, int served) {
		Dish dish = Dishes.getDish(dishid);
		int hats = 0;
		if (dish != null) {
			hats = served >= dish.getHat3() ? 3 : served >= dish.getHat2() ? 2 : served >= dish.getHat1() ? 1 : 0;
		}
		return DishFinish.newBuilder().setDishid(dishid).setChiefhat(hats).build();
	}
}
