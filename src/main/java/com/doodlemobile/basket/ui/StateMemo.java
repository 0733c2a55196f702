/*
 * Empty marker interface that declares no methods of its own.
 */
package com.doodlemobile.basket.ui;

public interface StateMemo {
}
