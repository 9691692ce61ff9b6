/*
 * Exposes the app's C2D_MESSAGE permission string as a code constant.
 */
package com.sollenix.KnockBalls;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sollenix.KnockBalls.permission.C2D_MESSAGE";
    }
}
