package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dm.restaurant.RestaurantProtos.Dish;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The catalogues that the shop tabs, the room loader (items looked up by id) and the cookbook read.
 */
public class CatalogTest {

	@Test
	public void everyShopItemIsFoundByIdInItsTabAndHasOnePrice() {
		Object[][] tabs = { { ShopItems.mDecorations, ItemType.DECORATION }, { ShopItems.mStoves, ItemType.STOVE },
				{ ShopItems.mServings, ItemType.SERVING }, { ShopItems.mTables, ItemType.TABLE },
				{ ShopItems.mChairs, ItemType.CHAIR }, { ShopItems.mFloors, ItemType.FLOOR },
				{ ShopItems.mWalls, ItemType.WALL }, { ShopItems.mDoorWindows, ItemType.DOORWINDOW } };
		int count = 0;
		for (Object[] tab : tabs) {
			@SuppressWarnings("unchecked")
			List<ShopItemInstance> items = (List<ShopItemInstance>) tab[0];
			for (ShopItemInstance item : items) {
				assertSame(item.getId(), item, ShopItems.mShopItemIntanceMap.get(item.getId()));
				assertEquals(item.getId(), tab[1], item.getType());
				// The shop shows the coin price unless it is -1, then the bucks price.
				assertTrue(item.getId(), (item.getMoney1Cost() == -1) != (item.getMoney2Cost() == -1));
				assertTrue(item.getId(), Math.max(item.getMoney1Cost(), item.getMoney2Cost()) > 0);
			}
			count += items.size();
		}
		// No id is used twice.
		assertEquals(count, ShopItems.mShopItemIntanceMap.size());
		// The offline room takes the second serving table and the second stove.
		assertTrue(ShopItems.mServings.size() > 1 && ShopItems.mStoves.size() > 1);
	}

	@Test
	public void everyDishIsInItsCategoryAndFoundById() {
		List<Dish> categories = new ArrayList<Dish>();
		for (Dish dish : Dishes.mFastFood) {
			assertEquals(dish.getDishid(), Dish.DishType.FASTFOOD, dish.getDishtype());
		}
		for (Dish dish : Dishes.mDinnerFood) {
			assertEquals(dish.getDishid(), Dish.DishType.DINNER, dish.getDishtype());
		}
		for (Dish dish : Dishes.mDesertFood) {
			assertEquals(dish.getDishid(), Dish.DishType.DESERT, dish.getDishtype());
		}
		categories.addAll(Dishes.mFastFood);
		categories.addAll(Dishes.mDinnerFood);
		categories.addAll(Dishes.mDesertFood);
		assertEquals(categories, Dishes.mAllFood);
		for (Dish dish : Dishes.mAllFood) {
			assertSame(dish, Dishes.getDish(dish.getDishid()));
			// The chef's hats come in rising numbers of dishes served.
			assertTrue(dish.getDishid(), dish.getHat1() < dish.getHat2() && dish.getHat2() < dish.getHat3());
		}
		assertEquals(Dishes.mAllFood.size(), Dishes.mDishs.size());
	}
}
