/*
 * Keeps the client's state in static fields: the current user, the viewed friend's information,
 * the community, friend and request lists, the news feed, dish completion hats and all orders.
 * Each people list has a HashSet of doodle ids alongside it, and both are updated together by most
 * setters and add/remove calls. Several getters return MockData instead when Debug.isOnLine is
 * false, but setters always write the live fields. Lists are returned as they are, so callers
 * share and can change them.
 */
package com.dm.restaurant;

import com.dm.restaurant.RestaurantProtos.Achievement;
import com.dm.restaurant.RestaurantProtos.Dish;
import com.dm.restaurant.RestaurantProtos.DishFinish;
import com.dm.restaurant.RestaurantProtos.Event;
import com.dm.restaurant.RestaurantProtos.NewsFeed;
import com.dm.restaurant.RestaurantProtos.OnePersonInformation;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.restaruant.achievements.datamodel.DoodleEvent;
import com.doodlemobile.restruant.achievements.ClientAchievementProp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataCenter
{
    /**
     * Set only through setMe. The online branches of the happiness and XP methods use it directly,
     * so it must be set before they run.
     */
    private static User Me;
    public static ArrayList<Event> mEvents = new ArrayList<Event>();
    /**
     * The ArrayList keeps order for display; the matching set of doodle ids answers lookups such
     * as isFriend.
     */
    private static ArrayList<PersonSimple> mCommunity = new ArrayList<PersonSimple>();
    private static HashSet<String> mCommunitySet = new HashSet<String>();
    private static ArrayList<PersonSimple> mFriends = new ArrayList<PersonSimple>();
    private static HashSet<String> mFriendsSet = new HashSet<String>();
    private static ArrayList<PersonSimple> mRequestFriends = new ArrayList<PersonSimple>();
    private static HashSet<String> mRequestFriendsSet = new HashSet<String>();
    private static ArrayList<NewsFeed> mNewsFeed = new ArrayList<NewsFeed>();
    private static HashSet<String> mNewsFeedSet = new HashSet<String>();

    /**
     * Maps a dish id to its chief hat count; a count of 3 marks an expert dish in the totals
     * below.
     */
    public static HashMap<String, Integer> mDishFinishs = new HashMap<String, Integer>();// 记录DISH的完成度

    public static ArrayList<Course> mDishesForPerson = new ArrayList<Course>(); // 所有的订单，已完成，进行中，待服务
    public static int mExpertDish = 0;   //记录大厨菜
    public static int mChiefHat = 0;   //记录大厨帽子数
    
    /**
     * When offline this returns MockData.Me, and whatever was passed to setMe is ignored.
     */
    public static User getMe()
    {
        if (Debug.isOnLine)
            return Me;
        return MockData.Me;
    }

    public static void setMe(User me)
    {
        Me = me;
    }
    
    /**
     * Stored and returned as given, with no online or offline switch.
     */
    public static OnePersonInformation mFriend = null;
    public static OnePersonInformation getFriend()
    {
        return mFriend;
    }

    public static void setFriend(OnePersonInformation friend)
    {
        mFriend = friend;
    }

    public static ArrayList<PersonSimple> getCommunity()
    {
        if (Debug.isOnLine)
        {
            // The null check makes this return a new empty list rather than null.
            if (mCommunity != null)
            {
                return mCommunity;
            }
            mCommunity = new ArrayList<PersonSimple>();
            return mCommunity;
        }
        else
        {
            return MockData.mCommunity;
        }
    }

    /**
     * Fills the same list object in place, so references from getCommunity see the new contents.
     * Duplicate ids stay in the list but collapse in the set.
     */
    public static void setCommunity(List<PersonSimple> pe)
    {
        mCommunity.clear();
        mCommunitySet.clear();
        for (int i = 0; i < pe.size(); i++)
        {
            mCommunity.add(pe.get(i));
            mCommunitySet.add(pe.get(i).getDoodleid());
        }
    }

    public static void clearCommunity()
    {
        mCommunity.clear();
    }

    public static ArrayList<PersonSimple> getFriends()
    {
        if (Debug.isOnLine)
        {
            return mFriends;
        }
        else
        {
            return MockData.mFriends;
        }

    }

    /**
     * Replaces the contents in place in the same way as setCommunity, keeping the id set in step.
     */
    public static void setFriends(List<PersonSimple> pe)
    {
        mFriends.clear();
        mFriendsSet.clear();
        for (int i = 0; i < pe.size(); i++)
        {
            mFriends.add(pe.get(i));
            mFriendsSet.add(pe.get(i).getDoodleid());
        }
    }

    /**
     * Reads the live id set even when offline.
     */
    public static boolean isFriend(String id)
    {
        return mFriendsSet.contains(id);
    }

    public static ArrayList<PersonSimple> getRequestFriends()
    {
        if (Debug.isOnLine)
            return mRequestFriends;
        else
            return MockData.mRequestFriends;
    }

    /**
     * Clears the list, then adds each person to it and each doodle id to mRequestFriendsSet.
     */
    public static void setRequestFriends(List<PersonSimple> pe)
    {
        mRequestFriends.clear();
        for (int i = 0; i < pe.size(); i++)
        {
            mRequestFriends.add(pe.get(i));
            mRequestFriendsSet.add(pe.get(i).getDoodleid());
            
        }
    }

    public static ArrayList<NewsFeed> getNewsFeeds()
    {
        if (Debug.isOnLine)
            return mNewsFeed;
        else
            return MockData.mNewsFeed;
    }

    public static void setNewsFeed(ArrayList<NewsFeed> pe)
    {
        mNewsFeed.clear();
        for (int i = 0; i < pe.size(); i++)
        {
            mNewsFeed.add(pe.get(i));
        }
    }

    /**
     * Scans the list by doodle id and returns early on a match, so a friend is never added twice.
     */
    public static void addFriend(PersonSimple person)
    {
        for (int i = 0; i < mFriends.size(); i++)
        {
            if (mFriends.get(i).getDoodleid().equals(person.getDoodleid()))
                return;
        }
        mFriends.add(person);
        mFriendsSet.add(person.getDoodleid());
    }

    /**
     * The list entry is removed only if an equal message is present, while the set entry is
     * removed by doodle id either way.
     */
    public static void removeFriend(PersonSimple person)
    {
        mFriends.remove(person);
        mFriendsSet.remove(person.getDoodleid());
    }

    /**
     * Same doodle id duplicate check as addFriend, applied to pending requests.
     */
    public static void addRequest(PersonSimple person)
    {
        for (int i = 0; i < mRequestFriends.size(); i++)
        {
            if (mRequestFriends.get(i).getDoodleid().equals(person.getDoodleid()))
                return;
        }
        mRequestFriends.add(person);
        mRequestFriendsSet.add(person.getDoodleid());
    }

    public static void removeRequest(PersonSimple person)
    {
        mRequestFriends.remove(person);
        mRequestFriendsSet.remove(person.getDoodleid());
    }

    /**
     * Same doodle id duplicate check as addFriend, applied to the community.
     */
    public static void addCommunity(PersonSimple person)
    {
        for (int i = 0; i < mCommunity.size(); i++)
        {
            if (mCommunity.get(i).getDoodleid().equals(person.getDoodleid()))
                return;
        }
        mCommunity.add(person);
        mCommunitySet.add(person.getDoodleid());
    }

    public static void removeCommunity(PersonSimple person)
    {
        mCommunity.remove(person);
        mCommunitySet.remove(person.getDoodleid());
    }

    public static void clearFriends()
    {
        mFriends.clear();
        mFriendsSet.clear();
    }

    public static ArrayList<Dish> getAllFood()
    {
        return Dishes.mAllFood;
    }

    public static ArrayList<Dish> getDinner()
    {
        return Dishes.mDinnerFood;
    }

    public static ArrayList<Dish> getDesertFood()
    {
        return Dishes.mDesertFood;
    }

    public static ArrayList<Dish> getFastFood()
    {
        return Dishes.mFastFood;
    }

    /**
     * Example: hats 3, 1 and 3 give mChiefHat = 7 and mExpertDish = 2. A repeated dish id keeps
     * only its last value in the map, but both entries count toward the totals.
     */
    public static void setDishFinish(List<DishFinish> list)
    {
        mDishFinishs.clear();
        int expert = 0;
        int hat = 0;
        for (int i = 0; i < list.size(); i++)
        {
            DishFinish dish = list.get(i);
            mDishFinishs.put(dish.getDishid(), dish.getChiefhat());
            int z = dish.getChiefhat();
            hat += z;
            if (z == 3)
                expert++;
        }
        mExpertDish = expert;
        mChiefHat = hat;
    }

    /**
     * Recomputes both totals from the map after entries in mDishFinishs were changed directly.
     */
    public static void updateDishFinish()
    {
        int expert = 0;
        int hat = 0;
        Set<String> keys = mDishFinishs.keySet();
        for (String key : keys)
        {
            int z = mDishFinishs.get(key);
            hat += z;
            if (z == 3)
                ++expert;
        }
        mExpertDish = expert;
        mChiefHat = hat;
    }

    public static ArrayList<Course> getDishForPerson()
    {
        if (Debug.isOnLine)
            return mDishesForPerson;
        else
            return MockData.mDishes;
    }

    /**
     * Adds one and caps at 100, so 100 stays 100.
     */
    public static void plusHappiness()
    {
        if (Debug.isOnLine)
        {
            int i = Me.happiness;
            i += 1;
            if (i > 100)
                i = 100;
            Me.happiness = i;
        }
        else
        {
            int i = MockData.Me.happiness;
            i += 1;
            if (i > 100)
                i = 100;

            MockData.Me.happiness = i;
        }
    }

    /**
     * Subtracts one and floors at 10, so 10 stays 10.
     */
    public static void minusHappiness()
    {
        if (Debug.isOnLine)
        {
            int i = Me.happiness;
            i -= 1;
            if (i < 10)
                i = 10;
            Me.happiness = i;
        }
        else
        {
            int i = MockData.Me.happiness;
            i -= 1;
            if (i < 10)
                i = 10;

            MockData.Me.happiness = i;
        }
    }
    /**
     * Passes the XP to the current user and returns null in both branches.
     */
    public static Event addXP(int xp)
    {
        if (Debug.isOnLine)
        {
            Me.addXp(xp);
        }
        else
        {
            MockData.Me.addXp(xp);
        }
        return null;
    }

    // The other version's requests call these.

    private static ClientAchievementProp mAchievementProp = new ClientAchievementProp(
            new ArrayList<DoodleEvent>(), new ArrayList<Achievement>());

    public static ClientAchievementProp getAchievementProp()
    {
        return mAchievementProp;
    }

    /**
     * Removes the people of this user name from the community (1), the friends (2) or the
     * pending friend requests (3), list and id set alike.
     */
    public static void removePreson(String username, int which)
    {
        ArrayList<PersonSimple> list = which == 1 ? mCommunity : which == 2 ? mFriends : mRequestFriends;
        HashSet<String> set = which == 1 ? mCommunitySet : which == 2 ? mFriendsSet : mRequestFriendsSet;
        // Walking backwards means removing entry i does not shift entries still to be checked. Any
        // value of which other than 1 or 2 selects the request list.
        for (int i = list.size() - 1; i >= 0; i--)
        {
            if (list.get(i).getUsername().equals(username))
                set.remove(list.remove(i).getDoodleid());
        }
    }
}
