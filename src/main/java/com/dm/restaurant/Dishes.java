/*
 * Builds a fixed catalog of restaurant dishes as protobuf Dish messages when the class is first
 * initialized, and exposes it through public static collections and a lookup by id. The static
 * block builds each dish with the generated builder. It then files the dish in the per-type list
 * matching its DishType, in the all-dishes list, and in the id-keyed map. Every map key repeats
 * the dish's own dishid, so getDish resolves the same strings that setDishid stored. Nothing is
 * read from outside, so changing the catalog means editing the block and keeping all three
 * registrations in step.
 */
package com.dm.restaurant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state and everything is static. Class initialization runs the field
 * initializers first and then the static block, so the collections exist before any dish is added.
 * The JVM runs that initialization once, on first active use such as a call to getDish or a read
 * of one of the fields, and other threads wait for it to finish.
 */
public class Dishes{
	/**
	 * Every dish in insertion order: the 13 FASTFOOD dishes, then the 15 DINNER dishes, then the
	 * 12 DESERT dishes, 40 in all. Its size matches mDishs because no id is put twice.
	 */
	public static ArrayList<RestaurantProtos.Dish> mAllFood = new ArrayList<RestaurantProtos.Dish>();
	/**
	 * Holds FASTFOOD dishes only, in the order built. That order is also ascending money1Cost (1,
	 * 5, 10 up to 880) and ascending money1Time (10 up to 86400).
	 */
	public static ArrayList<RestaurantProtos.Dish> mFastFood = new ArrayList<RestaurantProtos.Dish>();
	/**
	 * Holds DINNER dishes only, ordered by ascending money1Cost from 2 to 1000. money1Time never
	 * decreases along it, and bruschetta and alfred_meatballs both sit at 7200.
	 */
	public static ArrayList<RestaurantProtos.Dish> mDinnerFood = new ArrayList<RestaurantProtos.Dish>();
	/**
	 * Holds DESERT dishes only, ordered by ascending money1Cost from 3 to 900, with money1Time
	 * rising from 20 to 86400.
	 */
	public static ArrayList<RestaurantProtos.Dish> mDesertFood = new ArrayList<RestaurantProtos.Dish>();
	/**
	 * Maps dishid to dish using exact, case-sensitive keys, so "hotdogs" finds a dish while its
	 * display name "Hot Dogs" does not. These fields are public and non-final, so other code can
	 * replace or mutate any of the containers. Within this class, only the paired calls below keep
	 * the lists and the map in agreement.
	 */
	public static HashMap<String,RestaurantProtos.Dish> mDishs = new HashMap<String,RestaurantProtos.Dish>();
	
