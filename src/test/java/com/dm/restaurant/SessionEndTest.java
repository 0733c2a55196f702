package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.OnStartSessionRequest;
import com.dm.restaurant.RestaurantProtos.OnStartSessionResponse;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

/**
 * Pausing or leaving the game: the player's state goes to the server. The server's answer to it
 * ends the process (MSG_KILL_YOURSELF), so the test reads what the server keeps and never lets the
 * main looper hand that answer on.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {
	GameHarness game;

	@After
	public void stop() {
		if (game != null)
			game.stop();
	}

	/** What the server keeps of this install's player: its answer to a new session, asked for directly. */
	private OnStartSessionResponse kept() throws Exception {
		OnStartSessionRequest request = OnStartSessionRequest.newBuilder()
				.setMacaddress(DoodleMobileSettings.getInstance(game.activity).getMacAddress()).build();
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("rs.server")).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("api=onstartsession&param=" + URLEncoder.encode(Base64.getEncoder().encodeToString(request.toByteArray()),
					StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return OnStartSessionResponse.parseFrom(Base64.getDecoder().decode(reply.replaceAll(".*\"data\":\"([^\"]*)\".*", "$1")));
	}

	@Test
	public void leavingSendsThePlayerAndTheServedDish() throws Exception {
		game = GameHarness.startOnline();
		CustomersTest.serveHotDogs(game);
		User me = DataCenter.getMe();
		assertEquals(0, kept().getDishcookingCount());
		int xp = me.getPerson().getLevel().getTotalxp();
		assertEquals(Dishes.getDish("hotdogs").getXp(), xp);

		game.controller.pause().stop();
		long end = System.currentTimeMillis() + 10000;
		while (kept().getDishcookingCount() == 0) {
			assertTrue("nothing sent", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		OnStartSessionResponse kept = kept();
		assertEquals(xp, kept.getMe().getLevel().getTotalxp());
		assertEquals(me.money1, kept.getMe().getMoney1());
		assertEquals(me.getUsername(), kept.getMe().getUsername());
		assertEquals(1, kept.getDishcookingCount());
		DishForPerson dish = kept.getDishcookingList().get(0);
		assertEquals("hotdogs", dish.getDishid());
		assertEquals(DishForPerson.DishStatus.SERVING, dish.getStatus());
		assertEquals(game.items().getServingSet().get(0).getItemInfo().getX(), dish.getX());

		// The server's answer waits on the main looper, which no one runs again in this test: once
		// the request's task (and any before it) has posted it, the activity goes without it.
		CountDownLatch posted = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(posted::countDown);
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		game.server.stop();
		game.controller.destroy();
		game = null;
	}
}
