/*
 * Records the best star count reached on each of twenty levels, cached in fields that are loaded
 * once from the same preferences file SaveManager uses. Callers get the single instance and call
 * init once, then report results through setLevelstars, which keeps only the highest count per
 * level and commits it. Reads go through getLevelStars or the per-level getters, and the two total
 * methods add up levels 1 to 10 and levels 11 to 20.
 */
package com.sollenix.KnockBalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class StarManager {

    Context con;

    /**
     * Cached best star count for each level, one field per level number; each stays 0 until init
     * loads a saved value or setLevelstars raises it.
     */
    private int l1stars;
    public int l2stars, l3stars, l4stars, l5stars, l6stars, l7stars, l8stars, l9stars, l10stars;
    private int l11stars;
    public int l12stars, l13stars, l14stars, l15stars, l16stars, l17stars, l18stars, l19stars, l20stars;

    /**
     * This is the same file SaveManager uses, so these keys share it with the progress and option
     * keys.
     */
    private static final String PREFS_NAME = "CK_USERDATA";
    /**
     * There is one key per level, and the mapping is written out by hand: the number tested in
     * each setLevelstars branch and in getLevelStars must pair with the matching key and field.
     */
    private static final String LEVELONE = "CK_LEVELONE";
    private static final String LEVELTWO = "CK_LEVELTWO";
    private static final String LEVELTHREE = "CK_LEVELTHREE";
    private static final String LEVELFOUR = "CK_LEVELFOUR";
    private static final String LEVELFIVE = "CK_LEVELFIVE";
    private static final String LEVELSIX = "CK_LEVELSIX";
    private static final String LEVELSEVEN = "CK_LEVELSEVEN";
    private static final String LEVELEIGHT = "CK_LEVELEIGHT";
    private static final String LEVELNINE = "CK_LEVELNINE";
    private static final String LEVELTEN = "CK_LEVELTEN";
    private static final String LEVELELEVEN = "CK_LEVELELEVEN";
    private static final String LEVELTWELVE = "CK_LEVELTWELVE";
    private static final String LEVELTHIRTEEN = "CK_LEVELTHIRTEEN";
    private static final String LEVELFOURTEEN = "CK_LEVELFOURTEEN";
    private static final String LEVELFIFTEEN = "CK_LEVELFIFTEEN";
    private static final String LEVELSIXTEEN = "CK_LEVELSIXTEEN";
    private static final String LEVELSEVENTEEN = "CK_LEVELSEVENTEEN";
    private static final String LEVELEIGHTEEN = "CK_LEVELEIGHTEEN";
    private static final String LEVELNINETEEN = "CK_LEVELNINETEEN";
    private static final String LEVELTWENTY = "CK_LEVELTWENTY";


    private SharedPreferences.Editor mStarEditor;

    private SharedPreferences mStarSettings;

    /**
     * Single shared instance, created on first request by getInstance.
     */
    private static StarManager INSTANCE;

    StarManager() {

    }

    public synchronized static StarManager getInstance() {

        // The class-level lock makes concurrent first calls create only one instance.
        if (INSTANCE == null) {
            INSTANCE = new StarManager();
            Log.v("", "Creates a new instance of UserData");

        }
        Log.v("", "returns the instance of UserData");
        return INSTANCE;
    }

    public synchronized void init(Context pContext) {
        // The guard makes init load only once; after that the cached fields hold the values, and
        // later calls do nothing.
        if (mStarSettings == null) {
            mStarSettings = pContext.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, 0);
            mStarEditor = mStarSettings.edit();
            // A level with no saved entry reads as 0 stars.
            l1stars = mStarSettings.getInt(LEVELONE, 0);
            l2stars = mStarSettings.getInt(LEVELTWO, 0);
            l3stars = mStarSettings.getInt(LEVELTHREE, 0);
            l4stars = mStarSettings.getInt(LEVELFOUR, 0);
            l5stars = mStarSettings.getInt(LEVELFIVE, 0);
            l6stars = mStarSettings.getInt(LEVELSIX, 0);
            l7stars = mStarSettings.getInt(LEVELSEVEN, 0);
            l8stars = mStarSettings.getInt(LEVELEIGHT, 0);
            l9stars = mStarSettings.getInt(LEVELNINE, 0);
            l10stars = mStarSettings.getInt(LEVELTEN, 0);
            l11stars = mStarSettings.getInt(LEVELELEVEN, 0);
            l12stars = mStarSettings.getInt(LEVELTWELVE, 0);
            l13stars = mStarSettings.getInt(LEVELTHIRTEEN, 0);
            l14stars = mStarSettings.getInt(LEVELFOURTEEN, 0);
            l15stars = mStarSettings.getInt(LEVELFIFTEEN, 0);
            l16stars = mStarSettings.getInt(LEVELSIXTEEN, 0);
            l17stars = mStarSettings.getInt(LEVELSEVENTEEN, 0);
            l18stars = mStarSettings.getInt(LEVELEIGHTEEN, 0);
            l19stars = mStarSettings.getInt(LEVELNINETEEN, 0);
            l20stars = mStarSettings.getInt(LEVELTWENTY, 0);


        }

    }

    /**
     * Adds the cached counts for levels 1 to 10. For example, 3, 2 and 1 stars on the first three
     * levels and none elsewhere give 6. It reads only fields, so it shows what init loaded plus
     * any later setLevelstars updates.
     */
    public int getTotalstarsForSetOne() {
        return l1stars + l2stars + l3stars + l4stars + l5stars + l6stars + l7stars + l8stars + l9stars + l10stars;
    }
    /**
     * Works the same way for levels 11 to 20; no level is counted in both sets.
     */
    public int getTotalstarsForSetTwo() {
        return l11stars + l12stars + l13stars + l14stars + l15stars + l16stars + l17stars + l18stars + l19stars + l20stars;
    }

    /**
     * Keeps the best result: a new count replaces the cached one only if it is greater. With 2
     * stars saved, reporting 1 leaves 2, and reporting 3 raises it to 3. In both cases the current
     * value is written and committed. A levelid outside 1 to 20 matches no branch and changes
     * nothing. mStarEditor is only assigned in init, so init must run first.
     */
    public void setLevelstars(int levelid, int starcount) {
        if (levelid == 1) {
            // The test is strictly greater, so an equal count leaves the cache unchanged.
            if (starcount > l1stars)
                l1stars = starcount;
            mStarEditor.putInt(LEVELONE, l1stars);
            // commit writes to storage before returning, so the best count is saved by the time
            // this call ends.
            mStarEditor.commit();
        }
        if (levelid == 2) {
            if (starcount > l2stars)
                l2stars = starcount;
            mStarEditor.putInt(LEVELTWO, l2stars);
            mStarEditor.commit();
        }
        if (levelid == 3) {
            if (starcount > l3stars)
                l3stars = starcount;
            mStarEditor.putInt(LEVELTHREE, l3stars);
            mStarEditor.commit();
        }
        if (levelid == 4) {
            if (starcount > l4stars)
                l4stars = starcount;
            mStarEditor.putInt(LEVELFOUR, l4stars);
            mStarEditor.commit();
        }
        if (levelid == 5) {
            if (starcount > l5stars)
                l5stars = starcount;
            mStarEditor.putInt(LEVELFIVE, l5stars);
            mStarEditor.commit();
        }
        if (levelid == 6) {
            if (starcount > l6stars)
                l6stars = starcount;
            mStarEditor.putInt(LEVELSIX, l6stars);
            mStarEditor.commit();
        }
        if (levelid == 7) {
            if (starcount > l7stars)
                l7stars = starcount;
            mStarEditor.putInt(LEVELSEVEN, l7stars);
            mStarEditor.commit();
        }
        if (levelid == 8) {
            if (starcount > l8stars)
                l8stars = starcount;
            mStarEditor.putInt(LEVELEIGHT, l8stars);
            mStarEditor.commit();
        }
        if (levelid == 9) {
            if (starcount > l9stars)
                l9stars = starcount;
            mStarEditor.putInt(LEVELNINE, l9stars);
            mStarEditor.commit();
        }
        // These are separate ifs, not else-ifs, so the remaining comparisons still run after a
        // match; at most one matches because every branch tests a different number.
        if (levelid == 10) {
            if (starcount > l10stars)
                l10stars = starcount;
            mStarEditor.putInt(LEVELTEN, l10stars);
            mStarEditor.commit();
        }
        if (levelid == 11) {
            if (starcount > l11stars)
                l11stars = starcount;
            mStarEditor.putInt(LEVELELEVEN, l11stars);
            mStarEditor.commit();
        }
        if (levelid == 12) {
            if (starcount > l12stars)
                l12stars = starcount;
            mStarEditor.putInt(LEVELTWELVE, l12stars);
            mStarEditor.commit();
        }
        if (levelid == 13) {
            if (starcount > l13stars)
                l13stars = starcount;
            mStarEditor.putInt(LEVELTHIRTEEN, l13stars);
            mStarEditor.commit();
        }
        if (levelid == 14) {
            if (starcount > l14stars)
                l14stars = starcount;
            mStarEditor.putInt(LEVELFOURTEEN, l14stars);
            mStarEditor.commit();
        }
        if (levelid == 15) {
            if (starcount > l15stars)
                l15stars = starcount;
            mStarEditor.putInt(LEVELFIFTEEN, l15stars);
            mStarEditor.commit();
        }
        if (levelid == 16) {
            if (starcount > l16stars)
                l16stars = starcount;
            mStarEditor.putInt(LEVELSIXTEEN, l16stars);
            mStarEditor.commit();
        }
        if (levelid == 17) {
            if (starcount > l17stars)
                l17stars = starcount;
            mStarEditor.putInt(LEVELSEVENTEEN, l17stars);
            mStarEditor.commit();
        }
        if (levelid == 18) {
            if (starcount > l18stars)
                l18stars = starcount;
            mStarEditor.putInt(LEVELEIGHTEEN, l18stars);
            mStarEditor.commit();
        }
        if (levelid == 19) {
            if (starcount > l19stars)
                l19stars = starcount;
            mStarEditor.putInt(LEVELNINETEEN, l19stars);
            mStarEditor.commit();
        }
        // This is the last level handled. Adding a level needs a new key and field, a branch here,
        // a case in getLevelStars and a change to the totals.
        if (levelid == 20) {
            if (starcount > l20stars)
                l20stars = starcount;
            mStarEditor.putInt(LEVELTWENTY, l20stars);
            mStarEditor.commit();
        }
    }

    /**
     * Each per-level getter returns the cached field without reading storage.
     */
    public int getL1stars() {
        return l1stars;
    }

    public int getL2stars() {
        return l2stars;
    }

    public int getL3stars() {
        return l3stars;
    }

    public int getL4stars() {
        return l4stars;
    }

    public int getL5stars() {
        return l5stars;
    }

    public int getL6stars() {
        return l6stars;
    }

    public int getL7stars() {
        return l7stars;
    }

    public int getL8stars() {
        return l8stars;
    }

    public int getL9stars() {
        return l9stars;
    }

    public int getL10stars() {
        return l10stars;
    }

    public int getL11stars() {
        return l11stars;
    }

    public int getL12stars() {
        return l12stars;
    }

    public int getL13stars() {
        return l13stars;
    }

    public int getL14stars() {
        return l14stars;
    }

    public int getL15stars() {
        return l15stars;
    }

    public int getL16stars() {
        return l16stars;
    }

    public int getL17stars() {
        return l17stars;
    }

    public int getL18stars() {
        return l18stars;
    }

    public int getL19stars() {
        return l19stars;
    }
    public int getL20stars() {
        return l20stars;
    }

    /**
     * Returns the cached count for a level number. Any lid outside 1 to 20 leaves stars at its
     * starting 0, the same value an unplayed level gives, so callers cannot tell the two cases
     * apart from the result.
     */
    public int getLevelStars(int lid) {
        int stars = 0;
        if (lid == 1) {
            stars = l1stars;
        }
        if (lid == 2) {
            stars = l2stars;
        }
        if (lid == 3) {
            stars = l3stars;
        }
        if (lid == 4) {
            stars = l4stars;
        }
        if (lid == 5) {
            stars = l5stars;
        }
        if (lid == 6) {
            stars = l6stars;
        }
        if (lid == 7) {
            stars = l7stars;
        }
        if (lid == 8) {
            stars = l8stars;
        }
        if (lid == 9) {
            stars = l9stars;
        }
        if (lid == 10) {
            stars = l10stars;
        }
        if (lid == 11) {
            stars = l11stars;
        }
        if (lid == 12) {
            stars = l12stars;
        }
        if (lid == 13) {
            stars = l13stars;
        }
        if (lid == 14) {
            stars = l14stars;
        }
        if (lid == 15) {
            stars = l15stars;
        }
        if (lid == 16) {
            stars = l16stars;
        }
        if (lid == 17) {
            stars = l17stars;
        }
        if (lid == 18) {
            stars = l18stars;
        }
        if (lid == 19) {
            stars = l19stars;
        }
        if (lid == 20) {
            stars = l20stars;
        }
        return stars;
    }
}