	static {
		// fast food
		RestaurantProtos.Dish hotdogs =
			RestaurantProtos.Dish.newBuilder()
								 .setDishid("hotdogs").setDishname("Hot Dogs")
								 .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("hotdogs")
								 .setMoney1Cost(1)
								 .setMoney1Time(10).setMoney2Cost(0)
								 .setProfit(8).setXp(10).setServing(9)
								 .setSpoliedtime(1800).setUnitprice(1.0).setSpoliedmoney(1)
								 .setUnlockhat(0).setHat1(1).setHat2(4).setHat3(9).build();
		// Each dish is registered three times: in the list for its DishType, in mAllFood, and
		// under its id in mDishs. Dropping any one of these makes the views disagree; for example,
		// getDish could then find a dish that no list iterates.
		mFastFood.add(hotdogs);
		mAllFood.add(hotdogs);
		// The key literal must equal the dishid set on the builder, or getDish(dish.getDishid())
		// would return null for this dish.
		mDishs.put("hotdogs", hotdogs);

		// Hat values 1, 4, 9 are the first of four tiers used in this catalog: (1,4,9), (2,7,14),
		// (3,10,19) and (4,13,24). Within each tier the gaps grow by two, e.g. 4-1=3 then 9-4=5,
		// and for the last tier 13-4=9 then 24-13=11.
		RestaurantProtos.Dish clubhouse_sandwich = 
				RestaurantProtos.Dish.newBuilder()
					    .setDishid("clubhouse_sandwich").setDishname("Clubhouse Sandwich")
					    .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("clubhouse_sandwich")
					    .setMoney1Cost(5)
					    .setMoney1Time(30).setMoney2Cost(1)
					    .setProfit(20).setXp(30).setServing(25)
					    .setSpoliedtime(1800).setUnitprice(1.0).setSpoliedmoney(2)
					    .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mFastFood.add(clubhouse_sandwich);
		mAllFood.add(clubhouse_sandwich);
		mDishs.put("clubhouse_sandwich", clubhouse_sandwich);

		// spoliedtime 3600 is sixty times money1Time 60 here. From parisian_baguette onward in
		// this list, spoliedtime is exactly twice money1Time, e.g. 1800 to 3600 there and 7200 to
		// 14400 for loco_moco.
		RestaurantProtos.Dish hamburger = 
				RestaurantProtos.Dish.newBuilder().setDishid("hamburger").setDishname("Hamburger")
							   .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("hamburger")
					           .setMoney1Cost(10)
					           .setMoney1Time(60).setMoney2Cost(2)
					           .setProfit(30).setXp(50).setServing(40)
					           .setSpoliedtime(3600).setUnitprice(1.0).setSpoliedmoney(3)
					           .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mFastFood.add(hamburger);
		mAllFood.add(hamburger);
		mDishs.put("hamburger", hamburger);

		// serving 150 sits exactly midway between profit 125 and xp 175, as it does for the three
		// dishes before it (9 between 8 and 10, 25 between 20 and 30, 40 between 30 and 50).
		// powdered_french_toast breaks that pattern with 200 against 350 and 450.
		RestaurantProtos.Dish lasagna =
				RestaurantProtos.Dish.newBuilder().setDishid("lasagna").setDishname("Lasagna")
							   .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("lasagna")
					           .setMoney1Cost(25)
					           .setMoney1Time(300).setMoney2Cost(3)
					           .setProfit(125).setXp(175).setServing(150)
					           .setSpoliedtime(3600).setUnitprice(1.0).setSpoliedmoney(4)
					           .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mFastFood.add(lasagna);
		mAllFood.add(lasagna);
		mDishs.put("lasagna", lasagna);

		// This is the first fast-food dish on the (2,7,14) tier and at unitprice 2.0, with
		// unlockhat 2. The unlockhat values of the dishes after it in this list run 5, 8, 11, 16,
		// 1, 22, 25, 1.
		RestaurantProtos.Dish powdered_french_toast =
				RestaurantProtos.Dish.newBuilder().setDishid("powdered_french_toast")
							   .setDishname("Powdered French Toast").setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD)
							   .setDishimage("powdered_french_toast").setMoney1Cost(50)
							   .setMoney1Time(900).setMoney2Cost(5)
							   .setProfit(350).setXp(450).setServing(200)
							   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(6)
							   .setUnlockhat(2).setHat1(2).setHat2(7).setHat3(14).build();
		mFastFood.add(powdered_french_toast);
		mAllFood.add(powdered_french_toast);
		mDishs.put("powdered_french_toast", powdered_french_toast);

