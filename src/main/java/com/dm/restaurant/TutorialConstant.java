/*
 * Tutorial tasks, each tied to the dialog id that shows it; declaration order decides the order in
 * which Tutorial tries them.
 */
package com.dm.restaurant;

public enum TutorialConstant 
{ 
    HELP_CLEANSTOVE(800105), HELP_TAPCOOK(800101), HELP_TAPSERVING(800104),HELP_TAPSHOP(800102),
    HELP_TAPSOCIAL(800103);
	
    private final int value;
    private TutorialConstant(int value) {
        this.value = value;
    }

    public int getValue() { 
    	return value; 
    }
}
