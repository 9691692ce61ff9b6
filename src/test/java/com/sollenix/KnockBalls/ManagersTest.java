/*
 * Checks the three stores of progress against the application context: StarManager keeps each
 * level's best stars and sums them per set of ten, SaveManager starts at 1 and keeps what was set,
 * and GameVariables gives the can count for the saved current level. Values are read back after
 * freshManagers and a new init, showing they come from storage.
 */
package com.sollenix.KnockBalls;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ManagersTest extends PlayerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void starManagerKeepsEachLevelsBestAndSumsTheSets() throws Exception {
        StarManager stars = StarManager.getInstance();
        stars.init(context);
        stars.setLevelstars(4, 2);
        // A lower score does not replace a level's best: 2 then 1 leaves 2.
        stars.setLevelstars(4, 1);
        assertEquals(2, stars.getLevelStars(4));
        stars.setLevelstars(4, 3);
        stars.setLevelstars(15, 2);
        // Levels 0 and 21 lie outside both sets, so they add to neither total: set one holds 3
        // from level 4, set two 2 from level 15.
        stars.setLevelstars(0, 3);
        stars.setLevelstars(21, 3);
        assertEquals(3, stars.getTotalstarsForSetOne());
        assertEquals(2, stars.getTotalstarsForSetTwo());

        freshManagers();
        StarManager.getInstance().init(context);
        assertEquals(3, StarManager.getInstance().getLevelStars(4));
        assertEquals(2, StarManager.getInstance().getLevelStars(15));
        assertEquals(5, StarManager.getInstance().getTotalstarsForSetOne() + StarManager.getInstance().getTotalstarsForSetTwo());
    }

    @Test
    public void saveManagerStartsAtOneAndKeepsWhatIsSaved() throws Exception {
        SaveManager save = SaveManager.getInstance();
        save.init(context);
        assertEquals(1, save.getlUnlockedLevel());
        assertEquals(1, save.getlCurrentLevel());
        // Audio and sound both start at 1, the on value the menu uses.
        assertEquals(1, save.getAudioOption());
        assertEquals(1, save.getSoundOption());
        save.setUnlockedLevel(7);
        save.setNextLevel(5);
        save.setAudioOption(0);
        save.setSoundOption(0);

        freshManagers();
        save = SaveManager.getInstance();
        save.init(context);
        assertEquals(7, save.getlUnlockedLevel());
        assertEquals(5, save.getlCurrentLevel());
        assertEquals(0, save.getAudioOption());
        assertEquals(0, save.getSoundOption());
    }

    @Test
    public void gameVariablesCountTheCansOfEachLevel() {
        SaveManager.getInstance().init(context);
        // Expected cans per level; level 21, past the last level, has none.
        int[] cans = {1, 2, 3, 3, 3, 1, 3, 3, 3, 3, 1, 1, 3, 2, 1, 2, 3, 2, 2, 3, 0};
        for (int level = 1; level <= 21; level++) {
            SaveManager.getInstance().setNextLevel(level);
            GameVariables variables = new GameVariables();
            variables.setCanCount();
            assertEquals("level " + level, cans[level - 1], variables.getCanCount());
        }
    }
}