		// In this list, spoliedmoney is money2Cost plus one up through loco_moco (0 to 1 for
		// hotdogs, 7 to 8 here). It is plus two from potpie through cheeseravioli (11 to 13, up to
		// 17 to 19), and chickennuggets is back at plus one (19 to 20).
		RestaurantProtos.Dish parisian_baguette =
				RestaurantProtos.Dish.newBuilder().setDishid("parisian_baguette")
		    				   .setDishname("Parisian Baguette").setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD)
		    				   .setDishimage("parisian_baguette").setMoney1Cost(80)
		    				   .setMoney1Time(1800).setMoney2Cost(7)
		    				   .setProfit(520).setXp(680).setServing(300)
		    				   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(8)
		    				   .setUnlockhat(5).setHat1(2).setHat2(7).setHat3(14).build();
		mFastFood.add(parisian_baguette);
		mAllFood.add(parisian_baguette);
		mDishs.put("parisian_baguette", parisian_baguette);

		// Shares money1Cost 150, money1Time 3600, profit 650, xp 950, serving 400, spoliedtime
		// 7200, unitprice 2.0 and hat tier with potroast in the dinner list. Only money2Cost (8 vs
		// 7), spoliedmoney (9 vs 8) and unlockhat (8 vs 12) differ.
		RestaurantProtos.Dish garlic_artichoke_pizza =
				RestaurantProtos.Dish.newBuilder().setDishid("garlic_artichoke_pizza")
	    				   .setDishname("Garlic Artichoke Pizza").setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD)
	    				   .setDishimage("garlic_artichoke_pizza").setMoney1Cost(150)
	    				   .setMoney1Time(3600).setMoney2Cost(8)
	    				   .setProfit(650).setXp(950).setServing(400)
	    				   .setSpoliedtime(7200).setUnitprice(2.0).setSpoliedmoney(9)
	    				   .setUnlockhat(8).setHat1(2).setHat2(7).setHat3(14).build();
		mFastFood.add(garlic_artichoke_pizza);
		mAllFood.add(garlic_artichoke_pizza);
		mDishs.put("garlic_artichoke_pizza", garlic_artichoke_pizza);

		// This is the last fast-food dish on the (2,7,14) tier; unitprice stays 2.0 while
		// money1Cost rises to 240.
		RestaurantProtos.Dish loco_moco =
				RestaurantProtos.Dish.newBuilder().setDishid("loco_moco")
		    				   .setDishname("Loco Moco").setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD)
		    				   .setDishimage("loco_moco").setMoney1Cost(240)
		    				   .setMoney1Time(7200).setMoney2Cost(9)
		    				   .setProfit(800).setXp(1280).setServing(520)
		    				   .setSpoliedtime(14400).setUnitprice(2.0).setSpoliedmoney(10)
		    				   .setUnlockhat(11).setHat1(2).setHat2(7).setHat3(14).build();
		mFastFood.add(loco_moco);
		mAllFood.add(loco_moco);
		mDishs.put("loco_moco", loco_moco);

		// Moves to the (3,10,19) tier and is the first fast-food dish at unitprice 3.0. money2Cost
		// steps by two here (9 to 11), where most earlier steps were one.
		RestaurantProtos.Dish potpie = 
				RestaurantProtos.Dish.newBuilder().setDishid("potpie").setDishname("Pot Pie")
								   .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("potpie")
								   .setMoney1Cost(300)
								   .setMoney1Time(14400).setMoney2Cost(11)
								   .setProfit(1560).setXp(2160).setServing(620)
								   .setSpoliedtime(28800).setUnitprice(3.0).setSpoliedmoney(13)
								   .setUnlockhat(16).setHat1(3).setHat2(10).setHat3(19).build();
		mFastFood.add(potpie);
		mAllFood.add(potpie);
		mDishs.put("potpie", potpie);

		// unlockhat is 1, outside the rising run of its neighbors (potpie 16, tikka_masala_kabobs
		// 22). The other dishes above the first tier with unlockhat 1 are chickennuggets,
		// roastchicken, lobster, sweetcandyapple and lambcake. Like this one, they all have
		// unitprice 2.0 and a money1Time of 28800 or 86400. profit 1300 is below potpie's 1560
		// although money1Cost is higher, 500 against 300.
		RestaurantProtos.Dish crabcake = 
				RestaurantProtos.Dish.newBuilder().setDishid("crabcake").setDishname("Crab Cake")
						           .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("crabcake")
						           .setMoney1Cost(500)
						           .setMoney1Time(28800).setMoney2Cost(13)
						           .setProfit(1300).setXp(2300).setServing(900)
						           .setSpoliedtime(57600).setUnitprice(2.0).setSpoliedmoney(15)
						           .setUnlockhat(1).setHat1(3).setHat2(10).setHat3(19).build();
		mFastFood.add(crabcake);
		mAllFood.add(crabcake);
		mDishs.put("crabcake", crabcake);

		// This is the first fast-food dish at unitprice 4.0. Its money1Time of 43200 is one and a
		// half times crabcake's 28800, and its spoliedtime of 86400 is twice its own money1Time.
		RestaurantProtos.Dish tikka_masala_kabobs = 
				RestaurantProtos.Dish.newBuilder().setDishid("tikka_masala_kabobs").setDishname("Tikka Masala Kabobs")
						    		   .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("tikka_masala_kabobs")
						    		   .setMoney1Cost(650)
						    		   .setMoney1Time(43200).setMoney2Cost(15)
						    		   .setProfit(3950).setXp(5250).setServing(1150)
						    		   .setSpoliedtime(86400).setUnitprice(4.0).setSpoliedmoney(17)
						    		   .setUnlockhat(22).setHat1(3).setHat2(10).setHat3(19).build();
		mFastFood.add(tikka_masala_kabobs);
		mAllFood.add(tikka_masala_kabobs);
		mDishs.put("tikka_masala_kabobs", tikka_masala_kabobs);

		// Starts the (4,13,24) tier for fast food, where 13 is 4 plus 9 and 24 is 13 plus 11.
		RestaurantProtos.Dish cheeseravioli = 
				RestaurantProtos.Dish.newBuilder().setDishid("cheeseravioli").setDishname("Cheese Ravioli")
						    		   .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("cheeseravioli")
						    		   .setMoney1Cost(780)
						    		   .setMoney1Time(64800).setMoney2Cost(17)
						    		   .setProfit(5620).setXp(7180).setServing(1600)
						    		   .setSpoliedtime(129600).setUnitprice(4.0).setSpoliedmoney(19)
						    		   .setUnlockhat(25).setHat1(4).setHat2(13).setHat3(24).build();
		mFastFood.add(cheeseravioli);
		mAllFood.add(cheeseravioli);
		mDishs.put("cheeseravioli", cheeseravioli);
		
		// Has the largest money1Time in this list, 86400, and spoliedtime 172800, which is twice
		// that.
		RestaurantProtos.Dish chickennuggets = 
				RestaurantProtos.Dish.newBuilder().setDishid("chickennuggets").setDishname("Chicken Nuggets")
						    		   .setDishtype(RestaurantProtos.Dish.DishType.FASTFOOD).setDishimage("chickennuggets")
						    		   .setMoney1Cost(880)
						    		   .setMoney1Time(86400).setMoney2Cost(19)
						    		   .setProfit(3120).setXp(4880).setServing(2000)
						    		   .setSpoliedtime(172800).setUnitprice(2.0).setSpoliedmoney(20)
						    		   .setUnlockhat(1).setHat1(4).setHat2(13).setHat3(24).build();
		// These are the last fast-food registrations, so mFastFood ends with 13 entries and the
		// next dish added to mAllFood lands at index 13.
		mFastFood.add(chickennuggets);
		mAllFood.add(chickennuggets);
		mDishs.put("chickennuggets", chickennuggets);
		
		// dinner food
		RestaurantProtos.Dish super_chunk_fruit_salad =
				RestaurantProtos.Dish.newBuilder().setDishid("super_chunk_fruit_salad")
								   .setDishname("Super Chunk Fruit Salad").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("super_chunk_fruit_salad").setMoney1Cost(2)
								   .setMoney1Time(15).setMoney2Cost(1)
								   .setProfit(10).setXp(14).setServing(12)
								   .setSpoliedtime(1800).setUnitprice(1.0).setSpoliedmoney(2)
								   .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		// DINNER dishes go to mDinnerFood. This class never checks that the list chosen matches
		// the DishType set on the builder, so the two must be kept in step by hand.
		mDinnerFood.add(super_chunk_fruit_salad);
		mAllFood.add(super_chunk_fruit_salad);
		mDishs.put("super_chunk_fruit_salad", super_chunk_fruit_salad);

		// Lookups go by dishid, never by dishname, so the display text can change without touching
		// the mDishs key.
		RestaurantProtos.Dish spaghetti_and_meatball =
				RestaurantProtos.Dish.newBuilder().setDishid("spaghetti_and_meatball").setDishname("Spaghetti& Meatball")
								   .setDishtype(RestaurantProtos.Dish.DishType.DINNER).setDishimage("spaghetti_and_meatball")
								   .setMoney1Cost(15).setMoney1Time(120)
								   .setMoney2Cost(2).setProfit(55).setXp(85).setServing(70)
								   .setSpoliedtime(1800).setUnitprice(1.0).setSpoliedmoney(3)
								   .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mDinnerFood.add(spaghetti_and_meatball);
		mAllFood.add(spaghetti_and_meatball);
		mDishs.put("spaghetti_and_meatball", spaghetti_and_meatball);

		// In the dinner list, spoliedmoney is money2Cost plus one through alfred_meatballs (3 to 4
		// here, 8 to 9 there). It is plus two from stuffedclams through lobster (10 to 12, up to
		// 18 to 20).
		RestaurantProtos.Dish banana_bread =
				RestaurantProtos.Dish.newBuilder().setDishid("banana_bread")
					    				  .setDishname("Banana Bread").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
					    				  .setDishimage("banana_bread").setMoney1Cost(20)
					    				  .setMoney1Time(240)
					    				  .setMoney2Cost(3).setProfit(100).setXp(140).setServing(120)
					    				  .setSpoliedtime(3600).setUnitprice(1.0).setSpoliedmoney(4)
					    				  .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mDinnerFood.add(banana_bread);
		mAllFood.add(banana_bread);
		mDishs.put("banana_bread", banana_bread);

		// This is the first dinner dish on the (2,7,14) tier and at unitprice 2.0. From here,
		// dinner unlockhat values run 3, 6, 9, 12, 14, 16, 20, 1, 23, 26, 29, 1.
		RestaurantProtos.Dish broccolisoup =
				RestaurantProtos.Dish.newBuilder().setDishid("broccolisoup")
							   .setDishname("Broccoli Soup").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
							   .setDishimage("broccolisoup").setMoney1Cost(40)
							   .setMoney1Time(600)
							   .setMoney2Cost(4).setProfit(280).setXp(360).setServing(160)
							   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(5)
							   .setUnlockhat(3).setHat1(2).setHat2(7).setHat3(14).build();
		mDinnerFood.add(broccolisoup);
		mAllFood.add(broccolisoup);
		mDishs.put("broccolisoup", broccolisoup);

		RestaurantProtos.Dish buttermilk_pancakes =
				RestaurantProtos.Dish.newBuilder().setDishid("buttermilk_pancakes")
							   .setDishname("Buttermilk Pancakes").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
							   .setDishimage("buttermilk_pancakes").setMoney1Cost(70)
							   .setMoney1Time(1200)
							   .setMoney2Cost(5).setProfit(430).setXp(570).setServing(250)
							   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(6)
							   .setUnlockhat(6).setHat1(2).setHat2(7).setHat3(14).build();
		mDinnerFood.add(buttermilk_pancakes);
		mAllFood.add(buttermilk_pancakes);
		mDishs.put("buttermilk_pancakes", buttermilk_pancakes);

		// spoliedtime 3600 against money1Time 2700 is not a doubling. From potroast through
		// lobster, spoliedtime is exactly twice money1Time (3600 to 7200 for potroast, 86400 to
		// 172800 for lobster).
		RestaurantProtos.Dish seafood_paella =
				RestaurantProtos.Dish.newBuilder().setDishid("seafood_paella").
							   		   setDishname("Seafood Paella").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
							   		   .setDishimage("seafood_paella").setMoney1Cost(100)
							   		   .setMoney1Time(2700)
							   		   .setMoney2Cost(6).setProfit(600).setXp(800).setServing(350)
							   		   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(7)
							   		   .setUnlockhat(9).setHat1(2).setHat2(7).setHat3(14).build();
		mDinnerFood.add(seafood_paella);
		mAllFood.add(seafood_paella);
		mDishs.put("seafood_paella", seafood_paella);

		RestaurantProtos.Dish potroast = 
				RestaurantProtos.Dish.newBuilder().setDishid("potroast").
								   setDishname("Pot Roast").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("potroast").setMoney1Cost(150)
								   .setMoney1Time(3600)
								   .setMoney2Cost(7).setProfit(650).setXp(950).setServing(400)
								   .setSpoliedtime(7200).setUnitprice(2.0).setSpoliedmoney(8)
								   .setUnlockhat(12).setHat1(2).setHat2(7).setHat3(14).build();
		mDinnerFood.add(potroast);
		mAllFood.add(potroast);
		mDishs.put("potroast", potroast);

		// Shares money1Time 7200, money2Cost 8, spoliedtime 14400 and spoliedmoney 9 with
		// alfred_meatballs. The two differ in money1Cost (250 vs 260), profit, xp, serving,
		// unlockhat and hat tier (2 vs 3).
		RestaurantProtos.Dish bruschetta = 
				RestaurantProtos.Dish.newBuilder().setDishid("bruschetta").
								   setDishname("Bruschetta").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("bruschetta").setMoney1Cost(250)
								   .setMoney1Time(7200)
								   .setMoney2Cost(8).setProfit(850).setXp(1350).setServing(550)
								   .setSpoliedtime(14400).setUnitprice(2.0).setSpoliedmoney(9)
								   .setUnlockhat(14).setHat1(2).setHat2(7).setHat3(14).build();
		mDinnerFood.add(bruschetta);
		mAllFood.add(bruschetta);
		mDishs.put("bruschetta", bruschetta);

		// Costs 10 more than bruschetta yet has lower profit (780 vs 850) and xp (1300 vs 1350).
		// The list still follows money1Cost, so this dish comes after bruschetta.
		RestaurantProtos.Dish alfred_meatballs = 
				RestaurantProtos.Dish.newBuilder().setDishid("alfred_meatballs").
								   setDishname("Alfred Meatballs").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("alfred_meatballs").setMoney1Cost(260)
								   .setMoney1Time(7200)
								   .setMoney2Cost(8).setProfit(780).setXp(1300).setServing(520)
								   .setSpoliedtime(14400).setUnitprice(2.0).setSpoliedmoney(9)
								   .setUnlockhat(16).setHat1(3).setHat2(10).setHat3(19).build();
		mDinnerFood.add(alfred_meatballs);
		mAllFood.add(alfred_meatballs);
		mDishs.put("alfred_meatballs", alfred_meatballs);

		// setUnitprice(3) passes an int literal. Java widens it to the double 3.0, the same value
		// written as 3.0 elsewhere.
		RestaurantProtos.Dish stuffedclams = 
				RestaurantProtos.Dish.newBuilder().setDishid("stuffedclams").
								   setDishname("Stuffed Clams").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("stuffedclams").setMoney1Cost(325)
								   .setMoney1Time(14400)
								   .setMoney2Cost(10).setProfit(1625).setXp(2275).setServing(650)
								   .setSpoliedtime(28800).setUnitprice(3).setSpoliedmoney(12)
								   .setUnlockhat(20).setHat1(3).setHat2(10).setHat3(19).build();
		mDinnerFood.add(stuffedclams);
		mAllFood.add(stuffedclams);
		mDishs.put("stuffedclams", stuffedclams);

		// profit 1200 is below the 1625 of stuffedclams although money1Cost is 500 against 325.
		// unitprice also drops back to 2.0 after the 3.0 before it.
		RestaurantProtos.Dish roastchicken = 
				RestaurantProtos.Dish.newBuilder().setDishid("roastchicken").
								   setDishname("Roast Chicken").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("roastchicken").setMoney1Cost(500)
								   .setMoney1Time(28800)
								   .setMoney2Cost(12).setProfit(1200).setXp(2200).setServing(850)
								   .setSpoliedtime(57600).setUnitprice(2.0).setSpoliedmoney(14)
								   .setUnlockhat(1).setHat1(3).setHat2(10).setHat3(19).build();
		mDinnerFood.add(roastchicken);
		mAllFood.add(roastchicken);
		mDishs.put("roastchicken", roastchicken);

		// This is the first dinner dish at unitprice 4.0; spoliedtime 72000 is twice money1Time
		// 36000.
		RestaurantProtos.Dish classicsteak = 
				RestaurantProtos.Dish.newBuilder().setDishid("classicsteak").
								   setDishname("Classic Steak").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("classicsteak").setMoney1Cost(600)
								   .setMoney1Time(36000)
								   .setMoney2Cost(14).setProfit(3200).setXp(4400).setServing(950)
								   .setSpoliedtime(72000).setUnitprice(4.0).setSpoliedmoney(16)
								   .setUnlockhat(23).setHat1(3).setHat2(10).setHat3(19).build();
		mDinnerFood.add(classicsteak);
		mAllFood.add(classicsteak);
		mDishs.put("classicsteak", classicsteak);

		// Moves dinner to the (4,13,24) tier; money2Cost 16 plus two gives spoliedmoney 18.
		RestaurantProtos.Dish honey_glazed_ham = 
				RestaurantProtos.Dish.newBuilder().setDishid("honey_glazed_ham").
								   setDishname("Honey Glazed Ham").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("honey_glazed_ham").setMoney1Cost(700)
								   .setMoney1Time(43200)
								   .setMoney2Cost(16).setProfit(4100).setXp(5500).setServing(1200)
								   .setSpoliedtime(86400).setUnitprice(4.0).setSpoliedmoney(18)
								   .setUnlockhat(26).setHat1(4).setHat2(13).setHat3(24).build();
		mDinnerFood.add(honey_glazed_ham);
		mAllFood.add(honey_glazed_ham);
		mDishs.put("honey_glazed_ham", honey_glazed_ham);

		// Shares money1Time 64800, money2Cost 17, serving 1600, spoliedtime 129600, unitprice 4.0,
		// spoliedmoney 19 and hat tier with cheeseravioli. It differs only in money1Cost (800 vs
		// 780), profit (5600 vs 5620), xp (7200 vs 7180) and unlockhat (29 vs 25).
		RestaurantProtos.Dish meatloaf = 
				RestaurantProtos.Dish.newBuilder().setDishid("meatloaf").
								   setDishname("Meatloaf").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("meatloaf").setMoney1Cost(800)
								   .setMoney1Time(64800)
								   .setMoney2Cost(17).setProfit(5600).setXp(7200).setServing(1600)
								   .setSpoliedtime(129600).setUnitprice(4.0).setSpoliedmoney(19)
								   .setUnlockhat(29).setHat1(4).setHat2(13).setHat3(24).build();
		mDinnerFood.add(meatloaf);
		mAllFood.add(meatloaf);
		mDishs.put("meatloaf", meatloaf);

		// At money1Cost 1000 this is the most expensive entry in the catalog. As the last dinner
		// dish, it sits at index 27 of mAllFood (13 fast-food plus 15 dinner, counting from zero).
		RestaurantProtos.Dish lobster = 
				RestaurantProtos.Dish.newBuilder().setDishid("lobster").
								   setDishname("Lobster").setDishtype(RestaurantProtos.Dish.DishType.DINNER)
								   .setDishimage("lobster").setMoney1Cost(1000)
								   .setMoney1Time(86400)
								   .setMoney2Cost(18).setProfit(3200).setXp(5200).setServing(2100)
								   .setSpoliedtime(172800).setUnitprice(2.0).setSpoliedmoney(20)
								   .setUnlockhat(1).setHat1(4).setHat2(13).setHat3(24).build();
		mDinnerFood.add(lobster);
		mAllFood.add(lobster);
		mDishs.put("lobster", lobster);

		// desert food
		RestaurantProtos.Dish donuts =
				RestaurantProtos.Dish.newBuilder().setDishid("donuts")
							   .setDishname("Donuts").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("donuts").setMoney1Cost(3)
							   .setMoney1Time(20).setMoney2Cost(1)
							   .setProfit(12).setXp(18).setServing(15)
							   .setSpoliedtime(1800).setUnitprice(1).setSpoliedmoney(2)
							   .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		// DESERT dishes start at index 28 of mAllFood, right after lobster.
		mDesertFood.add(donuts);
		mAllFood.add(donuts);
		mDishs.put("donuts", donuts);

		// Like donuts (12 and 18 around 15), serving 40 is midway between profit 32 and xp 48.
		// gingerbreadman keeps this pattern, and ice_cream_sundae breaks it with 150 against 265
		// and 335.
		RestaurantProtos.Dish sticky_buns =
				RestaurantProtos.Dish.newBuilder().setDishid("sticky_buns")
							   .setDishname("Sticky Buns").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("sticky_buns").setMoney1Cost(8)
							   .setMoney1Time(60).setMoney2Cost(2)
							   .setProfit(32).setXp(48).setServing(40)
							   .setSpoliedtime(1800).setUnitprice(1.0).setSpoliedmoney(3)
							   .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mDesertFood.add(sticky_buns);
		mAllFood.add(sticky_buns);
		mDishs.put("sticky_buns", sticky_buns);

		// serving 100 is exactly the mean of profit 82 and xp 118.
		RestaurantProtos.Dish gingerbreadman =
				RestaurantProtos.Dish.newBuilder().setDishid("gingerbreadman")
							   .setDishname("Gingerbreadman").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("gingerbreadman").setMoney1Cost(18)
							   .setMoney1Time(180).setMoney2Cost(3)
							   .setProfit(82).setXp(118).setServing(100)
							   .setSpoliedtime(3600).setUnitprice(1.0).setSpoliedmoney(4)
							   .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mDesertFood.add(gingerbreadman);
		mAllFood.add(gingerbreadman);
		mDishs.put("gingerbreadman", gingerbreadman);

		// Stays on the first hat tier (1,4,9) with unlockhat 1 while its unitprice is 2.0. In the
		// fast-food and dinner lists, every 2.0 dish is on tier two or higher.
		RestaurantProtos.Dish ice_cream_sundae =
				RestaurantProtos.Dish.newBuilder().setDishid("ice_cream_sundae")
							   .setDishname("Icecream Sundae").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("ice_cream_sundae").setMoney1Cost(35)
							   .setMoney1Time(600).setMoney2Cost(4)
							   .setProfit(265).setXp(335).setServing(150)
							   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(5)
							   .setUnlockhat(1).setHat1(1).setHat2(4).setHat3(9).build();
		mDesertFood.add(ice_cream_sundae);
		mAllFood.add(ice_cream_sundae);
		mDishs.put("ice_cream_sundae", ice_cream_sundae);

		// spoliedmoney 6 equals money2Cost 6, the one dessert where they match. Elsewhere it is
		// one more than money2Cost up through eggcookies, and two more from berrycheesecake to
		// lambcake.
		RestaurantProtos.Dish angel_fruit_cake =
				RestaurantProtos.Dish.newBuilder().setDishid("angel_fruit_cake")
							   .setDishname("Angel Fruit Cake").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("angel_fruit_cake").setMoney1Cost(70)
							   .setMoney1Time(1800).setMoney2Cost(6)
							   .setProfit(570).setXp(710).setServing(320)
							   .setSpoliedtime(3600).setUnitprice(2.0).setSpoliedmoney(6)
							   .setUnlockhat(4).setHat1(2).setHat2(7).setHat3(14).build();
		mDesertFood.add(angel_fruit_cake);
		mAllFood.add(angel_fruit_cake);
		mDishs.put("angel_fruit_cake", angel_fruit_cake);

		// spoliedtime 6000 is twice money1Time 3000, and pinkcottoncandy repeats the doubling with
		// 6000 to 12000. eggcookies and berrycheesecake break it (10800 to 14400, 18000 to 28800)
		// before sweetcandyapple resumes it.
		RestaurantProtos.Dish angelfoodcake =
				RestaurantProtos.Dish.newBuilder().setDishid("angelfoodcake")
							   .setDishname("Angel Food Cake").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("angelfoodcake").setMoney1Cost(90)
							   .setMoney1Time(3000).setMoney2Cost(7)
							   .setProfit(670).setXp(850).setServing(380)
							   .setSpoliedtime(6000).setUnitprice(2.0).setSpoliedmoney(8)
							   .setUnlockhat(7).setHat1(2).setHat2(7).setHat3(14).build();
		mDesertFood.add(angelfoodcake);
		mAllFood.add(angelfoodcake);
		mDishs.put("angelfoodcake", angelfoodcake);

		// unlockhat 10 continues the dessert run 4, 7, 10, 13, 18, 27, interrupted only by the
		// unlockhat 1 entries.
		RestaurantProtos.Dish pinkcottoncandy =
				RestaurantProtos.Dish.newBuilder().setDishid("pinkcottoncandy")
							   .setDishname("Pink Cotton Candy").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
							   .setDishimage("pinkcottoncandy").setMoney1Cost(200)
							   .setMoney1Time(6000).setMoney2Cost(8)
							   .setProfit(800).setXp(1200).setServing(500)
							   .setSpoliedtime(12000).setUnitprice(2.0).setSpoliedmoney(9)
							   .setUnlockhat(10).setHat1(2).setHat2(7).setHat3(14).build();
		mDesertFood.add(pinkcottoncandy);
		mAllFood.add(pinkcottoncandy);
		mDishs.put("pinkcottoncandy", pinkcottoncandy);

		// unitprice 3.0 here comes on the (2,7,14) tier, while the fast-food and dinner 3.0 dishes
		// (potpie, stuffedclams) are on (3,10,19).
		RestaurantProtos.Dish eggcookies = 
				RestaurantProtos.Dish.newBuilder().setDishid("eggcookies").
								   setDishname("Egg Cookies").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
								   .setDishimage("eggcookies").setMoney1Cost(280)
								   .setMoney1Time(10800)
								   .setMoney2Cost(9).setProfit(1520).setXp(2080).setServing(600)
								   .setSpoliedtime(14400).setUnitprice(3.0).setSpoliedmoney(10)
								   .setUnlockhat(13).setHat1(2).setHat2(7).setHat3(14).build();
		mDesertFood.add(eggcookies);
		mAllFood.add(eggcookies);
		mDishs.put("eggcookies", eggcookies);

		// Moves dessert to the (3,10,19) tier; money2Cost 10 plus two gives spoliedmoney 12.
		RestaurantProtos.Dish berrycheesecake =
				RestaurantProtos.Dish.newBuilder().setDishid("berrycheesecake").
								   setDishname("Berry Cheese Cake").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
								   .setDishimage("berrycheesecake").setMoney1Cost(360)
								   .setMoney1Time(18000)
								   .setMoney2Cost(10).setProfit(1740).setXp(2460).setServing(700)
								   .setSpoliedtime(28800).setUnitprice(3.0).setSpoliedmoney(12)
								   .setUnlockhat(18).setHat1(3).setHat2(10).setHat3(19).build();
		mDesertFood.add(berrycheesecake);
		mAllFood.add(berrycheesecake);
		mDishs.put("berrycheesecake", berrycheesecake);

		// Like crabcake and roastchicken, it pairs money1Time 28800 with unitprice 2.0 and
		// unlockhat 1. profit is 1220, against 1740 for the cheaper berrycheesecake before it.
		RestaurantProtos.Dish sweetcandyapple =
				RestaurantProtos.Dish.newBuilder().setDishid("sweetcandyapple").
								   setDishname("Sweet Candy Apple").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
								   .setDishimage("sweetcandyapple").setMoney1Cost(480)
								   .setMoney1Time(28800)
								   .setMoney2Cost(12).setProfit(1220).setXp(2180).setServing(850)
								   .setSpoliedtime(57600).setUnitprice(2.0).setSpoliedmoney(14)
								   .setUnlockhat(1).setHat1(3).setHat2(10).setHat3(19).build();
		mDesertFood.add(sweetcandyapple);
		mAllFood.add(sweetcandyapple);
		mDishs.put("sweetcandyapple", sweetcandyapple);

		// This is the only dessert at unitprice 4.0 and the start of the (4,13,24) tier here, with
		// unlockhat 27.
		RestaurantProtos.Dish clownaroundcupcake =
				RestaurantProtos.Dish.newBuilder().setDishid("clownaroundcupcake").
								   setDishname("Clown Around Cupcake").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
								   .setDishimage("clownaroundcupcake").setMoney1Cost(630)
								   .setMoney1Time(43200)
								   .setMoney2Cost(14).setProfit(4170).setXp(5430).setServing(1200)
								   .setSpoliedtime(86400).setUnitprice(4.0).setSpoliedmoney(16)
								   .setUnlockhat(27).setHat1(4).setHat2(13).setHat3(24).build();
		mDesertFood.add(clownaroundcupcake);
		mAllFood.add(clownaroundcupcake);
		mDishs.put("clownaroundcupcake", clownaroundcupcake);

		// This is the last entry built; it becomes index 39 of mAllFood, leaving that list at 40
		// entries.
		RestaurantProtos.Dish lambcake =
				RestaurantProtos.Dish.newBuilder().setDishid("lambcake").
								   setDishname("Lamb cake").setDishtype(RestaurantProtos.Dish.DishType.DESERT)
								   .setDishimage("lambcake").setMoney1Cost(900)
								   .setMoney1Time(86400)
								   .setMoney2Cost(16).setProfit(3200).setXp(5000).setServing(2050)
								   .setSpoliedtime(172800).setUnitprice(2.0).setSpoliedmoney(18)
								   .setUnlockhat(1).setHat1(4).setHat2(13).setHat3(24).build();
		// After these registrations the sizes are fixed at 13, 15, 12 and 40, matched by 40 keys
		// in mDishs, unless code outside the block changes the public containers.
		mDesertFood.add(lambcake);
		mAllFood.add(lambcake);
		mDishs.put("lambcake", lambcake);
	}
	
	/**
	 * Returns the instance stored in mDishs for an exact id match, or null when no entry was put
	 * under that key, e.g. getDish("Hot Dogs"). Generated protobuf messages are immutable, so a
	 * caller cannot change a dish through the returned object. Changing the catalog means
	 * replacing entries in the public collections.
	 */
	public static RestaurantProtos.Dish getDish(String dishid) {
		return mDishs.get(dishid);
	}
}
