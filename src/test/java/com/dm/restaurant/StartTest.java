package com.dm.restaurant;

import static org.junit.Assert.*;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dm.restaurant.server.GameServer;
import com.dm.restaurant.utils.Debug;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void onlineStart() throws Exception {
		Debug.isOnLine = true;
		GameServer server = GameServer.start(0);
		System.setProperty("rs.server", "http://127.0.0.1:" + server.getPort() + "/rs/RestaurantServlet");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end && a.mMainView == null) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		TextView money = (TextView) a.findViewById(R.id.money1_text);
		System.out.println("MONEY " + (money == null ? null : money.getText()));
		server.stop();
	}
}
