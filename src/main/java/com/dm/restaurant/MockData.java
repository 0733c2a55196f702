/*
 * Builds a fixed set of sample game data once, when the class is first used, and keeps it in
 * public static fields that any code can read or change. The static block creates the player's
 * User with an 8 by 6 room of twelve items, fills the community, friend and friend-request lists,
 * and prepares ready-made welcome-back and lost-connection events. The block reads
 * ShopItems.mServings and ShopItems.mStoves, so those lists must already hold at least two entries
 * each. If either holds fewer, get(1) throws and the class fails to initialise.
 */
package com.dm.restaurant;

import java.util.ArrayList;

import com.dm.restaurant.RestaurantProtos.Event;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.Level;
import com.dm.restaurant.RestaurantProtos.NewsFeed;
import com.dm.restaurant.RestaurantProtos.OnStartSessionResponse;
import com.dm.restaurant.RestaurantProtos.Person;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.Room;

public class MockData {
	public static long mDebugSpolishedTime = 10;
	
	/**
	 * Holds the sample player, built in the static block with doodleid 100000, username Hello,
	 * money values 100, 200 and 10, and the sample room.
	 */
	public static User Me = null;
	/**
	 * mCommunity and mFriends hold the same four PersonSimple instances. Three of them share
	 * doodleid 100000 with Me, so a search by id can match several entries.
	 */
	public static ArrayList<PersonSimple> mCommunity = new ArrayList<PersonSimple>();
	public static ArrayList<PersonSimple> mFriends = new ArrayList<PersonSimple>();
	public static ArrayList<PersonSimple> mRequestFriends = new ArrayList<PersonSimple>();
	/**
	 * Left empty by the initializer, so readers see an empty feed until other code adds entries.
	 */
	public static ArrayList<NewsFeed> mNewsFeed = new ArrayList<NewsFeed>();
	public static ArrayList<Course> mDishes = new ArrayList<Course>();
	/**
	 * welcomeEvent and lostConnectionEvent are set in the static block. spoliedEvent is not
	 * assigned there, so it stays null unless other code sets it.
	 */
	public static Event welcomeEvent = null;
	public static Event lostConnectionEvent = null;
	public static Event spoliedEvent = null;
	
	/**
	 * Not assigned in the initializer, so it is null until other code stores a response.
	 */
	public static OnStartSessionResponse mOnStartSessionResponse = null;
	
