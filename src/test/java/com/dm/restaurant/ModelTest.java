package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.DishForPerson.DishStatus;
import com.dm.restaurant.RestaurantProtos.Item.StoveStatus;
import com.dm.restaurant.RestaurantProtos.Person;
import com.dm.restaurant.RestaurantProtos.Room;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.srs.server.LevelManager;

/** The rules of the model classes the game rests on: the player, a dish in progress, the offline switch. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
	GameHarness game;

	@After
	public void stop() {
		MockData.mDishes.clear();
		MockData.mDebugSpolishedTime = 10;
		Debug.isOnLine = true;
		if (game != null)
			game.stop();
	}

	/** A player as the server sends it: level and reputation worked out from their total xp. */
	private static Person person(int money1, int totalxp) {
		return Person.newBuilder().setDoodleid("100001").setMoney1(money1).setMoney2(20).setMoney3(3)
				.setLevel(LevelManager.getLevelFromXP(totalxp)).setReputation(LevelManager.getLevelFromXP(40))
				.setHappiness(50).setRoom(Room.newBuilder().setWidth(8).setHeight(6)).build();
	}

	@Test
	public void userTakesThePersonAndLevelsUpThroughTheLevelTable() {
		User user = new User(person(500, 250));
		assertEquals(500, user.getMoney1());
		assertEquals(20, user.getMoney2());
		assertEquals(40, user.reputationValue);
		assertFalse(user.hasUsername());
		// level 2 spans 100..300 total xp
		assertEquals(2, user.getLevel().getLevel());
		assertEquals(150, user.getXp());

		user.addXp(40);
		assertEquals(2, user.getLevel().getLevel());
		assertEquals(190, user.getXp());
		user.addXp(10);
		assertEquals(3, user.getLevel().getLevel());
		assertEquals(0, user.getXp());
		// 300 + 700 = 1000 starts level 5: two levels at once
		user.addXp(700);
		assertEquals(5, user.getLevel().getLevel());
		assertEquals(0, user.getXp());

		// sent back with the total xp only, which the server turns into the level again
		Person sent = user.getPerson();
		assertEquals(1000, sent.getLevel().getTotalxp());
		assertEquals(500, sent.getMoney1());
		assertFalse(sent.hasUsername());
	}

	@Test
	public void courseFromTheServerKeepsItsTimesAndRipensThenSpoilsOnTheStove() throws Exception {
		DishForPerson served = DishForPerson.newBuilder().setId("s").setDishid("hotdogs").setStatus(DishStatus.SERVING)
				.setNumber(4).setLefttime(9).setX(2).setY(5).build();
		Course serving = new Course(served);
		assertEquals(4, serving.mNumber);
		assertEquals(0, serving.mLeftTimeMS);
		assertFalse(serving.getDishForPerson().hasLefttime());

		// the stove of the offline room stands at (0, 5); the server counts whole seconds
		final Course course = new Course(DishForPerson.newBuilder().setId("c").setDishid("hotdogs")
				.setStatus(DishStatus.COOKING).setStartime(5).setLefttime(1).setX(0).setY(5).build());
		assertEquals(DishStatus.COOKING, course.getStatus());
		assertEquals(1000, course.mLeftTimeMS);
		course.mLeftTimeMS = 1500;
		DishForPerson saved = course.getDishForPerson();
		assertEquals(1, saved.getLefttime());
		assertEquals("c", saved.getId());
		assertEquals(5, saved.getY());

		MockData.mDebugSpolishedTime = 1;
		MockData.mDishes.add(course);
		game = GameHarness.startOffline();
		// the room is still being built when the door stands
		game.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return game.items().getStoveSet().size() > 0 && game.items().getStoveSet().get(0).getDish() == course;
			}
		});
		final StoveSprite stove = game.items().getStoveSet().get(0);
		game.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return course.getStatus() == DishStatus.READY;
			}
		});
		// ready, it waits the spoil time (offline MockData's) before it spoils
		assertTrue(course.mLeftTimeMS <= 1000);
		game.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stove.mStatus == StoveStatus.SPOLISH;
			}
		});
		assertEquals(DishStatus.SPOIL, course.getStatus());
	}

	@Test
	public void dataCenterReadsMockDataOfflineAndWhatWasSetOnline() {
		User me = new User(person(500, 0));
		DataCenter.setMe(me);
		Debug.isOnLine = false;
		assertSame(MockData.Me, DataCenter.getMe());
		assertSame(MockData.mDishes, DataCenter.getDishForPerson());
		assertSame(MockData.mFriends, DataCenter.getFriends());
		int happiness = MockData.Me.happiness;
		DataCenter.plusHappiness();
		assertEquals(happiness + 1, MockData.Me.happiness);
		DataCenter.minusHappiness();
		assertEquals(50, me.happiness);

		Debug.isOnLine = true;
		assertSame(me, DataCenter.getMe());
		assertSame(DataCenter.mDishesForPerson, DataCenter.getDishForPerson());
		DataCenter.addXP(120);
		assertEquals(2, me.getLevel().getLevel());
		// happiness stays within 10..100
		me.happiness = 100;
		DataCenter.plusHappiness();
		assertEquals(100, me.happiness);
		me.happiness = 10;
		DataCenter.minusHappiness();
		assertEquals(10, me.happiness);
	}
}
