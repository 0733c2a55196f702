/*
 * Builds a fixed catalogue of shop items as protobuf ShopItemInstance messages when the class
 * loads, and exposes it through public static collections. A static initializer creates each entry
 * with the generated builder, appends it to the category list that matches its ItemType, and
 * registers the same message in a HashMap under the string it passes to setId. The lists keep
 * entries in the order they are written, which climbs through the required levels and, within a
 * level, runs by category. The map serves lookups by id. Nothing is computed at run time; every
 * price, level and xp figure is a literal, and the data is complete once class initialization
 * finishes.
 */
package com.dm.restaurant;

import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemSubType;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All state is static, so the class is used without instances. The first access to any field
 * triggers the static block below, and the JVM runs a class initializer once per loaded class, so
 * every list and the map are fully populated before any other code can read them. Because the
 * fields are public and the collections mutable, the catalogue is shared: anything that edits a
 * list or the map changes what every other reader sees.
 */
public class ShopItems {
    /**
     * Holds the DECORATION entries in the order the static block appends them, from the level 0
     * ficus tree through the level 24 ice swan. Each decoration sets a subtype of SUB_FLOOR,
     * SUB_WALL_1 or SUB_WALL_2. Apart from the door and window entries, no other category in the
     * static block sets a subtype. The same message objects are also values in
     * mShopItemIntanceMap, so a list element and a map lookup by its id return the identical
     * instance.
     */
    public static ArrayList<ShopItemInstance> mDecorations=new ArrayList<ShopItemInstance>();
    /**
     * Holds the STOVE entries: ten of them, from stove_simple at level 0 up to stove_newyear at
     * level 21. None of the stove builders calls setSubtype, so the subtype field on these
     * messages keeps its protobuf default. Consumers that branch on subtype must treat stoves
     * separately instead of expecting a placement value.
     */
    public static ArrayList<ShopItemInstance> mStoves=new ArrayList<ShopItemInstance>();
    /**
     * Holds the SERVING entries, ten of them, from serving_simple at level 0 to serving_flower at
     * level 22. Like the stoves, they carry no subtype. Their luxury values climb more steeply
     * than those of tables or chairs at the same level, reaching 9 for serving_flower.
     */
    public static ArrayList<ShopItemInstance> mServings=new ArrayList<ShopItemInstance>();
    /**
     * Holds the TABLE entries. Within a level the order follows the block rather than the id
     * suffix; table_g3 precedes table_g1 and table_b2 precedes table_b1. Code that pairs a table
     * with an index, or expects the list sorted by id, gets the written order instead.
     */
    public static ArrayList<ShopItemInstance> mTables=new ArrayList<ShopItemInstance>();
    /**
     * Holds the CHAIR entries. As with the tables, the written order sometimes runs against the id
     * suffix: chair_i2 comes before chair_i1, and chair_luxury3 before chair_luxury2. Several
     * chairs share a display name with tables at other levels, such as Pure Blue or Retro Dinner.
     */
    public static ArrayList<ShopItemInstance> mChairs=new ArrayList<ShopItemInstance>();
    /**
     * Holds the FLOOR entries. Every floor builder in the static block passes -1 to setMoney1Sell,
     * as every wallpaper builder does. The remaining categories all pass a positive figure there,
     * so code reading money1Sell sees a different kind of value depending on which list an item
     * came from.
     */
    public static ArrayList<ShopItemInstance> mFloors=new ArrayList<ShopItemInstance>();
    /**
     * Holds the WALL entries, whose ids all start with wallpaper_ even though the list and
     * ItemType say wall. As noted for floors, they all store -1 as money1Sell. Their luxury values
     * run higher than most other categories at the same level, for example 10 for wallpaper_i1 at
     * level 22.
     */
    public static ArrayList<ShopItemInstance> mWalls=new ArrayList<ShopItemInstance>();
    /**
     * Holds the DOORWINDOW entries. Doors and windows share both this list and one ItemType; only
     * the subtype distinguishes them. Doors use SUB_DOOR and windows SUB_WINDOW_2, except
     * window_arched, the single SUB_WINDOW_1 entry. Code that needs only doors must filter on
     * subtype.
     */
    public static ArrayList<ShopItemInstance> mDoorWindows=new ArrayList<ShopItemInstance>();

    /**
     * Maps each id string to the message built with that id. A HashMap returns null from get for
     * an id never registered and iterates in hash order, not insertion order, so the lists above
     * are the source for display order. A second put with an existing key would replace the
     * earlier value while both copies stayed in their list, which is why each key is written
     * exactly as the id just set.
     */
    public static HashMap<String,ShopItemInstance> mShopItemIntanceMap=new HashMap<String,ShopItemInstance>();

    static{
        // One local is reused for every entry. Each assignment binds a newly built, immutable
        // message, and the add and put that follow store references to that message. Reassigning
        // item afterwards leaves the stored entries untouched, so the same variable can carry the
        // whole catalogue in sequence.
        ShopItemInstance item;

        //level=0
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_ficus_tree")
                  .setType(ItemType.DECORATION).setName("Ficus Tree")
                  .setMoney1Cost(200).setMoney2Cost(-1).setMoney1Sell(100)
                  .setLuxury(0).setLevelrequired(0).setXp(52)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        // Decorations are appended, never inserted at an index. A list position therefore reflects
        // where the entry appears in this block, not its id, price or level. Index 0 of
        // mDecorations is this ficus tree.
        mDecorations.add(item);
        // The key is a second literal that has to match the setId argument character for
        // character. If one is edited without the other, the map files the message under a string
        // that differs from its own getId.
        mShopItemIntanceMap.put("decor_floor_ficus_tree", item);

        // Cost 350 against a sell value of 175 halves the price, just as the ficus tree goes from
        // 200 to 100. The xp of 91 against 350 gives the same 0.26 ratio as 52 against 200.
        // Nothing here derives xp from cost, though; each figure is typed in, and later entries do
        // not all keep that ratio.
        item = ShopItemInstance.newBuilder().setId("decor_wall_light")
                .setType(ItemType.DECORATION).setName("Light")
                .setMoney1Cost(350).setMoney2Cost(-1).setMoney1Sell(175)
                .setLuxury(0).setLevelrequired(0).setXp(91)
                .setSubtype(ItemSubType.SUB_WALL_2)
                .build();
        // Appended as element 1 of mDecorations, after the ficus tree, even though its SUB_WALL_2
        // placement differs from the SUB_FLOOR entry before it. The list mixes placements, and
        // subtype is the only way to separate them.
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_light", item);

        // The first decoration with a luxury value above 0. It uses SUB_WALL_1 rather than the
        // SUB_WALL_2 of the light just above. Cost 800 and xp 216 give a ratio of 0.27, slightly
        // off the 0.26 of the two previous entries.
        item = ShopItemInstance.newBuilder().setId("decor_wall_lantern")
                .setType(ItemType.DECORATION).setName("Lantern")
                .setMoney1Cost(800).setMoney2Cost(-1).setMoney1Sell(400)
                .setLuxury(1).setLevelrequired(0).setXp(216)
                .setSubtype(ItemSubType.SUB_WALL_1)
                .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_lantern", item);

        //stove
        item = ShopItemInstance.newBuilder().setId("stove_simple")
                .setType(ItemType.STOVE).setName("Simple")
                .setMoney1Cost(100).setMoney2Cost(-1).setMoney1Sell(50)
                .setLuxury(0).setLevelrequired(0).setXp(25)
                .build();
        // stove_simple becomes index 0 of mStoves. Any code that treats the first stove as the
        // starting one relies on this add running before every other stove add in the block.
        mStoves.add(item);
        // Registered under the same string passed to setId, so
        // ShopItems.mShopItemIntanceMap.get("stove_simple") returns the very object just appended
        // to mStoves.
        mShopItemIntanceMap.put("stove_simple", item);

        //serving
        item = ShopItemInstance.newBuilder().setId("serving_simple")
                .setType(ItemType.SERVING).setName("Simple")
                .setMoney1Cost(100).setMoney2Cost(-1).setMoney1Sell(50)
                .setLuxury(0).setLevelrequired(0).setXp(25)
                .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_simple", item);

        //table
        item = ShopItemInstance.newBuilder().setId("table_simplewood")
                .setType(ItemType.TABLE).setName("Simple Wood")
                .setMoney1Cost(90).setMoney2Cost(-1).setMoney1Sell(45)
                .setLuxury(0).setLevelrequired(0).setXp(22)
                .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_simplewood", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_simplewood")
                .setType(ItemType.CHAIR).setName("Simple Wood")
                .setMoney1Cost(75).setMoney2Cost(-1).setMoney1Sell(12)
                .setLuxury(0).setLevelrequired(0).setXp(20)
                .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_simplewood", item);

        //floor
        item = ShopItemInstance.newBuilder().setId("floor_a1")
                .setType(ItemType.FLOOR).setName("Simple")
                .setMoney1Cost(100).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(38)
                .build();
        // floor_a1 becomes index 0 of mFloors. Floors appended later land after it in written
        // order, regardless of their id suffix.
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_a1", item);

        // Costs 110 with xp 41. Set beside floor_a1's 100 and 38, both numbers rise by about ten
        // percent, though the code stores them as literals rather than scaling anything.
        item = ShopItemInstance.newBuilder().setId("floor_a2")
                .setType(ItemType.FLOOR).setName("Simple")
                .setMoney1Cost(110).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(41)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_a2", item);

        // Cost 120, xp 45. Like the other a-series floors it is named Simple, the same display
        // name used by the stove, the serving and several wallpapers, so the name does not
        // identify a category.
        item = ShopItemInstance.newBuilder().setId("floor_a3")
                .setType(ItemType.FLOOR).setName("Simple")
                .setMoney1Cost(120).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(45)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_a3", item);

        // Appended before floor_a4, so mFloors holds a1, a2, a3, a5, a4 in that order, and code
        // that uses list position sees a5 ahead of a4. It also reverses the cost pattern: -1 in
        // the first cost field and 1 in the second.
        item = ShopItemInstance.newBuilder().setId("floor_a5")
                .setType(ItemType.FLOOR).setName("Simple")
                .setMoney1Cost(-1).setMoney2Cost(1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(48)
                .build();
        // This add fixes floor_a5 at index 3 of mFloors. Moving the block would shift every later
        // floor index by the same amount.
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_a5", item);

        // Cost 130, and xp 48, the same xp as floor_a5 even though the two are priced in different
        // fields.
        item = ShopItemInstance.newBuilder().setId("floor_a4")
                .setType(ItemType.FLOOR).setName("Simple")
                .setMoney1Cost(130).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(48)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_a4", item);

        // Named Flower and priced 300 with xp 117, well above the a-series floors. The ids
        // floor_q2 to floor_q6 are added much later, at level 23, so entries with the q prefix are
        // not adjacent in mFloors.
        item = ShopItemInstance.newBuilder().setId("floor_q1")
                .setType(ItemType.FLOOR).setName("Flower")
                .setMoney1Cost(300).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(117)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_q1", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_a1")
                .setType(ItemType.WALL).setName("Simple")
                .setMoney1Cost(80).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(30)
                .build();
        // wallpaper_a1 becomes index 0 of mWalls. The wall list receives its later entries level
        // by level in the same way as the other lists.
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_a1", item);

        // Cost 85, xp 32: one step up from wallpaper_a1 in both fields.
        item = ShopItemInstance.newBuilder().setId("wallpaper_a2")
                .setType(ItemType.WALL).setName("Simple")
                .setMoney1Cost(85).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(32)
                .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_a2", item);

        // Cost 90, xp 34. This is also the cost of table_simplewood, but cost is not compared
        // across lists anywhere in this class.
        item = ShopItemInstance.newBuilder().setId("wallpaper_a3")
                .setType(ItemType.WALL).setName("Simple")
                .setMoney1Cost(90).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(34)
                .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_a3", item);

