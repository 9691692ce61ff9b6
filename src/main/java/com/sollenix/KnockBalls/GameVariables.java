/*
 * Maps the saved current level to how many cans it has. setCanCount rereads the level from
 * SaveManager and picks a count from 1 to 3 for levels 1 to 20; getCanCount returns the last value
 * picked, so setCanCount must run first.
 */
package com.sollenix.KnockBalls;

public class GameVariables {

    /**
     * Read once when the object is built; setCanCount reads it again.
     */
    int currlevel = SaveManager.getInstance().getlCurrentLevel();
    private int canCount = 0;

    public int getCanCount() {
        return canCount;
    }


    /**
     * The checks do not stop at a match, but the levels are all different, so at most one sets the
     * count, e.g. level 14 gives 2. A level outside 1 to 20 leaves canCount as it was, 0 on a new
     * object.
     */
    public void setCanCount() {
        currlevel = SaveManager.getInstance().getlCurrentLevel();
        if (currlevel == 1) {
            canCount = 1;
        }
        if (currlevel == 2) {
            canCount = 2;
        }
        if (currlevel == 3) {
            canCount = 3;
        }
        if (currlevel == 4) {
            canCount = 3;
        }
        if (currlevel == 5) {
            canCount = 3;
        }
        if (currlevel == 6) {
            canCount = 1;
        }
        if (currlevel == 7) {
            canCount = 3;
        }
        if (currlevel == 8) {
            canCount = 3;
        }
        if (currlevel == 9) {
            canCount = 3;
        }
        if (currlevel == 10) {
            canCount = 3;
        }
        if (currlevel == 11) {
            canCount = 1;
        }
        if (currlevel == 12) {
            canCount = 1;
        }
        if (currlevel == 13) {
            canCount = 3;
        }
        if (currlevel == 14) {
            canCount = 2;
        }
        if (currlevel == 15) {
            canCount = 1;
        }
        if (currlevel == 16) {
            canCount = 2;
        }
        if (currlevel == 17) {
            canCount = 3;
        }
        if (currlevel == 18) {
            canCount = 2;
        }
        if (currlevel == 19) {
            canCount = 2;
        }
        if (currlevel == 20) {
            canCount = 3;
        }
    }
}
