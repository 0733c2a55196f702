/*
 * Parses one achievement element from an XML DOM into an id, texts, a comparison operator, a set
 * of triggering event ids and a list of levels, then uses them to score progress. Index 0 of the
 * level list is always a placeholder with value 0, and each "level" child element follows it in
 * document order. process dispatches on the type chosen at parse time: SERIES walks the levels
 * after the current one while their thresholds pass, and ATTAIN only checks for a progress of 1.
 */
package com.doodlemobile.restaruant.achievements.datamodel;

import com.dm.restaurant.RestaurantProtos.Achievement.AchievementType;

import java.util.ArrayList;
import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AchievementDetails {

    private Integer achievementid = null;
    private String name = null;
    private String description = null;
    private Integer maxLevel = 0;
    private AchievementType type;
    private int progress = 0;

    public static final int OP_BIG_EQUAL = 0;
    public static final int OP_BIG = 1;
    public static final int OP_SMALL_EQUAL = 2;
    public static final int OP_SMALL = 3;

    /**
     * Stays OP_BIG_EQUAL when the "op" attribute matches none of the four names.
     */
    public int op_type = OP_BIG_EQUAL;

    public Integer getId()
    {
        return achievementid;
    }
    /**
     * Holds the single "eventid" read at parse time; getRegisterEvents hands out this set itself.
     */
    HashSet<Integer> mRegishtersEvent = new HashSet<Integer>();
    //为了方便处理，将attain类型的成就用1级的成就处理
    ArrayList<AchievementLevel> mLevels = new ArrayList<AchievementLevel>();

    public AchievementDetails(Node node)
    {
        this.parseAchievement(node);
    }

    private void parseAchievement(Node achievement) {
        Element node = (Element)achievement;
        // Integer.parseInt throws NumberFormatException when "id", "level" or "eventid" is not a
        // decimal integer, so the element must carry all three.
        achievementid = Integer.parseInt(node.getAttribute("id"));
        name = node.getAttribute("name");
        description = node.getAttribute("description");
        maxLevel = Integer.parseInt(node.getAttribute("level"));
        int eventid = Integer.parseInt(node.getAttribute("eventid"));
        mRegishtersEvent.add(eventid);
        String op = node.getAttribute("op");
        if(op.equals("OP_BIG_EQUAL"))
        {
            op_type = OP_BIG_EQUAL;
        }
        else if(op.equals("OP_BIG"))
        {
            op_type = OP_BIG;
        }
        else if(op.equals("OP_SMALL_EQUAL"))
        {
            op_type = OP_SMALL_EQUAL;
        }
        else if(op.equals("OP_SMALL"))
        {
            op_type = OP_SMALL;
        }

        //attain类型成就
        mLevels.add(new AchievementLevel());
        // getChildNodes also returns text and other nodes, so only elements named "level" become
        // levels.
        NodeList nodes = achievement.getChildNodes();
        for(int i = 0;i < nodes.getLength(); i ++)
        {
            Node childNode = nodes.item(i);
            if(childNode.getNodeName().equals("level"))
            {
                AchievementLevel l = new AchievementLevel(childNode);
                mLevels.add(l);
            }
        }
        //level为0
        if(maxLevel == null || maxLevel == 0)
        {
            setType(AchievementType.ATTAIN);
        }
        else
            setType(AchievementType.SERIES);
    }

    /**
     * Returns the new level reached, or -1 when nothing changed or the type is neither SERIES nor
     * ATTAIN; eventid is not used.
     */
    public int process(int eventid, int oldvalue,int level) {

        return AchievementType.SERIES == getType()?processSeries(eventid,oldvalue,level):
               AchievementType.ATTAIN == getType()?processAttain(eventid,oldvalue):
                   -1;
    }

    public HashSet<Integer> getRegisterEvents()
    {
        return mRegishtersEvent;
    }
    /**
     * Starting at level+1, advances while each next threshold passes under op_type and stops at
     * the end of the list, returning the highest level in that unbroken run. Example: level values
     * [0,10,20,30], OP_BIG_EQUAL, level 1, progress 25: level 2 passes (25>=20), level 3 fails, so
     * 2 is returned. If level+1 fails at once, -1 is returned even if a later level would pass.
     */
    private int processSeries(int eventid,int progress,int level)
    {
        if(level<mLevels.size()-1)
        {
            boolean moreLevel =false;
            int i = level + 1;
            for(AchievementLevel al=mLevels.get(i);al.process(op_type,progress);al=mLevels.get(i))
            {
                i++;
                moreLevel=true;
                if(i==mLevels.size())
                    break;
            }

            //需要在完成该成就之前所有等级
            return moreLevel ?i-1:-1;
        }
        else
            return -1;
    }
    private int processAttain(int eventid,int progress)
    {
        // Only a progress of exactly 1 counts, and it always yields level 1.
        return progress==1? 1:-1;
    }
    public void setType(AchievementType type) {

        this.type = type;
    }

    public AchievementType getType() {
        return type;
    }


}
