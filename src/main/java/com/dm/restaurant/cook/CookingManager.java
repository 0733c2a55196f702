/*
 * Holds a fixed table that maps dish ids to three cooking steps, each an action word paired with
 * an image name. A static initializer fills the table once, when the class is loaded.
 * getCookingStep looks a dish up by exact id and returns null for any id not in the table. Lookups
 * return the stored objects themselves, and both the map and CookingStep's fields can be modified.
 * A caller that edits a returned entry therefore changes it for every later lookup.
 */
package com.dm.restaurant.cook;

import java.util.HashMap;
import java.util.Set;

public class CookingManager {
    /**
     * Unsynchronized, package-visible HashMap. The static block is the only writer in this file
     * and stores 40 distinct ids. A second put with the same id would silently replace the first
     * entry.
     */
    static HashMap<String, CookingStep> cookingStepGroup = new HashMap<String, CookingStep>();
    static {
        //Make Hot Dog
        CookingStep vegetarian_hotdog = new CookingStep();
        // Each value is stored exactly as written, with no validation of either the action word or
        // the image name.
        vegetarian_hotdog.firstStep = "rinse";
        vegetarian_hotdog.firstImg = "dogs";
        vegetarian_hotdog.secondStep = "slice";
        vegetarian_hotdog.secondImg = "fries";
        vegetarian_hotdog.thirdStep = "dice";
        vegetarian_hotdog.thirdImg = "condiments";
        // This entry is stored under "hotdogs", so lookups must use that exact id; the local
        // variable's name plays no part in the key.
        cookingStepGroup.put("hotdogs", vegetarian_hotdog);
        
        //Make clubhouse_sandwich
        CookingStep clubhouse_sandwich = new CookingStep();
        clubhouse_sandwich.firstStep = "rinse";
        clubhouse_sandwich.firstImg = "cucumber";
        clubhouse_sandwich.secondStep = "slice";
        clubhouse_sandwich.secondImg = "bread";
        // An action word may repeat within a dish: "slice" is both the second and third step here,
        // on different images.
        clubhouse_sandwich.thirdStep = "slice";
        clubhouse_sandwich.thirdImg = "chicken";
        cookingStepGroup.put("clubhouse_sandwich", clubhouse_sandwich);

        //Make hamburger
        CookingStep hamburger = new CookingStep();
        hamburger.firstStep = "slice";
        hamburger.firstImg = "tomatoes";
        hamburger.secondStep = "dice";
        // Image names are used as they stand, including "baconic".
        hamburger.secondImg = "baconic";
        hamburger.thirdStep = "shape";
        hamburger.thirdImg = "patties";
        cookingStepGroup.put("hamburger", hamburger);

        //Make lasagna
        CookingStep lasagna = new CookingStep();
        lasagna.firstStep = "wash";
        lasagna.firstImg = "pasta";
        lasagna.secondStep = "chop";
        lasagna.secondImg = "carrots";
        lasagna.thirdStep = "peel";
        lasagna.thirdImg = "zucchini";
        cookingStepGroup.put("lasagna", lasagna);

        //Make Basic French Toast
        CookingStep powdered_french_toast = new CookingStep();
        powdered_french_toast.firstStep = "beat";
        powdered_french_toast.firstImg = "eggs";
        powdered_french_toast.secondStep = "measure";
        powdered_french_toast.secondImg = "milk";
        powdered_french_toast.thirdStep = "dip";
        powdered_french_toast.thirdImg = "bread";
        cookingStepGroup.put("powdered_french_toast", powdered_french_toast);

        //Make Parisian Baguette
        CookingStep parisian_baguette = new CookingStep();
        // The first pair, "beat" on "eggs", is the same as powdered_french_toast's first step.
        // Equal pairs in different dishes are still separate objects holding equal strings.
        parisian_baguette.firstStep = "beat";
        parisian_baguette.firstImg = "eggs";
        parisian_baguette.secondStep = "pour";
        parisian_baguette.secondImg = "salt";
        parisian_baguette.thirdStep = "mix";
        parisian_baguette.thirdImg = "flour";
        // The pair "mix" on "flour" also ends cheeseravioli and buttermilk_pancakes.
        cookingStepGroup.put("parisian_baguette", parisian_baguette);

        //Make Garlic Artichoke Pizza
        CookingStep garlic_artichoke_pizza  = new CookingStep();
        garlic_artichoke_pizza.firstStep = "slice";
        garlic_artichoke_pizza.firstImg = "artichoke";
        garlic_artichoke_pizza.secondStep = "knead";
        garlic_artichoke_pizza.secondImg = "dough";
        garlic_artichoke_pizza.thirdStep = "shred";
        garlic_artichoke_pizza.thirdImg = "cheese";
        cookingStepGroup.put("garlic_artichoke_pizza", garlic_artichoke_pizza);

        //Make Loco Moco
        CookingStep loco_moco   = new CookingStep();
        loco_moco.firstStep = "crack";
        loco_moco.firstImg = "eggs";
        loco_moco.secondStep = "grind";
        loco_moco.secondImg = "beef";
        loco_moco.thirdStep = "steam";
        loco_moco.thirdImg = "rice";
        cookingStepGroup.put("loco_moco", loco_moco);
        //Make Potpie
        CookingStep potpie   = new CookingStep();
        // "slice" is the first and third action here; only the image differs, carrots versus
        // chicken.
        potpie.firstStep = "slice";
        potpie.firstImg = "carrots";
        potpie.secondStep = "wash";
        potpie.secondImg = "peas";
        potpie.thirdStep = "slice";
        potpie.thirdImg = "chicken";
        cookingStepGroup.put("potpie", potpie);
        
        //Make Crabcake
        CookingStep crabcake   = new CookingStep();
        crabcake.firstStep = "shred";
        crabcake.firstImg = "crab";
        crabcake.secondStep = "add";
        crabcake.secondImg = "butter";
        crabcake.thirdStep = "mix";
        crabcake.thirdImg = "ingredients";
        cookingStepGroup.put("crabcake", crabcake);
        
        //Make Tikka Masala Kabobs
        CookingStep tikka_masala_kabobs   = new CookingStep();
        tikka_masala_kabobs.firstStep = "crush";
        tikka_masala_kabobs.firstImg = "garlic";
        tikka_masala_kabobs.secondStep = "slice";
        tikka_masala_kabobs.secondImg = "peppers";
        tikka_masala_kabobs.thirdStep = "rince";
        // The action word is stored with the spelling shown, so anything matching on step text
        // must use it as written.
        tikka_masala_kabobs.thirdImg = "rice";
        cookingStepGroup.put("tikka_masala_kabobs", tikka_masala_kabobs);
        
        //Make Cheeseravioli
        CookingStep cheeseravioli   = new CookingStep();
        // This entry matches parisian_baguette in its first and third pairs. It differs only in
        // the middle step, "chop" on "onion" instead of "pour" on "salt".
        cheeseravioli.firstStep = "beat";
        cheeseravioli.firstImg = "eggs";
        cheeseravioli.secondStep = "chop";
        cheeseravioli.secondImg = "onion";
        cheeseravioli.thirdStep = "mix";
        cheeseravioli.thirdImg = "flour";
        cookingStepGroup.put("cheeseravioli", cheeseravioli);
        
        //Make Chicknenuggets
        CookingStep chickennuggets   = new CookingStep();
        // "prep" appears only here and in honey_glazed_ham.
        chickennuggets.firstStep = "prep";
        chickennuggets.firstImg = "chicken";
        chickennuggets.secondStep = "dice";
        chickennuggets.secondImg = "peppers";
        chickennuggets.thirdStep = "chop";
        chickennuggets.thirdImg = "celery";
        cookingStepGroup.put("chickennuggets", chickennuggets);
        
        //Make Super Chunk Fruit Salad
        CookingStep super_chunk_fruit_salad   = new CookingStep();
        // "apples" is also the first image of sweetcandyapple, paired with "skewer" there.
        super_chunk_fruit_salad.firstStep = "slice";
        super_chunk_fruit_salad.firstImg = "apples";
        super_chunk_fruit_salad.secondStep = "cut";
        super_chunk_fruit_salad.secondImg = "orange";
        super_chunk_fruit_salad.thirdStep = "rinse";
        super_chunk_fruit_salad.thirdImg = "strawberry";
        cookingStepGroup.put("super_chunk_fruit_salad", super_chunk_fruit_salad);
        
        //Make Spaghetti & Meatball
        CookingStep spaghetti_and_meatball   = new CookingStep();
        spaghetti_and_meatball.firstStep = "knead";
        spaghetti_and_meatball.firstImg = "pasta";
        spaghetti_and_meatball.secondStep = "slice";
        spaghetti_and_meatball.secondImg = "tomatoes";
        spaghetti_and_meatball.thirdStep = "shape";
        spaghetti_and_meatball.thirdImg = "meatball";
        cookingStepGroup.put("spaghetti_and_meatball", spaghetti_and_meatball);
        
        //Make Banana Bread
        CookingStep banana_bread   = new CookingStep();
        banana_bread.firstStep = "smash";
        banana_bread.firstImg = "bananas";
        banana_bread.secondStep = "melt";
        banana_bread.secondImg = "butter";
        banana_bread.thirdStep = "sift";
        banana_bread.thirdImg = "sugar";
        cookingStepGroup.put("banana_bread", banana_bread);
        
        //Make Broccoli Soup
        CookingStep broccolisoup  = new CookingStep();
        broccolisoup.firstStep = "slice";
        broccolisoup.firstImg = "broccoli";
        broccolisoup.secondStep = "chop";
        broccolisoup.secondImg = "garlic";
        broccolisoup.thirdStep = "melt";
        broccolisoup.thirdImg = "butter";
        cookingStepGroup.put("broccolisoup", broccolisoup);
        
        //Make Buttermilk Pancakes
        CookingStep buttermilk_pancakes   = new CookingStep();
        buttermilk_pancakes.firstStep = "beat";
        buttermilk_pancakes.firstImg = "eggs";
        // This entry differs from parisian_baguette only in the second image: "pour" on "milk"
        // here versus "pour" on "salt" there.
        buttermilk_pancakes.secondStep = "pour";
        buttermilk_pancakes.secondImg = "milk";
        buttermilk_pancakes.thirdStep = "mix";
        buttermilk_pancakes.thirdImg = "flour";
        cookingStepGroup.put("buttermilk_pancakes", buttermilk_pancakes);
        
        //Make Seafood Paella
        CookingStep seafood_paella   = new CookingStep();
        // Of the 40 dishes, only this one uses the action "clean".
        seafood_paella.firstStep = "clean";
        seafood_paella.firstImg = "prawns";
        seafood_paella.secondStep = "slice";
        seafood_paella.secondImg = "chicken";
        seafood_paella.thirdStep = "wash";
        seafood_paella.thirdImg = "rice";
        cookingStepGroup.put("seafood_paella", seafood_paella);
        
        //Make Pot Roast
        CookingStep potroast   = new CookingStep();
        potroast.firstStep = "peel";
        potroast.firstImg = "potatoes";
        potroast.secondStep = "mince";
        potroast.secondImg = "garlic";
        potroast.thirdStep = "cut";
        potroast.thirdImg = "beef";
        cookingStepGroup.put("potroast", potroast);
        
        //Make Bruschetta
        CookingStep bruschetta   = new CookingStep();
        // "slice" is both the second and third step here, on tomatoes and then bread.
        bruschetta.firstStep = "chop";
        bruschetta.firstImg = "garlic";
        bruschetta.secondStep = "slice";
        bruschetta.secondImg = "tomatoes";
        bruschetta.thirdStep = "slice";
        bruschetta.thirdImg = "bread";
        cookingStepGroup.put("bruschetta", bruschetta);
        
        //Make Alfred Meatballs
        CookingStep alfred_meatballs   = new CookingStep();
        // "chop" is both the first and third step here, with "slice" between them.
        alfred_meatballs.firstStep = "chop";
        alfred_meatballs.firstImg = "onion";
        alfred_meatballs.secondStep = "slice";
        alfred_meatballs.secondImg = "bread";
        alfred_meatballs.thirdStep = "chop";
        alfred_meatballs.thirdImg = "beef";
        cookingStepGroup.put("alfred_meatballs", alfred_meatballs);
        
        //Make Stuffed Clams
        CookingStep stuffedclams  = new CookingStep();
        // The last two steps share the action "chop", once on onion and once on garlic.
        stuffedclams.firstStep = "rinse";
        stuffedclams.firstImg = "clams";
        stuffedclams.secondStep = "chop";
        stuffedclams.secondImg = "onion";
        stuffedclams.thirdStep = "chop";
        stuffedclams.thirdImg = "garlic";
        cookingStepGroup.put("stuffedclams", stuffedclams);
        
        //Make MeatLoaf
        CookingStep meatloaf   = new CookingStep();
        // Two consecutive "chop" steps, on beef and then onion, come before the final "beat" on
        // "eggs".
        meatloaf.firstStep = "chop";
        meatloaf.firstImg = "beef";
        meatloaf.secondStep = "chop";
        meatloaf.secondImg = "onion";
        meatloaf.thirdStep = "beat";
        meatloaf.thirdImg = "eggs";
        cookingStepGroup.put("meatloaf", meatloaf);
        
        //Make Roast Chicken
        CookingStep roastchicken   = new CookingStep();
        roastchicken.firstStep = "mash";
        roastchicken.firstImg = "garlic";
        roastchicken.secondStep = "squeeze";
        roastchicken.secondImg = "lemon";
        roastchicken.thirdStep = "truss";
        roastchicken.thirdImg = "chicken";
        cookingStepGroup.put("roastchicken", roastchicken);
        
        //Make Classic Steak
        CookingStep classicsteak   = new CookingStep();
        classicsteak.firstStep = "slice";
        classicsteak.firstImg = "steak";
        classicsteak.secondStep = "wash";
        classicsteak.secondImg = "lettuce";
        classicsteak.thirdStep = "dice";
        classicsteak.thirdImg = "potatoes";
        cookingStepGroup.put("classicsteak", classicsteak);
        
        //Make Honey Glazed Ham
        CookingStep honey_glazed_ham   = new CookingStep();
        honey_glazed_ham.firstStep = "heat";
        honey_glazed_ham.firstImg = "honey";
        honey_glazed_ham.secondStep = "prep";
        honey_glazed_ham.secondImg = "ham";
        honey_glazed_ham.thirdStep = "slice";
        honey_glazed_ham.thirdImg = "pineapple";
        cookingStepGroup.put("honey_glazed_ham", honey_glazed_ham);
        
        //Make Lobster
        CookingStep lobster   = new CookingStep();
        lobster.firstStep = "juice";
        lobster.firstImg = "lemon";
        lobster.secondStep = "melt";
        lobster.secondImg = "butter";
        lobster.thirdStep = "boil";
        // The third image here is "water", the only step in the table that does not name a food
        // item.
        lobster.thirdImg = "water";
        cookingStepGroup.put("lobster", lobster);
        
        //Make Donuts
        CookingStep donuts   = new CookingStep();
        donuts.firstStep = "whisk";
        donuts.firstImg = "eggs";
        donuts.secondStep = "sift";
        donuts.secondImg = "flour";
        donuts.thirdStep = "add";
        donuts.thirdImg = "milk";
        cookingStepGroup.put("donuts", donuts);
        
        //Make Sticky Buns
        CookingStep sticky_buns   = new CookingStep();
        // "sift" is both the first and last step, on sugar and then flour.
        sticky_buns.firstStep = "sift";
        sticky_buns.firstImg = "sugar";
        sticky_buns.secondStep = "melt";
        sticky_buns.secondImg = "butter";
        sticky_buns.thirdStep = "sift";
        sticky_buns.thirdImg = "flour";
        cookingStepGroup.put("sticky_buns", sticky_buns);
        
        //Make Ginger Bread Man
        CookingStep gingerbreadman   = new CookingStep();
        gingerbreadman.firstStep = "sift";
        gingerbreadman.firstImg = "milk";
        gingerbreadman.secondStep = "add";
        gingerbreadman.secondImg = "sugar";
        gingerbreadman.thirdStep = "shape";
        gingerbreadman.thirdImg = "ginger";
        cookingStepGroup.put("gingerbreadman", gingerbreadman);
        
        //Make Ice Cream Sundae
        CookingStep ice_cream_sundae   = new CookingStep();
        // The final pair, "whisk" on "cream", also ends berrycheesecake.
        ice_cream_sundae.firstStep = "measure";
        ice_cream_sundae.firstImg = "milk";
        ice_cream_sundae.secondStep = "add";
        ice_cream_sundae.secondImg = "sugar";
        ice_cream_sundae.thirdStep = "whisk";
        ice_cream_sundae.thirdImg = "cream";
        cookingStepGroup.put("ice_cream_sundae", ice_cream_sundae);
        
        //Make Angel Fruit Cake
        CookingStep angel_fruit_cake   = new CookingStep();
        angel_fruit_cake.firstStep = "wash";
        angel_fruit_cake.firstImg = "strawberry";
        angel_fruit_cake.secondStep = "sift";
        angel_fruit_cake.secondImg = "flour";
        angel_fruit_cake.thirdStep = "beat";
        angel_fruit_cake.thirdImg = "eggs";
        cookingStepGroup.put("angel_fruit_cake", angel_fruit_cake);
        
        //Make Angel Food Cake
        CookingStep angelfoodcake   = new CookingStep();
        // These three pairs are identical to lambcake's, so the two ids return equal content in
        // distinct objects.
        angelfoodcake.firstStep = "sift";
        angelfoodcake.firstImg = "sugar";
        angelfoodcake.secondStep = "beat";
        angelfoodcake.secondImg = "eggs";
        angelfoodcake.thirdStep = "add";
        angelfoodcake.thirdImg = "milk";
        cookingStepGroup.put("angelfoodcake", angelfoodcake);
        
        //Make Pink Cotton Candy
        CookingStep pinkcottoncandy   = new CookingStep();
        // "add" is used for both the first and second steps here, on butter and then milk.
        pinkcottoncandy.firstStep = "add";
        pinkcottoncandy.firstImg = "butter";
        pinkcottoncandy.secondStep = "add";
        pinkcottoncandy.secondImg = "milk";
        pinkcottoncandy.thirdStep = "sift";
        pinkcottoncandy.thirdImg = "sugar";
        cookingStepGroup.put("pinkcottoncandy", pinkcottoncandy);
        
        //Make Egg Cookies
        CookingStep eggcookies   = new CookingStep();
        eggcookies.firstStep = "add";
        eggcookies.firstImg = "flour";
        eggcookies.secondStep = "sift";
        eggcookies.secondImg = "sugar";
        eggcookies.thirdStep = "shape";
        // "patties" is also the third image of hamburger, both times with the action "shape".
        eggcookies.thirdImg = "patties";
        cookingStepGroup.put("eggcookies", eggcookies);
        
        //Make Berry Cheesecake
        CookingStep berrycheesecake   = new CookingStep();
        // Only this entry uses the image "yolks" and the action "separate".
        berrycheesecake.firstStep = "separate";
        berrycheesecake.firstImg = "yolks";
        berrycheesecake.secondStep = "sift";
        berrycheesecake.secondImg = "sugar";
        berrycheesecake.thirdStep = "whisk";
        berrycheesecake.thirdImg = "cream";
        cookingStepGroup.put("berrycheesecake", berrycheesecake);
        
        //Make Sweet Candy Apple
        CookingStep sweetcandyapple   = new CookingStep();
        sweetcandyapple.firstStep = "skewer";
        sweetcandyapple.firstImg = "apples";
        sweetcandyapple.secondStep = "heat";
        sweetcandyapple.secondImg = "honey";
        sweetcandyapple.thirdStep = "sift";
        sweetcandyapple.thirdImg = "sugar";
        cookingStepGroup.put("sweetcandyapple", sweetcandyapple);
        
        //Make Clown Around Cupcake
        CookingStep clownaroundcupcake   = new CookingStep();
        // "soften" appears only here; the neighbouring dishes use "melt" on butter.
        clownaroundcupcake.firstStep = "sift";
        clownaroundcupcake.firstImg = "sugar";
        clownaroundcupcake.secondStep = "soften";
        clownaroundcupcake.secondImg = "butter";
        clownaroundcupcake.thirdStep = "whisk";
        clownaroundcupcake.thirdImg = "eggs";
        cookingStepGroup.put("clownaroundcupcake", clownaroundcupcake);
        
        //Make Lamb Cake
        CookingStep lambcake   = new CookingStep();
        lambcake.firstStep = "sift";
        lambcake.firstImg = "sugar";
        lambcake.secondStep = "beat";
        lambcake.secondImg = "eggs";
        lambcake.thirdStep = "add";
        lambcake.thirdImg = "milk";
        // lambcake is the last of the 40 entries and equals angelfoodcake step for step. Both ids
        // resolve, each to its own object.
        cookingStepGroup.put("lambcake", lambcake);
    }
    //A simple cookingstep class thats contain 6 elements to represent 3 steps for making dishes
    public static class CookingStep {
        /**
         * Fields are public, mutable and default to null. Each of the 40 entries above sets all
         * six, so a returned entry has no null field unless a caller clears one.
         */
        public String firstStep;
        /**
         * Each image field pairs with the step field of the same position: firstStep with
         * firstImg, secondStep with secondImg, thirdStep with thirdImg.
         */
        public String firstImg;
        public String secondStep;
        public String secondImg;
        public String thirdStep;
        public String thirdImg;
    }
    //Get steps and images of dish 
    public static CookingStep getCookingStep(String dishId){
        // The keySet check uses the map's hashing, so a lookup costs two hash probes. Because
        // every stored value is non-null, the result is the same as a plain get: the entry for a
        // known id, otherwise null.
        Set<String> idSet = cookingStepGroup.keySet();
        // A null dishId is accepted. HashMap allows lookups with null, and no null key was stored,
        // so the check fails and null is returned.
        if(idSet.contains(dishId)){
            // The shared instance is returned, so any caller change to its fields stays in the
            // table for later lookups.
            return cookingStepGroup.get(dishId);
        }
        // Ids must match exactly and are case-sensitive. For example, getCookingStep("hotdog") and
        // getCookingStep("Hamburger") both reach this line and return null, while "hotdogs" and
        // "hamburger" return entries.
        return null;
    }

}
