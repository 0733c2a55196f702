/*
 * Keeps named integer properties and achievement levels in two static maps, so every instance
 * reads and writes the same data. The constructor stores nothing from its arguments.
 */
package com.doodlemobile.restruant.achievements;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.restaruant.achievements.datamodel.DoodleEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class ClientAchievementProp {
    private static HashMap<String,Integer> mProps = new HashMap<String,Integer>();
    private static HashMap<Integer,Integer> mSAchs = new HashMap<Integer,Integer>();
    MainActivity mContext=null;

    public ClientAchievementProp(ArrayList<DoodleEvent> events,
                                 ArrayList<RestaurantProtos.Achievement> achievements) {

    }

    /**
     * An unknown name is stored with 0 before being returned, so a later lookup finds it; the
     * result is never null.
     */
    public Integer loadProp(String propname)
    {
        if(mProps.containsKey(propname))
            return mProps.get(propname);
        else
        {
            mProps.put(propname,0);
            return mProps.get(propname);
        }
    }
    public void updateProp(String eventname,int value)
    {
        mProps.put(eventname,value);

    }
    /**
     * Unlike loadProp, a missing id returns 0 without storing it.
     */
    public Integer loadAchs(Integer achname)
    {
        if(mSAchs.containsKey(achname))
            return mSAchs.get(achname);
        else
            return 0;
    }

    /**
     * Overwrites any earlier level for the id, including a higher one.
     */
    public void setAchievement(int achid, int level) {
        mSAchs.put(achid,level);
    }

}
