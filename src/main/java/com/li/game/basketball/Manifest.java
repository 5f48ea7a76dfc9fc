/*
 * Holds the app's custom message permission name as a string constant.
 */
package com.li.game.basketball;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.li.game.basketball.permission.C2D_MESSAGE";
    }
}
