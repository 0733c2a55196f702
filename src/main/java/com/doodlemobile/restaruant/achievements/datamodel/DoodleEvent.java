/*
 * Describes one game event read from an XML element: its numeric id, names, the variable it acts
 * on and how it changes that variable. The "op" text is mapped to a protobuf Op value, with any
 * unrecognized text becoming UNKOWN, while the raw text stays in opname.
 */
package com.doodlemobile.restaruant.achievements.datamodel;

import com.dm.restaurant.RestaurantProtos;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DoodleEvent {
    public DoodleEvent(Node node) {
        Element event = (Element)node;
        // parseInt throws NumberFormatException when "id" is not a decimal integer; the other
        // attributes are kept as strings unchecked.
        eventid = Integer.parseInt(event.getAttribute("id"));
        name = event.getAttribute("name");
        description = event.getAttribute("description");
        variableName = event.getAttribute("var");
        opname = event.getAttribute("op");
        // Matching is exact and case-sensitive, so "Inc" maps to UNKOWN.
        if(opname.equals("set"))
        {
            type = RestaurantProtos.Achievement.Op.SET;
        }
        else if(opname.equals("inc"))
        {
            type = RestaurantProtos.Achievement.Op.INC;
        }
        else if(opname.equals("des"))
        {
            type = RestaurantProtos.Achievement.Op.DES;
        }
        else if(opname.equals("attain"))
        {
            type = RestaurantProtos.Achievement.Op.ATTAINING;
        }
        else
        {
            type = RestaurantProtos.Achievement.Op.UNKOWN;
        }

    }

    public Integer eventid = null;
    public String name = null;
    public String description = null;
    public String variableName = null;
    public RestaurantProtos.Achievement.Op type = null;
    public String opname = null;
    public static final int FROM_VARIABLE = 1;
}