        // Cost 95, xp 36. It shares luxury 0 and level 0 with every other a-series wallpaper.
        item = ShopItemInstance.newBuilder().setId("wallpaper_a4")
                .setType(ItemType.WALL).setName("Simple")
                .setMoney1Cost(95).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(36)
                .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_a4", item);

        // Cost 100, xp 38: the same pair as floor_a1. It ends the level 0 wallpapers at five
        // entries.
        item = ShopItemInstance.newBuilder().setId("wallpaper_a5")
                .setType(ItemType.WALL).setName("Simple")
                .setMoney1Cost(100).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(0).setLevelrequired(0).setXp(38)
                .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_a5", item);

        //doors&windows

        item = ShopItemInstance.newBuilder().setId("window_wood")
                .setType(ItemType.DOORWINDOW).setName("Wood Window")
                .setMoney1Cost(125).setMoney2Cost(-1).setMoney1Sell(65)
                .setLuxury(0).setLevelrequired(0).setXp(31)
                .setSubtype(ItemSubType.SUB_WINDOW_2)
                .build();
        // Becomes index 0 of mDoorWindows, ahead of door_basic. Doors and windows share one list,
        // so a caller wanting only windows must check subtype.
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_wood", item);

        // The costliest level 0 entry: cost 1000, sell 500, xp 270 and SUB_DOOR placement. Its
        // type is DOORWINDOW, the same as the window above; only the subtype marks it as a door.
        item = ShopItemInstance.newBuilder().setId("door_basic")
                .setType(ItemType.DOORWINDOW).setName("Wood Door")
                .setMoney1Cost(1000).setMoney2Cost(-1).setMoney1Sell(500)
                .setLuxury(0).setLevelrequired(0).setXp(270)
                .setSubtype(ItemSubType.SUB_DOOR)
                .build();
        // Index 1 of mDoorWindows. No later door is added before window_green2, so the list
        // alternates between doors and windows only in the order written.
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("door_basic", item);

        //level=2
        //decorations
        item = ShopItemInstance.newBuilder().setId("decor_floor_plant")
                 .setType(ItemType.DECORATION).setName("Plant")
                 .setMoney1Cost(300).setMoney2Cost(-1).setMoney1Sell(150)
                 .setLuxury(0).setLevelrequired(2).setXp(78)
                 .setSubtype(ItemSubType.SUB_FLOOR)
                 .build();
        // Appended after the level 0 decorations, so index 3 of mDecorations is the first that
        // needs level 2.
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_plant", item);

        // The id is decor_floo_berry_blossom, and the map key uses that exact string. Any lookup
        // has to use this spelling, or get returns null.
        item = ShopItemInstance.newBuilder().setId("decor_floo_berry_blossom")
                 .setType(ItemType.DECORATION).setName("Berry Blossom")
                 .setMoney1Cost(400).setMoney2Cost(-1).setMoney1Sell(200)
                 .setLuxury(0).setLevelrequired(2).setXp(104)
                 .setSubtype(ItemSubType.SUB_FLOOR)
                 .build();
        mDecorations.add(item);
        // The key literal repeats the id exactly as set, so the map stays consistent with the
        // message; a caller using a differently spelled key would still find nothing.
        mShopItemIntanceMap.put("decor_floo_berry_blossom", item);

        // Cost 500, sell 250, xp 130: the same three figures as stove_fanciful just below. It ends
        // the three SUB_FLOOR decorations at level 2.
        item = ShopItemInstance.newBuilder().setId("decor_floor_flower")
                  .setType(ItemType.DECORATION).setName("Flower")
                  .setMoney1Cost(500).setMoney2Cost(-1).setMoney1Sell(250)
                  .setLuxury(0).setLevelrequired(2).setXp(130)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_flower", item);

        //stove
        item = ShopItemInstance.newBuilder().setId("stove_fanciful")
                       .setType(ItemType.STOVE).setName("Fanciful")
                       .setMoney1Cost(500).setMoney2Cost(-1).setMoney1Sell(250)
                       .setLuxury(1).setLevelrequired(2).setXp(130)
                       .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_fanciful", item);

        //serving
        item = ShopItemInstance.newBuilder().setId("serving_wood")
                   .setType(ItemType.SERVING).setName("Wood")
                   .setMoney1Cost(400).setMoney2Cost(-1).setMoney1Sell(200)
                   .setLuxury(1).setLevelrequired(2).setXp(104)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_wood", item);

        //table
        item = ShopItemInstance.newBuilder().setId("table_a1")
                      .setType(ItemType.TABLE).setName("Pure Blue")
                      .setMoney1Cost(250).setMoney2Cost(-1).setMoney1Sell(125)
                      .setLuxury(0).setLevelrequired(2).setXp(65)
                      .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_a1", item);

        // Cost 275 and sell 140, an integer above half the price. Like every field here, the value
        // is taken as written, not calculated.
        item = ShopItemInstance.newBuilder().setId("table_a2")
                      .setType(ItemType.TABLE).setName("Pure Black")
                      .setMoney1Cost(275).setMoney2Cost(-1).setMoney1Sell(140)
                      .setLuxury(0).setLevelrequired(2).setXp(72)
                      .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_a2", item);

        // Cost 300, sell 150, xp 78, the same xp as decor_floor_plant, which has the same cost.
        item = ShopItemInstance.newBuilder().setId("table_a3")
                     .setType(ItemType.TABLE).setName("Pure Gray")
                     .setMoney1Cost(300).setMoney2Cost(-1).setMoney1Sell(150)
                     .setLuxury(0).setLevelrequired(2).setXp(78)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_a3", item);

        // Cost 325, sell 165, xp 84. It closes the a-series tables, which appear in id order here,
        // unlike several later table groups.
        item = ShopItemInstance.newBuilder().setId("table_a4")
                     .setType(ItemType.TABLE).setName("Pure Pink")
                     .setMoney1Cost(325).setMoney2Cost(-1).setMoney1Sell(165)
                     .setLuxury(0).setLevelrequired(2).setXp(84)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_a4", item);

        //chair
        item = ShopItemInstance.newBuilder().setId("chair_k1")
                   .setType(ItemType.CHAIR).setName("Blue Stripe")
                   .setMoney1Cost(100).setMoney2Cost(-1).setMoney1Sell(50)
                   .setLuxury(0).setLevelrequired(2).setXp(25)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_k1", item);

        // Cost 110, sell 55, xp 27: one step above chair_k1. The two k chairs differ only in
        // display name and these small increments.
        item = ShopItemInstance.newBuilder().setId("chair_k2")
                  .setType(ItemType.CHAIR).setName("Red Stripe")
                  .setMoney1Cost(110).setMoney2Cost(-1).setMoney1Sell(55)
                  .setLuxury(0).setLevelrequired(2).setXp(27)
                  .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_k2", item);
        //level=2, ver B
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_b1")
                  .setType(ItemType.FLOOR).setName("Checkerd")
                  .setMoney1Cost(500).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(1).setLevelrequired(2).setXp(195)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_b1", item);

        // Cost 520, xp 203, luxury 1. It keeps the display name Checkerd, shared by the whole
        // b-series.
        item = ShopItemInstance.newBuilder().setId("floor_b2")
                 .setType(ItemType.FLOOR).setName("Checkerd")
                 .setMoney1Cost(520).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(203)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_b2", item);

        // Cost 540, xp 211.
        item = ShopItemInstance.newBuilder().setId("floor_b3")
                 .setType(ItemType.FLOOR).setName("Checkerd")
                 .setMoney1Cost(540).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(211)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_b3", item);

        // Cost 560, xp 218, a step of 7 from floor_b3 where the neighbouring steps are 8.
        item = ShopItemInstance.newBuilder().setId("floor_b4")
                 .setType(ItemType.FLOOR).setName("Checkerd")
                 .setMoney1Cost(560).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(218)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_b4", item);

        // Cost 580, xp 226. It is the last b floor that sets a first cost.
        item = ShopItemInstance.newBuilder().setId("floor_b5")
                 .setType(ItemType.FLOOR).setName("Checkerd")
                 .setMoney1Cost(580).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(226)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_b5", item);

        // Swaps the cost pattern with -1 first and 2 second, like floor_a5 did, and continues the
        // xp run with 234. Unlike floor_a5, it is added in id order after floor_b5.
        item = ShopItemInstance.newBuilder().setId("floor_b6")
                 .setType(ItemType.FLOOR).setName("Checkerd")
                 .setMoney1Cost(-1).setMoney2Cost(2).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(234)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_b6", item);

        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_b1")
                  .setType(ItemType.WALL).setName("Circle Arc")
                  .setMoney1Cost(200).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(1).setLevelrequired(2).setXp(78)
                  .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_b1", item);

        item = ShopItemInstance.newBuilder().setId("wallpaper_b2")
                 .setType(ItemType.WALL).setName("Circle Arc")
                 .setMoney1Cost(210).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(82)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_b2", item);

        item = ShopItemInstance.newBuilder().setId("wallpaper_b3")
                 .setType(ItemType.WALL).setName("Circle Arc")
                 .setMoney1Cost(220).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(86)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_b3", item);

        // Uses -1 and 2, leaving a gap in the first-cost run that would otherwise continue at 230.
        // Its xp of 88 sits between its neighbours 86 and 94.
        item = ShopItemInstance.newBuilder().setId("wallpaper_b4")
                 .setType(ItemType.WALL).setName("Circle Arc")
                 .setMoney1Cost(-1).setMoney2Cost(2).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(88)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_b4", item);

        // Cost 240, xp 94, luxury 1, the last wall at level 2.
        item = ShopItemInstance.newBuilder().setId("wallpaper_b5")
                 .setType(ItemType.WALL).setName("Circle Arc")
                 .setMoney1Cost(240).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(2).setXp(94)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_b5", item);

        //door&windows
        item = ShopItemInstance.newBuilder().setId("window_green2")
                .setType(ItemType.DOORWINDOW).setName("Green Window")
                .setMoney1Cost(600).setMoney2Cost(-1).setMoney1Sell(300)
                .setLuxury(1).setLevelrequired(2).setXp(156)
                .setSubtype(ItemSubType.SUB_WINDOW_2)
                .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_green2", item);
        //level=3
        //decorations
        item = ShopItemInstance.newBuilder().setId("decor_wall_heartlight")
                  .setType(ItemType.DECORATION).setName("Heart Light")
                  .setMoney1Cost(-1).setMoney2Cost(4).setMoney1Sell(500)
                  .setLuxury(1).setLevelrequired(3).setXp(270)
                  .setSubtype(ItemSubType.SUB_WALL_2)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_heartlight", item);

        // Cost 1600, sell 800, xp 448, luxury 2. That xp against cost is 0.28, so the xp-to-cost
        // ratio drifts upward as prices rise.
        item = ShopItemInstance.newBuilder().setId("decor_wall_flowers")
                      .setType(ItemType.DECORATION).setName("Flowers")
                      .setMoney1Cost(1600).setMoney2Cost(-1).setMoney1Sell(800)
                      .setLuxury(2).setLevelrequired(3).setXp(448)
                      .setSubtype(ItemSubType.SUB_WALL_1)
                      .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_flowers", item);

