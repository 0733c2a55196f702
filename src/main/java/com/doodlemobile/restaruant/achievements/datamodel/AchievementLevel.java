/*
 * One threshold of an achievement, parsed from a "level" element, with the test that compares a
 * progress value against it using an AchievementDetails operator code. The no-argument constructor
 * leaves value at 0 and the strings null; AchievementDetails uses that for its level-0
 * placeholder.
 */
package com.doodlemobile.restaruant.achievements.datamodel;

import java.util.HashSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AchievementLevel {
    public String levelid = null;
    public String description = null;
    public int value = 0;

    public AchievementLevel()
    {

    }
    public AchievementLevel(Node node)
    {
        parseAchievementLevel(node);
    }


    private HashSet<Integer> mRegishtersEvent = new HashSet<Integer>();

    private void parseAchievementLevel(Node achievement) {
        Element node = (Element)achievement;
        levelid = node.getAttribute("id");
        description = node.getAttribute("description");
        // Throws NumberFormatException when "value" is not a decimal integer.
        value = Integer.parseInt(node.getAttribute("value"));
    }


    /**
     * Returns true when nowvalue passes the threshold under op_type, false otherwise or for an
     * unknown code. Example with value 10: OP_BIG and 10 gives false, OP_BIG_EQUAL and 10 gives
     * true.
     */
    public boolean process(int op_type,int nowvalue)
    {
        switch (op_type)
        {
            case AchievementDetails.OP_BIG:
                if(nowvalue>value)
                    return true;
                break;
            case AchievementDetails.OP_BIG_EQUAL:
                if(nowvalue>=value)
                    return true;
                break;
            case AchievementDetails.OP_SMALL:
                if(nowvalue<value)
                    return true;
                break;
            case AchievementDetails.OP_SMALL_EQUAL:
                if(nowvalue<=value)
                    return true;
            default:
                break;
        }
        return false;
    }

}
