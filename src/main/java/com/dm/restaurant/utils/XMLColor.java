/*
 * Divides an integer color channel by 255, so 255 gives 1.0.
 */
package com.dm.restaurant.utils;

public class XMLColor {

    public static float getColor(int xmlColor) {
        return xmlColor / 255f;
    }

}