        //serving
        item = ShopItemInstance.newBuilder().setId("serving_a1")
                       .setType(ItemType.SERVING).setName("Chic Red")
                       .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(750)
                       .setLuxury(2).setLevelrequired(3).setXp(420)
                       .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_a1", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_j1")
                .setType(ItemType.CHAIR).setName("Rustic")
                .setMoney1Cost(125).setMoney2Cost(-1).setMoney1Sell(60)
                .setLuxury(0).setLevelrequired(3).setXp(31)
                .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_j1", item);

        item = ShopItemInstance.newBuilder().setId("chair_j2")
                .setType(ItemType.CHAIR).setName("Rustic")
                .setMoney1Cost(130).setMoney2Cost(-1).setMoney1Sell(65)
                .setLuxury(0).setLevelrequired(3).setXp(32)
                .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_j2", item);


        //floor
        item = ShopItemInstance.newBuilder().setId("floor_c1")
                  .setType(ItemType.FLOOR).setName("Corner Tile")
                  .setMoney1Cost(800).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(1).setLevelrequired(3).setXp(324)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_c1", item);

        // Cost 830, xp 336.
        item = ShopItemInstance.newBuilder().setId("floor_c2")
                 .setType(ItemType.FLOOR).setName("Corner Tile")
                 .setMoney1Cost(830).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(3).setXp(336)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_c2", item);

        // Cost 860, xp 348. These are the only floors at level 3.
        item = ShopItemInstance.newBuilder().setId("floor_c3")
                 .setType(ItemType.FLOOR).setName("Corner Tile")
                 .setMoney1Cost(860).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(1).setLevelrequired(3).setXp(348)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_c3", item);

        //window
        item = ShopItemInstance.newBuilder().setId("window_orange")
                    .setType(ItemType.DOORWINDOW).setName("Orange Window")
                    .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(750)
                    .setLuxury(2).setLevelrequired(3).setXp(420)
                    .setSubtype(ItemSubType.SUB_WINDOW_2)
                    .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_orange", item);

        //door
        item = ShopItemInstance.newBuilder().setId("door_white")
                    .setType(ItemType.DOORWINDOW).setName("White Door")
                    .setMoney1Cost(2000).setMoney2Cost(-1).setMoney1Sell(1000)
                    .setLuxury(1).setLevelrequired(3).setXp(600)
                    .setSubtype(ItemSubType.SUB_DOOR)
                    .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("door_white", item);

        //level=4
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_sunflower")
                   .setType(ItemType.DECORATION).setName("Sunflower")
                   .setMoney1Cost(-1).setMoney2Cost(3).setMoney1Sell(400)
                   .setLuxury(1).setLevelrequired(4).setXp(216)
                   .setSubtype(ItemSubType.SUB_FLOOR)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_sunflower", item);

        // Cost 1200, sell 600, xp 324. The xp equals floor_c1's even though that floor costs 800.
        item = ShopItemInstance.newBuilder().setId("decor_floor_bunch_of_balloons")
                    .setType(ItemType.DECORATION).setName("Balloons Bunch")
                    .setMoney1Cost(1200).setMoney2Cost(-1).setMoney1Sell(600)
                    .setLuxury(1).setLevelrequired(4).setXp(324)
                    .setSubtype(ItemSubType.SUB_FLOOR)
                    .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_bunch_of_balloons", item);

        // Cost 1500, sell 750, xp 420, matching serving_a1 exactly.
        item = ShopItemInstance.newBuilder().setId("decor_floor_dungeon_pillar")
                    .setType(ItemType.DECORATION).setName("Dungeon Pillar")
                    .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(750)
                    .setLuxury(1).setLevelrequired(4).setXp(420)
                    .setSubtype(ItemSubType.SUB_FLOOR)
                    .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_dungeon_pillar", item);
        //stove
        item = ShopItemInstance.newBuilder().setId("stove_cutecupcake")
                     .setType(ItemType.STOVE).setName("Cute Cupcake")
                     .setMoney1Cost(2500).setMoney2Cost(-1).setMoney1Sell(1250)
                     .setLuxury(2).setLevelrequired(4).setXp(750)
                     .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_cutecupcake", item);

        //table
        item = ShopItemInstance.newBuilder().setId("table_g3")
                     .setType(ItemType.TABLE).setName("Proper Red")
                     .setMoney1Cost(725).setMoney2Cost(-1).setMoney1Sell(375)
                     .setLuxury(1).setLevelrequired(4).setXp(196)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_g3", item);

        // Cost 750, sell 375, xp 202. It is identical in every number to table_g2; only the id and
        // name separate them.
        item = ShopItemInstance.newBuilder().setId("table_g1")
                      .setType(ItemType.TABLE).setName("Proper Blue")
                      .setMoney1Cost(750).setMoney2Cost(-1).setMoney1Sell(375)
                      .setLuxury(1).setLevelrequired(4).setXp(202)
                      .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_g1", item);

        // Same figures as table_g1. The map keeps both because their ids differ, though no numeric
        // field tells them apart.
        item = ShopItemInstance.newBuilder().setId("table_g2")
                      .setType(ItemType.TABLE).setName("Proper Green")
                      .setMoney1Cost(750).setMoney2Cost(-1).setMoney1Sell(375)
                      .setLuxury(1).setLevelrequired(4).setXp(202)
                      .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_g2", item);

        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_c1")
                  .setType(ItemType.WALL).setName("Checkered")
                  .setMoney1Cost(450).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(2).setLevelrequired(4).setXp(175)
                  .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_c1", item);

        // Cost 470 but xp 173, below wallpaper_c1's 175. This shows xp is not derived from cost in
        // this block.
        item = ShopItemInstance.newBuilder().setId("wallpaper_c2")
                 .setType(ItemType.WALL).setName("Checkered")
                 .setMoney1Cost(470).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(4).setXp(173)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_c2", item);

        // Added before wallpaper_c3, so mWalls holds c1, c2, c4, c3. Cost 510, xp 199.
        item = ShopItemInstance.newBuilder().setId("wallpaper_c4")
                 .setType(ItemType.WALL).setName("Checkered")
                 .setMoney1Cost(510).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(4).setXp(199)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_c4", item);

        // Second-slot cost 3 with xp 316, well above the 199 of the c4 entry added just before it.
        item = ShopItemInstance.newBuilder().setId("wallpaper_c3")
                 .setType(ItemType.WALL).setName("Checkered")
                 .setMoney1Cost(-1).setMoney2Cost(3).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(4).setXp(316)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_c3", item);

        //window
        item = ShopItemInstance.newBuilder().setId("window_pink")
                .setType(ItemType.DOORWINDOW).setName("Pink Window")
                .setMoney1Cost(-1).setMoney2Cost(7).setMoney1Sell(1250)
                .setLuxury(3).setLevelrequired(4).setXp(750)
                .setSubtype(ItemSubType.SUB_WINDOW_2)
                .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_pink", item);

        //level=5
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_wall_clock")
                  .setType(ItemType.DECORATION).setName("Clock")
                  .setMoney1Cost(2400).setMoney2Cost(-1).setMoney1Sell(850)
                  .setLuxury(2).setLevelrequired(5).setXp(720)
                  .setSubtype(ItemSubType.SUB_WALL_1)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_clock", item);

        //serving
        item = ShopItemInstance.newBuilder().setId("serving_a2")
                      .setType(ItemType.SERVING).setName("Fanciful")
                      .setMoney1Cost(-1).setMoney2Cost(6).setMoney1Sell(900)
                      .setLuxury(3).setLevelrequired(5).setXp(504)
                      .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_a2", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_a1")
                   .setType(ItemType.CHAIR).setName("Pure Blue")
                   .setMoney1Cost(200).setMoney2Cost(-1).setMoney1Sell(100)
                   .setLuxury(1).setLevelrequired(5).setXp(52)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_a1", item);

        // The name Pure black is a different string from table_a2's Pure Black, so any comparison
        // by name treats them as distinct.
        item = ShopItemInstance.newBuilder().setId("chair_a2")
                     .setType(ItemType.CHAIR).setName("Pure black")
                     .setMoney1Cost(200).setMoney2Cost(-1).setMoney1Sell(100)
                     .setLuxury(1).setLevelrequired(5).setXp(52)
                     .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_a2", item);

        // Cost 215, sell 105, xp 56.
        item = ShopItemInstance.newBuilder().setId("chair_a3")
                     .setType(ItemType.CHAIR).setName("Pure Gray")
                     .setMoney1Cost(215).setMoney2Cost(-1).setMoney1Sell(105)
                     .setLuxury(1).setLevelrequired(5).setXp(56)
                     .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_a3", item);

        // Second-slot cost 2 with sell 110 and xp 57. It is the last chair at level 5.
        item = ShopItemInstance.newBuilder().setId("chair_a4")
                     .setType(ItemType.CHAIR).setName("Pure Pink")
                     .setMoney1Cost(-1).setMoney2Cost(2).setMoney1Sell(110)
                     .setLuxury(1).setLevelrequired(5).setXp(57)
                     .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_a4", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_d3")
                 .setType(ItemType.FLOOR).setName("Hospitality")
                 .setMoney1Cost(-1).setMoney2Cost(3).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(5).setXp(405)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_d3", item);

        // Cost 1000, xp 405, identical in xp to floor_d3 just before it.
        item = ShopItemInstance.newBuilder().setId("floor_d2")
                  .setType(ItemType.FLOOR).setName("Hospitality")
                  .setMoney1Cost(1000).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(2).setLevelrequired(5).setXp(405)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_d2", item);

        // Cost 1100, xp 446.
        item = ShopItemInstance.newBuilder().setId("floor_d4")
                 .setType(ItemType.FLOOR).setName("Hospitality")
                 .setMoney1Cost(1100).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(5).setXp(446)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_d4", item);

        // Cost 1150, xp 466. Four floors named Hospitality end level 5.
        item = ShopItemInstance.newBuilder().setId("floor_d5")
                 .setType(ItemType.FLOOR).setName("Hospitality")
                 .setMoney1Cost(1150).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(5).setXp(466)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_d5", item);
        //level=6
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_brick_colum")
                  .setType(ItemType.DECORATION).setName("Brick Colum")
                  .setMoney1Cost(1800).setMoney2Cost(-1).setMoney1Sell(900)
                  .setLuxury(2).setLevelrequired(6).setXp(504)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_brick_colum", item);

        // Second-slot cost 6 with the same sell 900 and xp 504 as the brick entry. Decor pairs at
        // a level can share values across the two cost slots.
        item = ShopItemInstance.newBuilder().setId("decor_floor_aegean_colum")
                   .setType(ItemType.DECORATION).setName("Aegean Colum")
                   .setMoney1Cost(-1).setMoney2Cost(6).setMoney1Sell(900)
                   .setLuxury(2).setLevelrequired(6).setXp(504)
                   .setSubtype(ItemSubType.SUB_FLOOR)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_aegean_colum", item);

        //stove
        item = ShopItemInstance.newBuilder().setId("stove_iron")
                     .setType(ItemType.STOVE).setName("Iron")
                     .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(2500)
                     .setLuxury(3).setLevelrequired(6).setXp(1700)
                     .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_iron", item);

        //table
        item = ShopItemInstance.newBuilder().setId("table_b2")
                   .setType(ItemType.TABLE).setName("Garden")
                   .setMoney1Cost(1000).setMoney2Cost(-1).setMoney1Sell(500)
                   .setLuxury(1).setLevelrequired(6).setXp(270)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_b2", item);

        // Cost 1050 and sell 505, not half of 1050 (525). The figure is stored as written.
        item = ShopItemInstance.newBuilder().setId("table_b1")
                     .setType(ItemType.TABLE).setName("Garden")
                     .setMoney1Cost(1050).setMoney2Cost(-1).setMoney1Sell(505)
                     .setLuxury(1).setLevelrequired(6).setXp(284)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_b1", item);

        // Cost 1100, sell 550, xp 297.
        item = ShopItemInstance.newBuilder().setId("table_b3")
                     .setType(ItemType.TABLE).setName("Garden")
                     .setMoney1Cost(1100).setMoney2Cost(-1).setMoney1Sell(550)
                     .setLuxury(1).setLevelrequired(6).setXp(297)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_b3", item);

        // Cost 1150, sell 575, xp 310, and luxury 2 where the other three Garden tables have 1.
        item = ShopItemInstance.newBuilder().setId("table_b4")
                     .setType(ItemType.TABLE).setName("Garden")
                     .setMoney1Cost(1150).setMoney2Cost(-1).setMoney1Sell(575)
                     .setLuxury(2).setLevelrequired(6).setXp(310)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_b4", item);
        //wall, ver D
        item = ShopItemInstance.newBuilder().setId("wallpaper_d1")
                  .setType(ItemType.WALL).setName("Stripe")
                  .setMoney1Cost(900).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(3).setLevelrequired(6).setXp(365)
                  .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_d1", item);

        // Cost 930, xp 377: a step of 30 in cost and 12 in xp.
        item = ShopItemInstance.newBuilder().setId("wallpaper_d2")
                 .setType(ItemType.WALL).setName("Stripe")
                 .setMoney1Cost(930).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(3).setLevelrequired(6).setXp(377)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_d2", item);

        // Second-slot cost 4 with xp 486, the last wall at level 6.
        item = ShopItemInstance.newBuilder().setId("wallpaper_d3")
                 .setType(ItemType.WALL).setName("Stripe")
                 .setMoney1Cost(-1).setMoney2Cost(4).setMoney1Sell(-1)
                 .setLuxury(3).setLevelrequired(6).setXp(486)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_d3", item);

        //doors&windows
        item = ShopItemInstance.newBuilder().setId("door_glass")
                    .setType(ItemType.DOORWINDOW).setName("Glass Door")
                    .setMoney1Cost(-1).setMoney2Cost(8).setMoney1Sell(1500)
                    .setLuxury(3).setLevelrequired(6).setXp(990)
                    .setSubtype(ItemSubType.SUB_DOOR)
                    .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("door_glass", item);

        // The single SUB_WINDOW_1 entry in the catalogue. Cost 4500, sell 2250, xp 1530, so a
        // placement check that expects only SUB_WINDOW_2 for windows misses this one.
        item = ShopItemInstance.newBuilder().setId("window_arched")
                     .setType(ItemType.DOORWINDOW).setName("Arched Window")
                     .setMoney1Cost(4500).setMoney2Cost(-1).setMoney1Sell(2250)
                     .setLuxury(2).setLevelrequired(6).setXp(1530)
                     .setSubtype(ItemSubType.SUB_WINDOW_1)
                     .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_arched", item);

        //level=7
        //decorations
        item = ShopItemInstance.newBuilder().setId("decor_wall_curtain")
                  .setType(ItemType.DECORATION).setName("Curtain")
                  .setMoney1Cost(-1).setMoney2Cost(7).setMoney1Sell(1600)
                  .setLuxury(2).setLevelrequired(7).setXp(1056)
                  .setSubtype(ItemSubType.SUB_WALL_1)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_curtain", item);

        // Cost 7200, sell 3600, xp 2592, luxury 3. It is the costliest decoration so far.
        item = ShopItemInstance.newBuilder().setId("decor_wall_banger")
                     .setType(ItemType.DECORATION).setName("Banger")
                     .setMoney1Cost(7200).setMoney2Cost(-1).setMoney1Sell(3600)
                     .setLuxury(3).setLevelrequired(7).setXp(2592)
                     .setSubtype(ItemSubType.SUB_WALL_1)
                     .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_banger", item);
        //serving
        item = ShopItemInstance.newBuilder().setId("serving_b1")
                   .setType(ItemType.SERVING).setName("Shiny Red")
                   .setMoney1Cost(3000).setMoney2Cost(-1).setMoney1Sell(1500)
                   .setLuxury(4).setLevelrequired(7).setXp(990)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_b1", item);

        //chair
        item = ShopItemInstance.newBuilder().setId("chair_f1")
                      .setType(ItemType.CHAIR).setName("Modern Red")
                      .setMoney1Cost(480).setMoney2Cost(-1).setMoney1Sell(240)
                      .setLuxury(1).setLevelrequired(7).setXp(125)
                      .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_f1", item);

        // Cost 490, sell 245, xp 127.
        item = ShopItemInstance.newBuilder().setId("chair_f2")
                     .setType(ItemType.CHAIR).setName("Modern Blue")
                     .setMoney1Cost(490).setMoney2Cost(-1).setMoney1Sell(245)
                     .setLuxury(1).setLevelrequired(7).setXp(127)
                     .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_f2", item);

        // Cost 500, sell 250, xp 130.
        item = ShopItemInstance.newBuilder().setId("chair_f3")
                     .setType(ItemType.CHAIR).setName("Modern Green")
                     .setMoney1Cost(500).setMoney2Cost(-1).setMoney1Sell(250)
                     .setLuxury(1).setLevelrequired(7).setXp(130)
                     .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_f3", item);

        //floor
        item = ShopItemInstance.newBuilder().setId("floor_e1")
                  .setType(ItemType.FLOOR).setName("Cross")
                  .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(2).setLevelrequired(7).setXp(630)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_e1", item);

        // Cost 1600, xp 672.
        item = ShopItemInstance.newBuilder().setId("floor_e2")
                 .setType(ItemType.FLOOR).setName("Cross")
                 .setMoney1Cost(1600).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(7).setXp(672)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_e2", item);

        // Cost 1700, xp 714.
        item = ShopItemInstance.newBuilder().setId("floor_e3")
                 .setType(ItemType.FLOOR).setName("Cross")
                 .setMoney1Cost(1700).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(7).setXp(714)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_e3", item);

        // Second-slot cost 4, where the first-cost run would have reached 1800. Its xp of 756
        // keeps the step of 42.
        item = ShopItemInstance.newBuilder().setId("floor_e4")
                 .setType(ItemType.FLOOR).setName("Cross")
                 .setMoney1Cost(-1).setMoney2Cost(4).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(7).setXp(756)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_e4", item);

        // Cost 1900, xp 798: the last floor at level 7.
        item = ShopItemInstance.newBuilder().setId("floor_e5")
                 .setType(ItemType.FLOOR).setName("Cross")
                 .setMoney1Cost(1900).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(2).setLevelrequired(7).setXp(798)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_e5", item);

        //level=8
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_lamppost")
                  .setType(ItemType.DECORATION).setName("Lamppost")
                  .setMoney1Cost(2500).setMoney2Cost(-1).setMoney1Sell(1250)
                  .setLuxury(2).setLevelrequired(8).setXp(750)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_lamppost", item);

        // Second-slot cost 8, money1Sell 1750, xp 1155, luxury 3.
        item = ShopItemInstance.newBuilder().setId("decor_floor_wooden_divider")
                   .setType(ItemType.DECORATION).setName("Wooden Divider")
                   .setMoney1Cost(-1).setMoney2Cost(8).setMoney1Sell(1750)
                   .setLuxury(3).setLevelrequired(8).setXp(1155)
                   .setSubtype(ItemSubType.SUB_FLOOR)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_wooden_divider", item);
        //stove
        item = ShopItemInstance.newBuilder().setId("stove_shiningblue")
                     .setType(ItemType.STOVE).setName("Shiny Blue")
                     .setMoney1Cost(-1).setMoney2Cost(9).setMoney1Sell(3000)
                     .setLuxury(4).setLevelrequired(8).setXp(2160)
                     .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_shiningblue", item);

        //table
        item = ShopItemInstance.newBuilder().setId("table_c2")
                  .setType(ItemType.TABLE).setName("Retro Dinner")
                  .setMoney1Cost(-1).setMoney2Cost(5).setMoney1Sell(600)
                  .setLuxury(2).setLevelrequired(8).setXp(324)
                  .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_c2", item);

        // Identical to table_c2 except for id, so only the map key distinguishes them.
        item = ShopItemInstance.newBuilder().setId("table_c1")
                     .setType(ItemType.TABLE).setName("Retro Dinner")
                     .setMoney1Cost(-1).setMoney2Cost(5).setMoney1Sell(600)
                     .setLuxury(2).setLevelrequired(8).setXp(324)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_c1", item);

        // First-slot cost 1500, sell 750, xp 420: the only c table priced in the first slot.
        item = ShopItemInstance.newBuilder().setId("table_c3")
                     .setType(ItemType.TABLE).setName("Retro Dinner")
                     .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(750)
                     .setLuxury(2).setLevelrequired(8).setXp(420)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_c3", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_e1")
                  .setType(ItemType.WALL).setName("Retro Diner")
                  .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(4).setLevelrequired(8).setXp(630)
                  .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_e1", item);

        // Cost 1550, xp 651.
        item = ShopItemInstance.newBuilder().setId("wallpaper_e2")
                 .setType(ItemType.WALL).setName("Retro Diner")
                 .setMoney1Cost(1550).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(8).setXp(651)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_e2", item);

        // Cost 1600, xp 672.
        item = ShopItemInstance.newBuilder().setId("wallpaper_e3")
                 .setType(ItemType.WALL).setName("Retro Diner")
                 .setMoney1Cost(1600).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(8).setXp(672)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_e3", item);

        // Cost 1650, xp 693.
        item = ShopItemInstance.newBuilder().setId("wallpaper_e4")
                 .setType(ItemType.WALL).setName("Retro Diner")
                 .setMoney1Cost(1650).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(8).setXp(693)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_e4", item);

        // Second-slot cost 6, xp 756, luxury 4, ending the e walls.
        item = ShopItemInstance.newBuilder().setId("wallpaper_e5")
                 .setType(ItemType.WALL).setName("Retro Diner")
                 .setMoney1Cost(-1).setMoney2Cost(6).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(8).setXp(756)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_e5", item);

        //Doors&Windows
        item = ShopItemInstance.newBuilder().setId("window_black")
                    .setType(ItemType.DOORWINDOW).setName("Ranch Window")
                    .setMoney1Cost(7000).setMoney2Cost(-1).setMoney1Sell(3500)
                    .setLuxury(2).setLevelrequired(8).setXp(2520)
                    .setSubtype(ItemSubType.SUB_WINDOW_2)
                    .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_black", item);
        //level=9
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_wall_bistro_candles")
                  .setType(ItemType.DECORATION).setName("Bistro Candles")
                  .setMoney1Cost(4800).setMoney2Cost(-1).setMoney1Sell(2400)
                  .setLuxury(3).setLevelrequired(9).setXp(1632)
                  .setSubtype(ItemSubType.SUB_WALL_2)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_bistro_candles", item);
        //serving
        item = ShopItemInstance.newBuilder().setId("serving_b2")
                   .setType(ItemType.SERVING).setName("Easter Green")
                   .setMoney1Cost(6000).setMoney2Cost(-1).setMoney1Sell(3000)
                   .setLuxury(5).setLevelrequired(9).setXp(2160)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_b2", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_b2")
                     .setType(ItemType.CHAIR).setName("Hospitality")
                     .setMoney1Cost(800).setMoney2Cost(-1).setMoney1Sell(400)
                     .setLuxury(1).setLevelrequired(9).setXp(216)
                     .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_b2", item);

        // Second-slot cost 3, sell 410, xp 221.
        item = ShopItemInstance.newBuilder().setId("chair_b3")
                   .setType(ItemType.CHAIR).setName("Hospitality")
                   .setMoney1Cost(-1).setMoney2Cost(3).setMoney1Sell(410)
                   .setLuxury(1).setLevelrequired(9).setXp(221)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_b3", item);

        // Cost 845, sell 420, xp 228, the last chair at level 9.
        item = ShopItemInstance.newBuilder().setId("chair_b4")
                    .setType(ItemType.CHAIR).setName("Hospitality")
                    .setMoney1Cost(845).setMoney2Cost(-1).setMoney1Sell(420)
                    .setLuxury(1).setLevelrequired(9).setXp(228)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_b4", item);

        //floor
        item = ShopItemInstance.newBuilder().setId("floor_f1")
                  .setType(ItemType.FLOOR).setName("Fanciful")
                  .setMoney1Cost(2500).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(3).setLevelrequired(9).setXp(1125)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_f1", item);

        // Cost 2700, xp 1215.
        item = ShopItemInstance.newBuilder().setId("floor_f2")
                 .setType(ItemType.FLOOR).setName("Fanciful")
                 .setMoney1Cost(2700).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(3).setLevelrequired(9).setXp(1215)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_f2", item);

        // Second-slot cost 7, xp 1260, closing the level 9 floors.
        item = ShopItemInstance.newBuilder().setId("floor_f3")
                 .setType(ItemType.FLOOR).setName("Fanciful")
                 .setMoney1Cost(-1).setMoney2Cost(7).setMoney1Sell(-1)
                 .setLuxury(3).setLevelrequired(9).setXp(1260)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_f3", item);
        //doors&windows
        item = ShopItemInstance.newBuilder().setId("door_black")
                 .setType(ItemType.DOORWINDOW).setName("Neon Diner Door")
                 .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(2500)
                 .setLuxury(5).setLevelrequired(9).setXp(1700)
                 .setSubtype(ItemSubType.SUB_DOOR)
                 .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("door_black", item);
        //level=10
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_shoji")
                    .setType(ItemType.DECORATION).setName("Shouji")
                    .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(2500)
                    .setLuxury(3).setLevelrequired(10).setXp(1700)
                    .setSubtype(ItemSubType.SUB_FLOOR)
                    .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_shoji", item);

        // Cost 6000, sell 3000, xp 2160, SUB_FLOOR.
        item = ShopItemInstance.newBuilder().setId("decor_floor_white_standing_lamp")
                 .setType(ItemType.DECORATION).setName("White Standing Lamp")
                 .setMoney1Cost(6000).setMoney2Cost(-1).setMoney1Sell(3000)
                 .setLuxury(3).setLevelrequired(10).setXp(2160)
                 .setSubtype(ItemSubType.SUB_FLOOR)
                 .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_white_standing_lamp", item);

        // Cost 7500, sell 3750, xp 2700, the costliest decoration at level 10.
        item = ShopItemInstance.newBuilder().setId("decor_floor_tall_heart_lamp")
                   .setType(ItemType.DECORATION).setName("Tall Heart Lamp")
                   .setMoney1Cost(7500).setMoney2Cost(-1).setMoney1Sell(3750)
                   .setLuxury(3).setLevelrequired(10).setXp(2700)
                   .setSubtype(ItemSubType.SUB_FLOOR)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_tall_heart_lamp", item);

        //stove
        item = ShopItemInstance.newBuilder().setId("stove_retrodinner")
                    .setType(ItemType.STOVE).setName("Retro Dinner")
                    .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                    .setLuxury(5).setLevelrequired(10).setXp(3700)
                    .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_retrodinner", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_e1")
                      .setType(ItemType.TABLE).setName("Modern Strip")
                      .setMoney1Cost(1800).setMoney2Cost(-1).setMoney1Sell(900)
                      .setLuxury(2).setLevelrequired(10).setXp(504)
                      .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_e1", item);

        // Identical numbers to table_e1, with a different name string.
        item = ShopItemInstance.newBuilder().setId("table_e2")
                     .setType(ItemType.TABLE).setName("Modern Stip")
                     .setMoney1Cost(1800).setMoney2Cost(-1).setMoney1Sell(900)
                     .setLuxury(2).setLevelrequired(10).setXp(504)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_e2", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_f1")
                   .setType(ItemType.WALL).setName("Hospitality")
                   .setMoney1Cost(2400).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(5).setLevelrequired(10).setXp(1080)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_f1", item);

        // Cost 2500, xp 1125.
        item = ShopItemInstance.newBuilder().setId("wallpaper_f2")
                 .setType(ItemType.WALL).setName("Hospitality")
                 .setMoney1Cost(2500).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(5).setLevelrequired(10).setXp(1125)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_f2", item);

        // Cost 2600, xp 1170.
        item = ShopItemInstance.newBuilder().setId("wallpaper_f3")
                 .setType(ItemType.WALL).setName("Hospitality")
                 .setMoney1Cost(2600).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(5).setLevelrequired(10).setXp(1170)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_f3", item);

        //doors&windows
        item = ShopItemInstance.newBuilder().setId("window_purple")
                   .setType(ItemType.DOORWINDOW).setName("Pruple Window")
                   .setMoney1Cost(-1).setMoney2Cost(11).setMoney1Sell(5000)
                   .setLuxury(3).setLevelrequired(10).setXp(3700)
                   .setSubtype(ItemSubType.SUB_WINDOW_2)
                   .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_purple", item);

        //level=11
        //decorations
        item = ShopItemInstance.newBuilder().setId("decor_wall_beehive")
                   .setType(ItemType.DECORATION).setName("Beeive")
                   .setMoney1Cost(9800).setMoney2Cost(-1).setMoney1Sell(4900)
                   .setLuxury(3).setLevelrequired(11).setXp(3528)
                   .setSubtype(ItemSubType.SUB_WALL_1)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_beehive", item);
        //serving
        item = ShopItemInstance.newBuilder().setId("serving_b3")
                   .setType(ItemType.SERVING).setName("Shiny Blue")
                   .setMoney1Cost(-1).setMoney2Cost(12).setMoney1Sell(4000)
                   .setLuxury(6).setLevelrequired(11).setXp(2880)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_b3", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_e1")
                   .setType(ItemType.CHAIR).setName("Family")
                   .setMoney1Cost(900).setMoney2Cost(-1).setMoney1Sell(450)
                   .setLuxury(1).setLevelrequired(11).setXp(243)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_e1", item);

        // Cost 930, sell 460 (half would be 465), xp 251.
        item = ShopItemInstance.newBuilder().setId("chair_e2")
                   .setType(ItemType.CHAIR).setName("Family")
                   .setMoney1Cost(930).setMoney2Cost(-1).setMoney1Sell(460)
                   .setLuxury(1).setLevelrequired(11).setXp(251)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_e2", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_wood_brown")
                  .setType(ItemType.FLOOR).setName("Brown Wood")
                  .setMoney1Cost(3500).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(3).setLevelrequired(11).setXp(1732)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_wood_brown", item);

        //level=12
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_cozy_lamp")
                  .setType(ItemType.DECORATION).setName("Cozy Lamp")
                  .setMoney1Cost(-1).setMoney2Cost(12).setMoney1Sell(4500)
                  .setLuxury(4).setLevelrequired(12).setXp(3240)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_cozy_lamp", item);

        item = ShopItemInstance.newBuilder().setId("decor_floor_postbox")
                   .setType(ItemType.DECORATION).setName("Postbox")
                   .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                   .setLuxury(4).setLevelrequired(12).setXp(3700)
                   .setSubtype(ItemSubType.SUB_FLOOR)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_postbox", item);
        //stove
        item = ShopItemInstance.newBuilder().setId("stove_purple")
                    .setType(ItemType.STOVE).setName("Purple")
                    .setMoney1Cost(-1).setMoney2Cost(13).setMoney1Sell(6000)
                    .setLuxury(6).setLevelrequired(12).setXp(4440)
                    .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_purple", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_chefhat")
                   .setType(ItemType.TABLE).setName("Chef Hat")
                   .setMoney1Cost(2000).setMoney2Cost(-1).setMoney1Sell(1000)
                   .setLuxury(2).setLevelrequired(12).setXp(600)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_chefhat", item);

        // Second-slot cost 7, sell 1000, xp 600.
        item = ShopItemInstance.newBuilder().setId("table_diamond")
                     .setType(ItemType.TABLE).setName("Diamond")
                     .setMoney1Cost(-1).setMoney2Cost(7).setMoney1Sell(1000)
                     .setLuxury(2).setLevelrequired(12).setXp(600)
                     .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_diamond", item);

        // Same numbers as table_diamond; only id and name differ.
        item = ShopItemInstance.newBuilder().setId("table_redheart")
                   .setType(ItemType.TABLE).setName("Red Heart")
                   .setMoney1Cost(-1).setMoney2Cost(7).setMoney1Sell(1000)
                   .setLuxury(2).setLevelrequired(12).setXp(600)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_redheart", item);

        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_f4")
                    .setType(ItemType.WALL).setName("Hospitality")
                    .setMoney1Cost(2700).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(5).setLevelrequired(12).setXp(1215)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_f4", item);

        // Cost 2800, xp 1260.
        item = ShopItemInstance.newBuilder().setId("wallpaper_f5")
                    .setType(ItemType.WALL).setName("Hospitality")
                    .setMoney1Cost(2800).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(5).setLevelrequired(12).setXp(1260)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_f5", item);

        // Second-slot cost 8, xp 1485, ending the f walls.
        item = ShopItemInstance.newBuilder().setId("wallpaper_f6")
                    .setType(ItemType.WALL).setName("Hospitality")
                    .setMoney1Cost(-1).setMoney2Cost(8).setMoney1Sell(-1)
                    .setLuxury(5).setLevelrequired(12).setXp(1485)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_f6", item);
        //doors&windows
        item = ShopItemInstance.newBuilder().setId("door_pink")
                 .setType(ItemType.DOORWINDOW).setName("Pink Love Door")
                 .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                 .setLuxury(7).setLevelrequired(12).setXp(3700)
                 .setSubtype(ItemSubType.SUB_DOOR)
                 .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("door_pink", item);
        //level=13
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_wall_painting")
                   .setType(ItemType.DECORATION).setName("Painting")
                   .setMoney1Cost(14000).setMoney2Cost(-1).setMoney1Sell(7000)
                   .setLuxury(3).setLevelrequired(13).setXp(5180)
                   .setSubtype(ItemSubType.SUB_WALL_1)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_painting", item);
        //serving
        item = ShopItemInstance.newBuilder().setId("serving_b4")
                   .setType(ItemType.SERVING).setName("Japanese")
                   .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                   .setLuxury(7).setLevelrequired(13).setXp(3700)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_b4", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_l1")
                   .setType(ItemType.CHAIR).setName("Retro Dinner")
                   .setMoney1Cost(1000).setMoney2Cost(-1).setMoney1Sell(500)
                   .setLuxury(2).setLevelrequired(13).setXp(270)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_l1", item);

        // Cost 1050, sell 525, xp 284.
        item = ShopItemInstance.newBuilder().setId("chair_l2")
                   .setType(ItemType.CHAIR).setName("Retro Dinner")
                   .setMoney1Cost(1050).setMoney2Cost(-1).setMoney1Sell(525)
                   .setLuxury(2).setLevelrequired(13).setXp(284)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_l2", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_g1")
                 .setType(ItemType.FLOOR).setName("Shiny Tile")
                 .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(13).setXp(2550)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_g1", item);

        // Cost 5200, xp 2652.
        item = ShopItemInstance.newBuilder().setId("floor_g2")
                 .setType(ItemType.FLOOR).setName("Shiny Tile")
                 .setMoney1Cost(5200).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(13).setXp(2652)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_g2", item);

        // Cost 5400, xp 2754.
        item = ShopItemInstance.newBuilder().setId("floor_g3")
                 .setType(ItemType.FLOOR).setName("Shiny Tile")
                 .setMoney1Cost(5400).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(13).setXp(2754)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_g3", item);

        // Cost 5600, xp 2856.
        item = ShopItemInstance.newBuilder().setId("floor_g4")
                 .setType(ItemType.FLOOR).setName("Shiny Tile")
                 .setMoney1Cost(5600).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(13).setXp(2856)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_g4", item);

        // Cost 5800, xp 2958.
        item = ShopItemInstance.newBuilder().setId("floor_g5")
                 .setType(ItemType.FLOOR).setName("Shiny Tile")
                 .setMoney1Cost(5800).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(13).setXp(2958)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_g5", item);

        // Cost 6000 but xp 3240, 282 above floor_g5 instead of 102.
        item = ShopItemInstance.newBuilder().setId("floor_g6")
                 .setType(ItemType.FLOOR).setName("Shiny Tile")
                 .setMoney1Cost(6000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(4).setLevelrequired(13).setXp(3240)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_g6", item);

        // Second-slot cost 10, xp 4860, luxury 6.
        item = ShopItemInstance.newBuilder().setId("floor_stone_black")
                 .setType(ItemType.FLOOR).setName("Black Stone")
                 .setMoney1Cost(-1).setMoney2Cost(10).setMoney1Sell(-1)
                 .setLuxury(6).setLevelrequired(13).setXp(4860)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_stone_black", item);

        //windows
        item = ShopItemInstance.newBuilder().setId("window_white")
                   .setType(ItemType.DOORWINDOW).setName("White Window")
                   .setMoney1Cost(12000).setMoney2Cost(-1).setMoney1Sell(6000)
                   .setLuxury(3).setLevelrequired(13).setXp(4440)
                   .setSubtype(ItemSubType.SUB_WINDOW_2)
                   .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_white", item);

        //level=14
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_bookshelf")
                  .setType(ItemType.DECORATION).setName("Bookshelf")
                  .setMoney1Cost(15000).setMoney2Cost(-1).setMoney1Sell(7500)
                  .setLuxury(4).setLevelrequired(14).setXp(5550)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_bookshelf", item);

        // Cost 18000, sell 9000, xp 6660.
        item = ShopItemInstance.newBuilder().setId("decor_floor_heartradio")
                 .setType(ItemType.DECORATION).setName("Heart Radio")
                 .setMoney1Cost(18000).setMoney2Cost(-1).setMoney1Sell(9000)
                 .setLuxury(4).setLevelrequired(14).setXp(6660)
                 .setSubtype(ItemSubType.SUB_FLOOR)
                 .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_heartradio", item);
        //stove
        item = ShopItemInstance.newBuilder().setId("stove_royalblack")
                    .setType(ItemType.STOVE).setName("Royal Black")
                    .setMoney1Cost(15000).setMoney2Cost(-1).setMoney1Sell(7500)
                    .setLuxury(7).setLevelrequired(14).setXp(5550)
                    .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_royalblack", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_d1")
                   .setType(ItemType.TABLE).setName("Checkered")
                   .setMoney1Cost(2100).setMoney2Cost(-1).setMoney1Sell(1000)
                   .setLuxury(3).setLevelrequired(14).setXp(630)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_d1", item);

        // Added before table_d2 and identical to it: cost 2150, sell 1050, xp 645.
        item = ShopItemInstance.newBuilder().setId("table_d3")
                   .setType(ItemType.TABLE).setName("Checkered")
                   .setMoney1Cost(2150).setMoney2Cost(-1).setMoney1Sell(1050)
                   .setLuxury(3).setLevelrequired(14).setXp(645)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_d3", item);

        // Same numbers as table_d3.
        item = ShopItemInstance.newBuilder().setId("table_d2")
                   .setType(ItemType.TABLE).setName("Checkered")
                   .setMoney1Cost(2150).setMoney2Cost(-1).setMoney1Sell(1050)
                   .setLuxury(3).setLevelrequired(14).setXp(645)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_d2", item);

        // Cost 2200, sell 1100, xp 660.
        item = ShopItemInstance.newBuilder().setId("table_d4")
                   .setType(ItemType.TABLE).setName("Checkered")
                   .setMoney1Cost(2200).setMoney2Cost(-1).setMoney1Sell(1100)
                   .setLuxury(3).setLevelrequired(14).setXp(660)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_d4", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_g1")
                   .setType(ItemType.WALL).setName("colorful Strip")
                   .setMoney1Cost(3600).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(6).setLevelrequired(14).setXp(1836)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g1", item);

        // Cost 3800, xp 1938.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g2")
                   .setType(ItemType.WALL).setName("colorful Strip")
                   .setMoney1Cost(3800).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(6).setLevelrequired(14).setXp(1938)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g2", item);

        // Named Leaves. Cost 4000, xp 2040.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g3")
                   .setType(ItemType.WALL).setName("Leaves")
                   .setMoney1Cost(4000).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(6).setLevelrequired(14).setXp(2040)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g3", item);

        // Named Pink Curtain. Cost 4200, xp 2142.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g5")
                   .setType(ItemType.WALL).setName("Pink Curtain")
                   .setMoney1Cost(4200).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(6).setLevelrequired(14).setXp(2142)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g5", item);
        //level=15
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_wall_photo")
                   .setType(ItemType.DECORATION).setName("Photo")
                   .setMoney1Cost(20000).setMoney2Cost(-1).setMoney1Sell(10000)
                   .setLuxury(3).setLevelrequired(15).setXp(7600)
                   .setSubtype(ItemSubType.SUB_WALL_1)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_photo", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_d1")
                    .setType(ItemType.CHAIR).setName("Garden")
                    .setMoney1Cost(1200).setMoney2Cost(-1).setMoney1Sell(600)
                    .setLuxury(2).setLevelrequired(15).setXp(324)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_d1", item);

        // Identical to chair_d1.
        item = ShopItemInstance.newBuilder().setId("chair_d2")
                    .setType(ItemType.CHAIR).setName("Garden")
                    .setMoney1Cost(1200).setMoney2Cost(-1).setMoney1Sell(600)
                    .setLuxury(2).setLevelrequired(15).setXp(324)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_d2", item);

        // Cost 1250, sell 625, xp 338.
        item = ShopItemInstance.newBuilder().setId("chair_d3")
                    .setType(ItemType.CHAIR).setName("Garden")
                    .setMoney1Cost(1250).setMoney2Cost(-1).setMoney1Sell(625)
                    .setLuxury(2).setLevelrequired(15).setXp(338)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_d3", item);

        // Second-slot cost 5, sell 630, xp 340.
        item = ShopItemInstance.newBuilder().setId("chair_d4")
                    .setType(ItemType.CHAIR).setName("Garden")
                    .setMoney1Cost(-1).setMoney2Cost(5).setMoney1Sell(630)
                    .setLuxury(2).setLevelrequired(15).setXp(340)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_d4", item);

        //floor
        item = ShopItemInstance.newBuilder().setId("floor_h1")
                .setType(ItemType.FLOOR).setName("Shiny Brick")
                .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(6).setLevelrequired(15).setXp(5550)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_h1", item);

        // Cost 11000, xp 6105.
        item = ShopItemInstance.newBuilder().setId("floor_h2")
                .setType(ItemType.FLOOR).setName("Shiny Brick")
                .setMoney1Cost(11000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(6).setLevelrequired(15).setXp(6105)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_h2", item);

        // Cost 11500, xp 6382.
        item = ShopItemInstance.newBuilder().setId("floor_h3")
                .setType(ItemType.FLOOR).setName("Shiny Brick")
                .setMoney1Cost(11500).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(6).setLevelrequired(15).setXp(6382)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_h3", item);

        // Cost 12000, xp 6660.
        item = ShopItemInstance.newBuilder().setId("floor_h4")
                .setType(ItemType.FLOOR).setName("Shiny Brick")
                .setMoney1Cost(12000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(6).setLevelrequired(15).setXp(6660)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_h4", item);

        // Cost 12500, xp 6937.
        item = ShopItemInstance.newBuilder().setId("floor_h5")
                .setType(ItemType.FLOOR).setName("Shiny Brick")
                .setMoney1Cost(12500).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(6).setLevelrequired(15).setXp(6937)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_h5", item);

        // Named Shiny Tile like the g floors. Second-slot cost 13, xp 13110, luxury 7.
        item = ShopItemInstance.newBuilder().setId("floor_pink_checkerd")
                      .setType(ItemType.FLOOR).setName("Shiny Tile")
                      .setMoney1Cost(-1).setMoney2Cost(13).setMoney1Sell(-1)
                      .setLuxury(7).setLevelrequired(15).setXp(13110)
                      .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_pink_checkerd", item);

        //level=16
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_giant_speaker")
                  .setType(ItemType.DECORATION).setName("Giant Speaker")
                  .setMoney1Cost(-1).setMoney2Cost(16).setMoney1Sell(10000)
                  .setLuxury(5).setLevelrequired(16).setXp(7600)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_giant_speaker", item);

        // The id is decor_floor_televion and the name TV. Cost 23000, sell 11500, xp 8740.
        item = ShopItemInstance.newBuilder().setId("decor_floor_televion")
                   .setType(ItemType.DECORATION).setName("TV")
                   .setMoney1Cost(23000).setMoney2Cost(-1).setMoney1Sell(11500)
                   .setLuxury(5).setLevelrequired(16).setXp(8740)
                   .setSubtype(ItemSubType.SUB_FLOOR)
                   .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_televion", item);

        //stove
        item = ShopItemInstance.newBuilder().setId("stove_purplepowerlinghting")
                      .setType(ItemType.STOVE).setName("Purple Power Lighting")
                      .setMoney1Cost(20000).setMoney2Cost(-1).setMoney1Sell(10000)
                      .setLuxury(8).setLevelrequired(16).setXp(7600)
                      .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_purplepowerlinghting", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_h1")
                    .setType(ItemType.TABLE).setName("Wood Round")
                    .setMoney1Cost(2500).setMoney2Cost(-1).setMoney1Sell(1250)
                    .setLuxury(3).setLevelrequired(16).setXp(750)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_h1", item);

        // Cost 3000, sell 1500, xp 990.
        item = ShopItemInstance.newBuilder().setId("table_h2")
                    .setType(ItemType.TABLE).setName("Stone Round")
                    .setMoney1Cost(3000).setMoney2Cost(-1).setMoney1Sell(1500)
                    .setLuxury(3).setLevelrequired(16).setXp(990)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_h2", item);

        // Second-slot cost 9, sell 1600, xp 1056.
        item = ShopItemInstance.newBuilder().setId("table_h3")
                    .setType(ItemType.TABLE).setName("Glass Round")
                    .setMoney1Cost(-1).setMoney2Cost(9).setMoney1Sell(1600)
                    .setLuxury(3).setLevelrequired(16).setXp(1056)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_h3", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_g6")
                    .setType(ItemType.WALL).setName("Bricks")
                    .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(7).setLevelrequired(16).setXp(2550)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g6", item);

        // Named Cute. Cost 5250, xp 2677.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g7")
                    .setType(ItemType.WALL).setName("Cute")
                    .setMoney1Cost(5250).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(7).setLevelrequired(16).setXp(2677)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g7", item);

        // Named Circle. Second-slot cost 10, xp 2754.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g8")
                    .setType(ItemType.WALL).setName("Circle")
                    .setMoney1Cost(-1).setMoney2Cost(10).setMoney1Sell(-1)
                    .setLuxury(7).setLevelrequired(16).setXp(2754)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g8", item);

        // Named Green Tree. Cost 5750, xp 2932.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g9")
                    .setType(ItemType.WALL).setName("Green Tree")
                    .setMoney1Cost(5750).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(7).setLevelrequired(16).setXp(2932)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g9", item);

        // Named Blue Grid. Cost 6000, xp 3240, matching floor_g6.
        item = ShopItemInstance.newBuilder().setId("wallpaper_g10")
                    .setType(ItemType.WALL).setName("Blue Grid")
                    .setMoney1Cost(6000).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(7).setLevelrequired(16).setXp(3240)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_g10", item);

        //level=17
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_wall_chinesepicture")
                  .setType(ItemType.DECORATION).setName("Chinese Picture")
                  .setMoney1Cost(-1).setMoney2Cost(18).setMoney1Sell(14000)
                  .setLuxury(5).setLevelrequired(17).setXp(10920)
                  .setSubtype(ItemSubType.SUB_WALL_1)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_chinesepicture", item);

        //serving
        item = ShopItemInstance.newBuilder().setId("serving_brown")
                   .setType(ItemType.SERVING).setName("Treasure")
                   .setMoney1Cost(-1).setMoney2Cost(15).setMoney1Sell(8000)
                   .setLuxury(8).setLevelrequired(17).setXp(5920)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_brown", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_38")
                   .setType(ItemType.CHAIR).setName("Fanciful")
                   .setMoney1Cost(1500).setMoney2Cost(-1).setMoney1Sell(750)
                   .setLuxury(2).setLevelrequired(17).setXp(420)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_38", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_i1")
                .setType(ItemType.FLOOR).setName("Retro")
                .setMoney1Cost(16000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(7).setLevelrequired(17).setXp(8880)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_i1", item);

        //window
        item = ShopItemInstance.newBuilder().setId("window_circle")
                   .setType(ItemType.DOORWINDOW).setName("Circle Window")
                   .setMoney1Cost(14000).setMoney2Cost(-1).setMoney1Sell(7000)
                   .setLuxury(4).setLevelrequired(17).setXp(5180)
                   .setSubtype(ItemSubType.SUB_WINDOW_2)
                   .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_circle", item);
        //level=18
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_stereo")
                  .setType(ItemType.DECORATION).setName("Stereo")
                  .setMoney1Cost(25000).setMoney2Cost(-1).setMoney1Sell(12500)
                  .setLuxury(5).setLevelrequired(18).setXp(9750)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_stereo", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_cookiesbrown")
                  .setType(ItemType.TABLE).setName("Brown Cookies")
                  .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(2500)
                  .setLuxury(4).setLevelrequired(18).setXp(1700)
                  .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_cookiesbrown", item);

        // Same numbers as table_cookiesbrown.
        item = ShopItemInstance.newBuilder().setId("table_cookiespink")
                  .setType(ItemType.TABLE).setName("Pink Cookies")
                  .setMoney1Cost(5000).setMoney2Cost(-1).setMoney1Sell(2500)
                  .setLuxury(4).setLevelrequired(18).setXp(1700)
                  .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_cookiespink", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_h1")
                  .setType(ItemType.WALL).setName("Nature")
                  .setMoney1Cost(8000).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(8).setLevelrequired(18).setXp(4320)
                  .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h1", item);

        // Cost 8500, xp 4590.
        item = ShopItemInstance.newBuilder().setId("wallpaper_h2")
                 .setType(ItemType.WALL).setName("Nature")
                 .setMoney1Cost(8500).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(8).setLevelrequired(18).setXp(4590)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h2", item);

        // Cost 9000, xp 4860.
        item = ShopItemInstance.newBuilder().setId("wallpaper_h3")
                 .setType(ItemType.WALL).setName("Nature")
                 .setMoney1Cost(9000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(8).setLevelrequired(18).setXp(4860)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h3", item);

        // Second-slot cost 12, xp 5130.
        item = ShopItemInstance.newBuilder().setId("wallpaper_h4")
                 .setType(ItemType.WALL).setName("Nature")
                 .setMoney1Cost(-1).setMoney2Cost(12).setMoney1Sell(-1)
                 .setLuxury(8).setLevelrequired(18).setXp(5130)
                 .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h4", item);
        //door&windows
        item = ShopItemInstance.newBuilder().setId("door_yellow")
                .setType(ItemType.DOORWINDOW).setName("Hollywood Door")
                .setMoney1Cost(-1).setMoney2Cost(15).setMoney1Sell(10000)
                .setLuxury(9).setLevelrequired(18).setXp(7600)
                .setSubtype(ItemSubType.SUB_DOOR)
                .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("door_yellow", item);

        //level=19
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_g1")
                    .setType(ItemType.CHAIR).setName("Japanese")
                    .setMoney1Cost(1800).setMoney2Cost(-1).setMoney1Sell(900)
                    .setLuxury(3).setLevelrequired(19).setXp(504)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_g1", item);

        // Identical to chair_g1.
        item = ShopItemInstance.newBuilder().setId("chair_g2")
                    .setType(ItemType.CHAIR).setName("Japanese")
                    .setMoney1Cost(1800).setMoney2Cost(-1).setMoney1Sell(900)
                    .setLuxury(3).setLevelrequired(19).setXp(504)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_g2", item);

        // Second-slot cost 7, sell 900, xp 504.
        item = ShopItemInstance.newBuilder().setId("chair_g3")
                    .setType(ItemType.CHAIR).setName("Japanese")
                    .setMoney1Cost(-1).setMoney2Cost(7).setMoney1Sell(900)
                    .setLuxury(3).setLevelrequired(19).setXp(504)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_g3", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_i2")
                .setType(ItemType.FLOOR).setName("Retro")
                .setMoney1Cost(16500).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(7).setLevelrequired(19).setXp(9157)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_i2", item);

        // Cost 17000, xp 9435.
        item = ShopItemInstance.newBuilder().setId("floor_i3")
                .setType(ItemType.FLOOR).setName("Retro")
                .setMoney1Cost(17000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(7).setLevelrequired(19).setXp(9435)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_i3", item);
        //level=20
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_piano")
                  .setType(ItemType.DECORATION).setName("Piano")
                  .setMoney1Cost(30000).setMoney2Cost(-1).setMoney1Sell(15000)
                  .setLuxury(5).setLevelrequired(20).setXp(12000)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_piano", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_f1")
                .setType(ItemType.TABLE).setName("Flower")
                .setMoney1Cost(7500).setMoney2Cost(-1).setMoney1Sell(3700)
                .setLuxury(4).setLevelrequired(20).setXp(2700)
                .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_f1", item);

        // Same numbers as table_f1.
        item = ShopItemInstance.newBuilder().setId("table_f2")
                .setType(ItemType.TABLE).setName("Flower")
                .setMoney1Cost(7500).setMoney2Cost(-1).setMoney1Sell(3700)
                .setLuxury(4).setLevelrequired(20).setXp(2700)
                .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_f2", item);

        // Same numbers as table_f1.
        item = ShopItemInstance.newBuilder().setId("table_f3")
                .setType(ItemType.TABLE).setName("Flower")
                .setMoney1Cost(7500).setMoney2Cost(-1).setMoney1Sell(3700)
                .setLuxury(4).setLevelrequired(20).setXp(2700)
                .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_f3", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_h5")
                   .setType(ItemType.WALL).setName("Nature")
                   .setMoney1Cost(12000).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(9).setLevelrequired(20).setXp(6660)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h5", item);

        // Cost 15000, xp 8325.
        item = ShopItemInstance.newBuilder().setId("wallpaper_h6")
                   .setType(ItemType.WALL).setName("Nature")
                   .setMoney1Cost(15000).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(9).setLevelrequired(20).setXp(8325)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h6", item);

        // Cost 18000, xp 9990.
        item = ShopItemInstance.newBuilder().setId("wallpaper_h7")
                   .setType(ItemType.WALL).setName("Nature")
                   .setMoney1Cost(18000).setMoney2Cost(-1).setMoney1Sell(-1)
                   .setLuxury(9).setLevelrequired(20).setXp(9990)
                   .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h7", item);
        //window
        item = ShopItemInstance.newBuilder().setId("window_green")
                    .setType(ItemType.DOORWINDOW).setName("Rainbowl Window")
                    .setMoney1Cost(17500).setMoney2Cost(-1).setMoney1Sell(8750)
                    .setLuxury(5).setLevelrequired(20).setXp(6475)
                    .setSubtype(ItemSubType.SUB_WINDOW_2)
                    .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_green", item);
        //level=21
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_wall_fountain")
                  .setType(ItemType.DECORATION).setName("Fountain")
                  .setMoney1Cost(32000).setMoney2Cost(-1).setMoney1Sell(16000)
                  .setLuxury(6).setLevelrequired(21).setXp(12800)
                  .setSubtype(ItemSubType.SUB_WALL_2)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_wall_fountain", item);

        //stove
        item = ShopItemInstance.newBuilder().setId("stove_newyear")
                  .setType(ItemType.STOVE).setName("New Year")
                  .setMoney1Cost(-1).setMoney2Cost(17).setMoney1Sell(12500)
                  .setLuxury(8).setLevelrequired(21).setXp(9750)
                  .build();
        mStoves.add(item);
        mShopItemIntanceMap.put("stove_newyear", item);
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_h1")
                .setType(ItemType.CHAIR).setName("Paw")
                .setMoney1Cost(2000).setMoney2Cost(-1).setMoney1Sell(1000)
                .setLuxury(3).setLevelrequired(21).setXp(600)
                .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_h1", item);

        // Cost 2100, sell 1050, xp 630.
        item = ShopItemInstance.newBuilder().setId("chair_h2")
                .setType(ItemType.CHAIR).setName("Paw")
                .setMoney1Cost(2100).setMoney2Cost(-1).setMoney1Sell(1050)
                .setLuxury(3).setLevelrequired(21).setXp(630)
                .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_h2", item);

        // Cost 2200, sell 1100, xp 660.
        item = ShopItemInstance.newBuilder().setId("chair_h3")
                .setType(ItemType.CHAIR).setName("Paw")
                .setMoney1Cost(2200).setMoney2Cost(-1).setMoney1Sell(1100)
                .setLuxury(3).setLevelrequired(21).setXp(660)
                .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_h3", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_j1")
                .setType(ItemType.FLOOR).setName("Hard Wood")
                .setMoney1Cost(18000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(7).setLevelrequired(21).setXp(9990)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_j1", item);

        // Cost 19000, xp 10545.
        item = ShopItemInstance.newBuilder().setId("floor_j2")
                .setType(ItemType.FLOOR).setName("Hard Wood")
                .setMoney1Cost(19000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(7).setLevelrequired(21).setXp(10545)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_j2", item);

        // Cost 20000, xp 11400, luxury 8.
        item = ShopItemInstance.newBuilder().setId("floor_j3")
                .setType(ItemType.FLOOR).setName("Hard Wood")
                .setMoney1Cost(20000).setMoney2Cost(-1).setMoney1Sell(-1)
                .setLuxury(8).setLevelrequired(21).setXp(11400)
                .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_j3", item);

        //level=22
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_fancy_dress")
                  .setType(ItemType.DECORATION).setName("Fancy Dress")
                  .setMoney1Cost(-1).setMoney2Cost(20).setMoney1Sell(16000)
                  .setLuxury(6).setLevelrequired(22).setXp(12800)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_fancy_dress", item);
        //serving
        item = ShopItemInstance.newBuilder().setId("serving_flower")
                   .setType(ItemType.SERVING).setName("Flower")
                   .setMoney1Cost(20000).setMoney2Cost(-1).setMoney1Sell(10000)
                   .setLuxury(9).setLevelrequired(22).setXp(7600)
                   .build();
        mServings.add(item);
        mShopItemIntanceMap.put("serving_flower", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_flower1")
                    .setType(ItemType.TABLE).setName("Leather Round")
                    .setMoney1Cost(-1).setMoney2Cost(10).setMoney1Sell(4000)
                    .setLuxury(5).setLevelrequired(22).setXp(2880)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_flower1", item);

        // Same numbers as table_flower1.
        item = ShopItemInstance.newBuilder().setId("table_flower2")
                   .setType(ItemType.TABLE).setName("Lerther Round")
                   .setMoney1Cost(-1).setMoney2Cost(10).setMoney1Sell(4000)
                   .setLuxury(5).setLevelrequired(22).setXp(2880)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_flower2", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_h8")
                    .setType(ItemType.WALL).setName("Nature")
                    .setMoney1Cost(21000).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(9).setLevelrequired(22).setXp(11970)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_h8", item);

        // Named Stars. Cost 24000, xp 13680, luxury 10.
        item = ShopItemInstance.newBuilder().setId("wallpaper_i1")
                    .setType(ItemType.WALL).setName("Stars")
                    .setMoney1Cost(24000).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(10).setLevelrequired(22).setXp(13680)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_i1", item);
        //level=23
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_i2")
                 .setType(ItemType.CHAIR).setName("Heart")
                 .setMoney1Cost(-1).setMoney2Cost(9).setMoney1Sell(1500)
                 .setLuxury(3).setLevelrequired(23).setXp(990)
                 .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_i2", item);

        // Cost 3000, sell 1500, xp 990.
        item = ShopItemInstance.newBuilder().setId("chair_i1")
                 .setType(ItemType.CHAIR).setName("Heart")
                 .setMoney1Cost(3000).setMoney2Cost(-1).setMoney1Sell(1500)
                 .setLuxury(3).setLevelrequired(23).setXp(990)
                 .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_i1", item);

        // Named Cookies Brown. Cost 4000, sell 2000, xp 1360.
        item = ShopItemInstance.newBuilder().setId("chair_cookiesbrown")
                 .setType(ItemType.CHAIR).setName("Cookies Brown")
                 .setMoney1Cost(4000).setMoney2Cost(-1).setMoney1Sell(2000)
                 .setLuxury(4).setLevelrequired(23).setXp(1360)
                 .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_cookiesbrown", item);

        // Same numbers as chair_cookiesbrown.
        item = ShopItemInstance.newBuilder().setId("chair_cookiespink")
                 .setType(ItemType.CHAIR).setName("Cookies Pink")
                 .setMoney1Cost(4000).setMoney2Cost(-1).setMoney1Sell(2000)
                 .setLuxury(4).setLevelrequired(23).setXp(1360)
                 .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_cookiespink", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_q2")
                 .setType(ItemType.FLOOR).setName("Stripe")
                 .setMoney1Cost(25000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(8).setLevelrequired(23).setXp(14625)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_q2", item);

        // Cost 26000, xp 15210.
        item = ShopItemInstance.newBuilder().setId("floor_q3")
                 .setType(ItemType.FLOOR).setName("Stripe")
                 .setMoney1Cost(26000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(8).setLevelrequired(23).setXp(15210)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_q3", item);

        // Cost 27000, xp 15795.
        item = ShopItemInstance.newBuilder().setId("floor_q4")
                 .setType(ItemType.FLOOR).setName("Stripe")
                 .setMoney1Cost(27000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(8).setLevelrequired(23).setXp(15795)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_q4", item);

        // Second-slot cost 15, xp 16380, luxury 10.
        item = ShopItemInstance.newBuilder().setId("floor_q5")
                 .setType(ItemType.FLOOR).setName("Stripe")
                 .setMoney1Cost(-1).setMoney2Cost(15).setMoney1Sell(-1)
                 .setLuxury(10).setLevelrequired(23).setXp(16380)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_q5", item);

        // Cost 29000, xp 16965, luxury 12.
        item = ShopItemInstance.newBuilder().setId("floor_q6")
                 .setType(ItemType.FLOOR).setName("Stripe")
                 .setMoney1Cost(29000).setMoney2Cost(-1).setMoney1Sell(-1)
                 .setLuxury(12).setLevelrequired(23).setXp(16965)
                 .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_q6", item);
        //level=24
        //decoration
        item = ShopItemInstance.newBuilder().setId("decor_floor_ice_swan")
                  .setType(ItemType.DECORATION).setName("Ice Swan")
                  .setMoney1Cost(36000).setMoney2Cost(-1).setMoney1Sell(20000)
                  .setLuxury(8).setLevelrequired(24).setXp(14400)
                  .setSubtype(ItemSubType.SUB_FLOOR)
                  .build();
        mDecorations.add(item);
        mShopItemIntanceMap.put("decor_floor_ice_swan", item);
        //table
        item = ShopItemInstance.newBuilder().setId("table_colourful1")
                   .setType(ItemType.TABLE).setName("Color")
                   .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                   .setLuxury(7).setLevelrequired(24).setXp(3700)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_colourful1", item);

        // Same numbers as table_colourful1.
        item = ShopItemInstance.newBuilder().setId("table_colourful2")
                   .setType(ItemType.TABLE).setName("Color")
                   .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                   .setLuxury(7).setLevelrequired(24).setXp(3700)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_colourful2", item);
        //wall
        item = ShopItemInstance.newBuilder().setId("wallpaper_i2")
                    .setType(ItemType.WALL).setName("Stars")
                    .setMoney1Cost(-1).setMoney2Cost(17).setMoney1Sell(-1)
                    .setLuxury(10).setLevelrequired(24).setXp(15210)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_i2", item);

        // Cost 28000, xp 16380.
        item = ShopItemInstance.newBuilder().setId("wallpaper_i3")
                    .setType(ItemType.WALL).setName("Stars")
                    .setMoney1Cost(28000).setMoney2Cost(-1).setMoney1Sell(-1)
                    .setLuxury(10).setLevelrequired(24).setXp(16380)
                    .build();
        mWalls.add(item);
        mShopItemIntanceMap.put("wallpaper_i3", item);
        //level=25
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_luxury1")
                   .setType(ItemType.CHAIR).setName("Luxury")
                   .setMoney1Cost(5500).setMoney2Cost(-1).setMoney1Sell(2750)
                   .setLuxury(5).setLevelrequired(25).setXp(1870)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_luxury1", item);

        // Second-slot cost 10, sell 2800, xp 1904: the same sell and xp as chair_luxury2.
        item = ShopItemInstance.newBuilder().setId("chair_luxury3")
                   .setType(ItemType.CHAIR).setName("Luxury")
                   .setMoney1Cost(-1).setMoney2Cost(10).setMoney1Sell(2800)
                   .setLuxury(5).setLevelrequired(25).setXp(1904)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_luxury3", item);

        // Cost 5600, sell 2800, xp 1904.
        item = ShopItemInstance.newBuilder().setId("chair_luxury2")
                   .setType(ItemType.CHAIR).setName("Luxury")
                   .setMoney1Cost(5600).setMoney2Cost(-1).setMoney1Sell(2800)
                   .setLuxury(5).setLevelrequired(25).setXp(1904)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_luxury2", item);

        // Cost 5800, sell 2900, xp 1972.
        item = ShopItemInstance.newBuilder().setId("chair_luxury4")
                   .setType(ItemType.CHAIR).setName("Luxury")
                   .setMoney1Cost(5800).setMoney2Cost(-1).setMoney1Sell(2900)
                   .setLuxury(5).setLevelrequired(25).setXp(1972)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_luxury4", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_meadow_floortile")
                  .setType(ItemType.FLOOR).setName("meadow")
                  .setMoney1Cost(30000).setMoney2Cost(-1).setMoney1Sell(-1)
                  .setLuxury(14).setLevelrequired(25).setXp(18000)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_meadow_floortile", item);
        //window
        item = ShopItemInstance.newBuilder().setId("window_heart")
                   .setType(ItemType.DOORWINDOW).setName("Heart Window")
                   .setMoney1Cost(-1).setMoney2Cost(14).setMoney1Sell(10000)
                   .setLuxury(6).setLevelrequired(25).setXp(7600)
                   .setSubtype(ItemSubType.SUB_WINDOW_2)
                   .build();
        mDoorWindows.add(item);
        mShopItemIntanceMap.put("window_heart", item);

        //level=27
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_flower")
                   .setType(ItemType.CHAIR).setName("Flower")
                   .setMoney1Cost(7500).setMoney2Cost(-1).setMoney1Sell(3750)
                   .setLuxury(5).setLevelrequired(27).setXp(2700)
                   .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_flower", item);
        //floor
        item = ShopItemInstance.newBuilder().setId("floor_cream_cocoa_floortile")
                  .setType(ItemType.FLOOR).setName("Cream Cocoa")
                  .setMoney1Cost(-1).setMoney2Cost(20).setMoney1Sell(-1)
                  .setLuxury(15).setLevelrequired(27).setXp(21000)
                  .build();
        mFloors.add(item);
        mShopItemIntanceMap.put("floor_cream_cocoa_floortile", item);


        //level=28
        //table
        item = ShopItemInstance.newBuilder().setId("table_luxury2")
                    .setType(ItemType.TABLE).setName("Luxury")
                    .setMoney1Cost(12000).setMoney2Cost(-1).setMoney1Sell(6000)
                    .setLuxury(7).setLevelrequired(28).setXp(4440)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_luxury2", item);

        // Same numbers as table_luxury2.
        item = ShopItemInstance.newBuilder().setId("table_luxury1")
                    .setType(ItemType.TABLE).setName("Luxury")
                    .setMoney1Cost(12000).setMoney2Cost(-1).setMoney1Sell(6000)
                    .setLuxury(7).setLevelrequired(28).setXp(4440)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_luxury1", item);

        // Second-slot cost 13, sell 6500, xp 4810.
        item = ShopItemInstance.newBuilder().setId("table_luxury3")
                    .setType(ItemType.TABLE).setName("Luxury")
                    .setMoney1Cost(-1).setMoney2Cost(13).setMoney1Sell(6500)
                    .setLuxury(7).setLevelrequired(28).setXp(4810)
                    .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_luxury3", item);

        //level=29
        //chair
        item = ShopItemInstance.newBuilder().setId("chair_colorful1")
                    .setType(ItemType.CHAIR).setName("Colorful")
                    .setMoney1Cost(9500).setMoney2Cost(-1).setMoney1Sell(4750)
                    .setLuxury(6).setLevelrequired(29).setXp(3420)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_colorful1", item);

        // Cost 10000, sell 5000, xp 3700.
        item = ShopItemInstance.newBuilder().setId("chair_colorful2")
                    .setType(ItemType.CHAIR).setName("Colorful")
                    .setMoney1Cost(10000).setMoney2Cost(-1).setMoney1Sell(5000)
                    .setLuxury(6).setLevelrequired(29).setXp(3700)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_colorful2", item);

        // Second-slot cost 12, sell 5000, xp 3700.
        item = ShopItemInstance.newBuilder().setId("chair_colorful3")
                    .setType(ItemType.CHAIR).setName("Colorful")
                    .setMoney1Cost(-1).setMoney2Cost(12).setMoney1Sell(5000)
                    .setLuxury(6).setLevelrequired(29).setXp(3700)
                    .build();
        mChairs.add(item);
        mShopItemIntanceMap.put("chair_colorful3", item);
        //level=30
        //table
        item = ShopItemInstance.newBuilder().setId("table_pinkheart")
                   .setType(ItemType.TABLE).setName("Pink Heart")
                   .setMoney1Cost(15000).setMoney2Cost(-1).setMoney1Sell(7500)
                   .setLuxury(8).setLevelrequired(30).setXp(5550)
                   .build();
        mTables.add(item);
        mShopItemIntanceMap.put("table_pinkheart", item);

        //chair
        item = ShopItemInstance.newBuilder().setId("chair_37")
                   .setType(ItemType.CHAIR).setName("Leather Round")
                   .setMoney1Cost(12000).setMoney2Cost(-1).setMoney1Sell(6000)
                   .setLuxury(7).setLevelrequired(30).setXp(4440)
                   .build();
        mChairs.add(item);
        // With this put the static block ends, and every list and the map hold their final
        // contents before any caller can reach them.
        mShopItemIntanceMap.put("chair_37", item);

    }
}