	static {
		// Level and reputation carry the same numbers, and xp 400 plus nextxp 600 gives the
		// totalxp of 1000.
		Level level = Level.newBuilder().setLevel(1).setTotalxp(1000).setXp(400).setNextxp(600).build();
		Level reputation = Level.newBuilder().setLevel(1).setTotalxp(1000).setXp(400).setNextxp(600).build();
		
		// With width 8 and height 6, floor items at x 7 and y 5 sit in the last column and last
		// row.
		Room.Builder roombuilder = Room.newBuilder().setWidth(8).setHeight(6);
		Item wall = Item.newBuilder().setInstanceid("wallpaper_a3").setX(0).setY(0).setStatus(0).build();
		Item floor = Item.newBuilder().setInstanceid("floor_d4").setX(0).setY(0).setStatus(1).build();
		Item door = Item.newBuilder().setInstanceid("door_basic").setX(0).setY(0).setStatus(0).build();
		Item chair1 = Item.newBuilder().setInstanceid("chair_simplewood").setX(7).setY(0).setStatus(2).build();
		Item table1 = Item.newBuilder().setInstanceid("table_simplewood").setX(7).setY(1).setStatus(0).build();
		Item chair2 = Item.newBuilder().setInstanceid("chair_simplewood").setX(7).setY(3).setStatus(0).build();
		Item table2 = Item.newBuilder().setInstanceid("table_simplewood").setX(7).setY(2).setStatus(0).build();
		// Index 1 takes the second entry of each shop list, so both lists need at least two items.
		Item serving1 = Item.newBuilder().setInstanceid(ShopItems.mServings.get(1).getId()).setX(2).setY(5).setStatus(0).build();
		Item stove1 = Item.newBuilder().setInstanceid(ShopItems.mStoves.get(1).getId()).setX(0).setY(5).setStatus(0).build();
		Item flower = Item.newBuilder().setInstanceid("decor_floor_plant").setX(7).setY(5).setStatus(0).build();
		
		Item window = Item.newBuilder().setInstanceid("window_wood").setX(3).setY(0).setStatus(0).build();
		Item deng = Item.newBuilder().setInstanceid("decor_wall_light").setX(11).setY(0).setStatus(0).build();
		
		// Items are appended in this order, so wall, floor and door come first in the room's item
		// list.
		roombuilder.addRoomItem(wall);
		roombuilder.addRoomItem(floor);
		roombuilder.addRoomItem(door);
		roombuilder.addRoomItem(chair1);
		roombuilder.addRoomItem(table1);
		roombuilder.addRoomItem(chair2);
		roombuilder.addRoomItem(table2);
		roombuilder.addRoomItem(serving1);
		roombuilder.addRoomItem(stove1);
		roombuilder.addRoomItem(flower);
		roombuilder.addRoomItem(window);
		roombuilder.addRoomItem(deng);
		
		Room room = roombuilder.build();
		
		// Wraps the built Person in a User, which gives the rest of the program its player object.
		Me = new User(Person.newBuilder().setDoodleid("100000")
					.setIcontype(0).setLevel(level).setMoney1(100).setMoney2(200).setMoney3(10).setRoom(room).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello")
					.build());
		
		
		// Each Event sets its type together with the matching sub-message, so code that switches
		// on the type finds the payload filled in.
		Event.WelcomeBackEvent we = Event.WelcomeBackEvent.newBuilder().setEarnedMoney1(10).build();
		welcomeEvent = Event.newBuilder().setType(Event.EventType.WELCOME_BACK).setWelcomebackevent(we).build();
		
		Event.LostConnectionEvent lce = Event.LostConnectionEvent.newBuilder().build();
		lostConnectionEvent = Event.newBuilder().setType(Event.EventType.LOST_CONNECTION).setLostconnectionevent(lce).build();
		
		// Person1 has doodleid 1000000, the only one of the four community entries not equal to
		// Me's id.
		PersonSimple person1 = PersonSimple.newBuilder().setDoodleid("1000000")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello").build();
		PersonSimple person2 = PersonSimple.newBuilder().setDoodleid("100000")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello").build();
		PersonSimple person3 = PersonSimple.newBuilder().setDoodleid("100000")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello").build();
		PersonSimple person4 = PersonSimple.newBuilder().setDoodleid("100000")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello").build();
		
		// Protocol buffer messages are immutable, so the two lists can share these instances
		// without one list's use changing the other.
		mCommunity.add(person1);
		mCommunity.add(person2);
		mCommunity.add(person3);
		mCommunity.add(person4);
		
		mFriends.add(person1);
		mFriends.add(person2);
		mFriends.add(person3);
		mFriends.add(person4);
		

		// Request entries have distinct ids, 100010 to 100013, and usernames Hello1 to Hello4.
		PersonSimple person5 = PersonSimple.newBuilder().setDoodleid("100010")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello1").build();
		PersonSimple person6 = PersonSimple.newBuilder().setDoodleid("100011")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello2").build();
		PersonSimple person7 = PersonSimple.newBuilder().setDoodleid("100012")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello3").build();
		PersonSimple person8 = PersonSimple.newBuilder().setDoodleid("100013")
				.setIcontype(0).setLevel(level).setReputation(reputation).setHappiness(30).setLuxury(10).setUsername("Hello4").build();
		mRequestFriends.add(person5);
		mRequestFriends.add(person6);
		mRequestFriends.add(person7);
		mRequestFriends.add(person8);
		
		
		OnStartSessionResponse.Builder osb = OnStartSessionResponse.newBuilder();
		
		
		Event.ReputationLevelUpEvent reputationLevelUpEvent = Event.ReputationLevelUpEvent.newBuilder().setLevel(10).setBounscoins(10).setBounscrash(10).build();
		Event reEvent = Event.newBuilder().setType(Event.EventType.REPUTATION_LEVEL_UP).setReputationlevelupevent(reputationLevelUpEvent).build();
		
		
	}
}
