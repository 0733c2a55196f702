/*
 * Checks that every drawable the game finds by a built name exists. Each shop item, dish and
 * profile picture name is resolved against the package's drawable resources. Each animation XML is
 * parsed for the action ids it must declare. Both resolve and hasActions record failures in the
 * shared missing list instead of failing at once, so the one assertion at the end reports every
 * missing name together.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;


import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemSubType;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemType;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The drawables the game looks up by a name it builds (shop items, dishes, profile pictures): a
 * missing one gives id 0 and draws nothing, and an animation lacking an action leaves its sprite
 * blank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceNamesTest {

	/**
	 * Robolectric's application context supplies both the package name and the resources being
	 * checked.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Collects every failure from one test run, as bare drawable names or as "animation action"
	 * pairs.
	 */
	private final List<String> missing = new ArrayList<String>();

	private int resolve(String name) {
		int id = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(context).mPackageName, "drawable", name);
		// An id of 0 counts as missing, so the name is recorded and the lookup goes on.
		if (id == 0) {
			missing.add(name);
		}
		return id;
	}

	/** Adds to missing each action the animation does not declare. */
	private void hasActions(String animation, int... actions) throws Exception {
		int id = resolve(animation);
		// A missing animation is already recorded by resolve, so its actions are not checked as
		// well.
		if (id == 0) {
			return;
		}
		Set<Integer> declared = new HashSet<Integer>();
		XmlResourceParser parser = context.getResources().getXml(id);
		// Walks the whole XML document and gathers the resource id from the id attribute of each
		// action start tag. An action without that attribute contributes 0.
		for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
			if (e == XmlPullParser.START_TAG && parser.getName().equals("action")) {
				declared.add(parser.getAttributeResourceValue(null, "id", 0));
			}
		}
		for (int action : actions) {
			if (!declared.contains(action)) {
				// The action id is turned back into its entry name so the failure reads, for
				// example, "counter_a normal".
				missing.add(animation + " " + context.getResources().getResourceEntryName(action));
			}
		}
	}

	@Test
	public void everyShopItemDishAndProfileHasItsDrawables() throws Exception {
		for (ShopItemInstance item : ShopItems.mShopItemIntanceMap.values()) {
			String name = "shopitem_" + item.getId();
			// Doors have no single _a animation. They need a thumbnail plus frame, open and closed
			// animations, each declaring normal.
			if (item.getType() == ItemType.DOORWINDOW && item.getSubtype() == ItemSubType.SUB_DOOR) {
				resolve(name + "_thumbnail");
				hasActions(name + "_frame_a", R.id.normal);
				hasActions(name + "_open_a", R.id.normal);
				hasActions(name + "_closed_a", R.id.normal);
				continue;
			}
			// Floors and walls resolve under the bare shopitem_ name, and every other type
			// resolves under a _thumbnail name. Stoves and chairs must also declare their facing
			// actions.
			boolean plain = item.getType() == ItemType.FLOOR || item.getType() == ItemType.WALL;
			resolve(plain ? name : name + "_thumbnail");
			if (item.getType() == ItemType.STOVE) {
				hasActions(name + "_a", R.id.normal, R.id.front, R.id.back);
			} else if (item.getType() == ItemType.CHAIR) {
				hasActions(name + "_a", R.id.normal, R.id.chair_front, R.id.chair_left1, R.id.chair_left2);
			} else {
				hasActions(name + "_a", R.id.normal);
			}
		}
		for (RestaurantProtos.Dish dish : Dishes.mAllFood) {
			// Each dish needs a thumbnail and an animation with the six stove and serving states.
			resolve("dish_" + dish.getDishid() + "_thumbnail");
			hasActions("dish_" + dish.getDishid() + "_a", R.id.stove, R.id.stovehalf, R.id.stovebad,
					R.id.serve, R.id.full, R.id.half);
		}
		// Profile pictures are numbered 1 to 8, with a small and a head image for each.
		for (int i = 1; i <= 8; i++) {
			resolve("profile_small_" + i);
			resolve("profile_headimage_" + i);
		}
		hasActions("counter_a", R.id.normal);
		// Comparing against an empty list makes a failure print every missing name at once.
		assertEquals(new ArrayList<String>(), missing);
	}
}
