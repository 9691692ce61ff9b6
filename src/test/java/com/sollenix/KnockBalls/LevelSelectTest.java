/*
 * Opens the level select with three levels unlocked and stars saved for levels 1, 2 and 12, then
 * reads what each page shows. Each page is a sprite whose children are the ten level tiles; each
 * tile carries a tiled star sprite and a lock sprite as children when they apply. The page totals
 * and the page slide are checked after taps at the arrows, and a tap on a tile either shows the
 * locked message or goes through the loading scene into that level's game.
 */
package com.sollenix.KnockBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LevelSelectTest extends PlayerTestBase {

    private SubMenuScene openLevelSelect(int unlocked) {
        launch();
        SaveManager.getInstance().setUnlockedLevel(unlocked);
        StarManager.getInstance().setLevelstars(1, 3);
        StarManager.getInstance().setLevelstars(2, 1);
        StarManager.getInstance().setLevelstars(12, 2);
        // The main menu's Play sits at (400, 325).
        tap(400, 325);
        return (SubMenuScene) scene();
    }

    /** What a tile carries: "lock" and/or "stars n". */
    private String badges(Sprite page, int tile) {
        // A tiled child counts as stars, its tile index plus one giving the number; any other
        // child is a lock only when drawn with the lock region.
        TiledSprite level = (TiledSprite) page.getChildByIndex(tile);
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < level.getChildCount(); i++) {
            IEntity badge = level.getChildByIndex(i);
            if (badge instanceof TiledSprite) {
                badges.append("stars ").append(((TiledSprite) badge).getCurrentTileIndex() + 1).append(' ');
            } else if (((Sprite) badge).getTextureRegion() == resources().lock_region) {
                badges.append("lock ");
            }
        }
        return badges.toString().trim();
    }

    @Test
    public void pagesShowLevelsLocksStarsAndTotals() {
        SubMenuScene select = openLevelSelect(3);
        for (int tile = 0; tile < 10; tile++) {
            // Tile i on either page shows frame i, so level 12 is tile 1 of the second page.
            assertEquals(tile, ((TiledSprite) select.setonebase.getChildByIndex(tile)).getCurrentTileIndex());
            assertEquals(tile, ((TiledSprite) select.settwobase.getChildByIndex(tile)).getCurrentTileIndex());
        }
        assertEquals("stars 3", badges(select.setonebase, 0));
        assertEquals("stars 1", badges(select.setonebase, 1));
        assertEquals("", badges(select.setonebase, 2));
        assertEquals("lock", badges(select.setonebase, 3));
        // Level 12 keeps its two stars yet stays locked, since only three levels are unlocked.
        assertEquals("stars 2 lock", badges(select.settwobase, 1));
        // First page: 3 + 1 stars of 30, ten levels at three stars each; the second page has only
        // level 12's 2.
        assertEquals("4/30", select.starearned.getText().toString());

        tap(750, 250);
        advance(0.6f);
        assertEquals(0f, select.settwobase.getX(), 0f);
        // After 0.6 s the second page has slid to x = 0 and the first to -800, one screen width to
        // the left.
        assertEquals(-800f, select.setonebase.getX(), 0f);
        assertEquals("2/30", select.starearned.getText().toString());

        tap(40, 250);
        advance(0.6f);
        assertEquals(0f, select.setonebase.getX(), 0f);
        assertEquals("4/30", select.starearned.getText().toString());

        pressBack();
        assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
    }

    @Test
    public void lockedLevelSaysSoAndUnlockedLevelLoadsItsGame() {
        openLevelSelect(3);
        // Point (520, 200) hits level 4, beyond the three unlocked, so a toast shows and the scene
        // stays.
        tap(520, 200);
        assertEquals("Level locked", ShadowToast.getTextOfLatestToast());
        assertEquals(SceneManager.SceneType.SCENE_SUBMENU, sceneType());

        tap(300, 200);
        assertEquals(2, SaveManager.getInstance().getlCurrentLevel());
        // Level 2 is saved as current and the loading scene shows until its 0.1 s timer builds the
        // game.
        assertEquals(SceneManager.SceneType.SCENE_LOADING, sceneType());
        advance(0.3f);
        assertEquals(SceneManager.SceneType.SCENE_GAME, sceneType());
        assertEquals(2, ((GameScene) scene()).levelid);
        assertTrue(((GameScene) scene()).can2 != null);
    }
}
