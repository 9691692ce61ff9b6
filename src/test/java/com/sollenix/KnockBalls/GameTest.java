/*
 * Plays whole levels through PlayerTestBase helpers: opening a level, touching and throwing at
 * screen points, advancing engine time, and reading GameScene fields and child scenes. Each test
 * builds on the level's own timing: a ball is ready 1.1 s after the previous one, the score counts
 * up and the result window follows, and the fail window waits for the last ball to settle.
 * Progress checks read SaveManager and StarManager after the windows show. Where one test visits
 * two levels, the activity is destroyed and freshManagers is called between them, so no scene or
 * saved state from the first leaks into the second.
 */
package com.sollenix.KnockBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

public class GameTest extends PlayerTestBase {

    /** The throw that fells level 1's can. */
    private void throwAtFirstCan() {
        throwBall(105, 305);
    }

    /**
     * Counts direct children only, matching the texture region by reference, so a sprite nested
     * inside another entity is not counted.
     */
    private int count(GameScene game, Object region) {
        int count = 0;
        for (int i = 0; i < game.getChildCount(); i++) {
            if (game.getChildByIndex(i) instanceof Sprite && ((Sprite) game.getChildByIndex(i)).getTextureRegion() == region) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first direct child drawn with the region, or null when none is.
     */
    private Sprite find(GameScene game, Object region) {
        for (int i = 0; i < game.getChildCount(); i++) {
            if (game.getChildByIndex(i) instanceof Sprite && ((Sprite) game.getChildByIndex(i)).getTextureRegion() == region) {
                return (Sprite) game.getChildByIndex(i);
            }
        }
        return null;
    }

    /**
     * The guide scene of level 1 takes back without pausing; only once a tap has removed it does
     * back pause the game.
     */
    @Test
    public void levelLoadsItsObjectsHudAndFirstLevelGuide() throws Exception {
        GameScene game = openLevel(1);
        assertEquals(1, count(game, resources().can_region));
        assertEquals(1, count(game, resources().table_region));
        assertEquals("Score: 0", text(game, "scoreText"));
        assertEquals(" X 3", text(game, "ballRemainText"));
        assertSame(game.mGuideScene, game.getChildScene());

        pressBack();
        assertFalse(game.isPaused);
        assertSame(game.mGuideScene, game.getChildScene());

        tap(400, 240);
        assertNull(game.getChildScene());
        pressBack();
        assertTrue(game.isPaused);
    }

    /**
     * Each level is loaded through SceneManager, and 0.2 s is enough to pass its 0.1 s loading
     * timer; the expected count comes from GameVariables for the level just saved.
     */
    @Test
    public void everyLevelHoldsItsCans() throws Exception {
        launch();
        GameVariables counts = new GameVariables();
        for (int level = 1; level <= 20; level++) {
            SaveManager.getInstance().setNextLevel(level);
            SceneManager.getInstance().loadGameScene(activity.getEngine());
            advance(0.2f);
            counts.setCanCount();
            assertEquals("level " + level, counts.getCanCount(), count((GameScene) scene(), resources().can_region));
        }
    }

    /**
     * The thrown ball has flown past x = 200 within 0.5 s, the counter fell from 3 to 2 and a new
     * ball took its place.
     */
    @Test
    public void throwFliesTheBallAndAnotherSlidesIn() throws Exception {
        GameScene game = openLevel(2);
        advance(1.1f);
        Sprite first = game.ball;
        throwBall(135, 285);
        advance(0.5f);
        assertTrue(first.getX() > 200);
        assertEquals(" X 2", text(game, "ballRemainText"));
        assertNotSame(first, game.ball);

        // Touching the ball already thrown changes nothing.
        touchScene(MotionEvent.ACTION_DOWN, first.getX() + 15, first.getY() + 15);
        touchScene(MotionEvent.ACTION_UP, first.getX() + 15, first.getY() + 15);
        assertEquals(" X 2", text(game, "ballRemainText"));

        // The new ball is still sliding in, so touching it is not taken; after 0.8 s more it is at
        // rest and a touch at (165, 285) is.
        touchScene(MotionEvent.ACTION_DOWN, game.ball.getX() + 15, game.ball.getY() + 15);
        assertFalse(game.isBallTouched);
        touchScene(MotionEvent.ACTION_UP, game.ball.getX() + 15, game.ball.getY() + 15);
        advance(0.8f);
        touchScene(MotionEvent.ACTION_DOWN, 165, 285);
        assertTrue(game.isBallTouched);
    }

    @Test
    public void draggedBallStaysBoundAndWithinItsRadius() {
        GameScene game = openLevel(2);
        advance(1.1f);
        touchScene(MotionEvent.ACTION_DOWN, 165, 285);
        // The finger at x = 200 puts the 30-wide ball at 200 - 15 = 185; the move to 260 lies
        // beyond the drag radius and leaves it there.
        touchScene(MotionEvent.ACTION_MOVE, 200, 285);
        assertEquals(185f, game.ball.getX(), 0f);
        touchScene(MotionEvent.ACTION_MOVE, 260, 285);
        assertEquals(185f, game.ball.getX(), 0f);
    }

    @Test
    public void fellingEveryCanCompletesTheLevel() throws Exception {
        GameScene game = openLevel(1);
        tap(400, 240);
        advance(1.1f);
        throwAtFirstCan();
        advance(3f);
        assertTrue(game.isLevelComplete);
        // Either value is accepted while the score is still counting up.
        assertTrue(text(game, "scoreText").startsWith("Score: 1000") || text(game, "scoreText").startsWith("Score: 3000"));
        advance(4f);
        assertEquals("Score: 5000", text(game, "scoreText"));
        // At 7 s the score has reached 5000 but the window is not yet shown; it is by 12 s.
        assertFalse(game.levelcomplete.hasParent());
        advance(5f);
        assertTrue(game.levelcomplete.hasParent());
        assertEquals(3, StarManager.getInstance().getLevelStars(1));
        assertEquals(2, SaveManager.getInstance().getlUnlockedLevel());
    }

    /**
     * The guide is only tapped away when it shows, so the same helper serves a replay; the 15 s
     * wait covers the 12 s that the full-level check needed for the window.
     */
    private GameScene completeFirstLevel(GameScene game) {
        if (game.isGuideOn) {
            tap(400, 240);
        }
        advance(1.1f);
        throwAtFirstCan();
        advance(15f);
        assertTrue(game.levelcomplete.hasParent());
        return game;
    }

    @Test
    public void resultWindowReplaysAndGoesOnWithAnAdEachTime() {
        GameScene game = completeFirstLevel(openLevel(1));
        // Cleared before each tap so that seeing it true again shows the button went through
        // AdManager.
        AdManager.getInstance().isAdClosed = false;
        tap(game.levelcomplete.replaybutton);
        advance(0.3f);
        assertTrue(AdManager.getInstance().isAdClosed);
        GameScene replay = (GameScene) scene();
        assertNotSame(game, replay);
        // Replay builds a new GameScene for the same level rather than reusing the old one.
        assertEquals(1, replay.levelid);

        completeFirstLevel(replay);
        AdManager.getInstance().isAdClosed = false;
        tap(replay.levelcomplete.nextbutton);
        advance(0.3f);
        assertTrue(AdManager.getInstance().isAdClosed);
        assertEquals(2, SaveManager.getInstance().getlCurrentLevel());
        assertEquals(2, ((GameScene) scene()).levelid);
    }

    /** Throws each ball from the finger point given for it, as the next one comes to rest. */
    private void throwEach(int[][] fingers) {
        // Each throw waits 1.1 s first, the time the next ball needs to come to rest.
        for (int[] finger : fingers) {
            advance(1.1f);
            throwBall(finger[0], finger[1]);
        }
    }

    /** Seconds until the fail window shows, at most 20. */
    private float untilFailShows(GameScene game) {
        // Steps of 0.02 s with a 20 s cap, so a window that never shows ends the loop and the
        // caller's assertion fails instead of hanging.
        float seconds = 0;
        while (!game.levelfail.hasParent() && seconds < 20) {
            advance(0.02f);
            seconds += 0.02f;
        }
        return seconds;
    }

    @Test
    public void lastBallLandingWithCansStandingFailsTheLevel() {
        GameScene game = openLevel(2);
        throwEach(new int[][] {{169, 285}, {177, 285}});
        advance(1.1f);
        Sprite last = game.ball;
        throwBall(140, 345);
        float seconds = 0, lastLanding = -1;
        boolean onGround = false;
        // Records when the last ball first drops below y = 380, so the delay from landing to the
        // fail window can be measured.
        while (!game.levelfail.hasParent() && seconds < 20) {
            advance(0.02f);
            seconds += 0.02f;
            if (!onGround && last.getY() > 380) {
                lastLanding = seconds;
            }
            onGround = last.getY() > 380;
        }
        assertTrue(game.levelfail.hasParent());
        // The window must come more than 4.9 s after the landing, and failing saves neither a new
        // unlocked level nor stars.
        assertTrue(lastLanding > 0 && seconds - lastLanding > 4.9f);
        assertEquals(2, SaveManager.getInstance().getlUnlockedLevel());
        assertEquals(0, StarManager.getInstance().getLevelStars(2));

        // Back while the fail window shows neither pauses nor opens a child scene.
        pressBack();
        assertFalse(game.isPaused);
        assertNull(game.getChildScene());

        AdManager.getInstance().isAdClosed = false;
        tap(game.levelfail.returnbutton);
        assertTrue(AdManager.getInstance().isAdClosed);
        assertEquals(SceneManager.SceneType.SCENE_SUBMENU, sceneType());
    }

    @Test
    public void lastBallAtRestOnATableFailsTheLevel() {
        GameScene game = openLevel(1);
        tap(400, 240);
        // The third throw leaves the last ball at rest on a table, which must fail the level
        // within 6 s.
        throwEach(new int[][] {{165, 285}, {165, 285}, {147, 334}});
        assertTrue(untilFailShows(game) < 6);
    }

    @Test
    public void controlsAnswerWhereTheyShowWhileTheCameraFollowsACan() throws Exception {
        GameScene game = openLevel(2);
        throwEach(new int[][] {{95, 309}});
        advance(1.5f);
        // After the throw the camera has moved right to follow a can, yet the pause control at
        // screen point (770, 70) still answers.
        assertTrue(resources().camera.getXMin() > 100);
        tap(770, 70);
        assertTrue(game.isPaused);
        controller.pause().stop().destroy();
        freshManagers();

        game = openLevel(3);
        throwEach(new int[][] {{169, 285}, {177, 285}, {135, 333}});
        untilFailShows(game);
        advance(0.1f);
        // The fail window's control at (355, 340) still reaches the level select after the camera
        // has moved.
        tap(355, 340);
        assertEquals(SceneManager.SceneType.SCENE_SUBMENU, sceneType());
    }

    @Test
    public void pauseFreezesTheGameUntilResumedOrEnded() {
        GameScene game = openLevel(2);
        advance(1.1f);
        throwBall(135, 285);
        advance(0.1f);
        tap(770, 70);
        assertTrue(game.isPaused);
        assertSame(game.mPauseScene, game.getChildScene());
        // The banner shows while paused and hides again on resume.
        assertEquals(View.VISIBLE, BannerAdManager.getInstance().adView.getVisibility());
        float x = game.ball.getX();
        advance(1f);
        // A full second while paused leaves the thrown ball where it was.
        assertEquals(x, game.ball.getX(), 0f);

        tap(400, 225);
        assertFalse(game.isPaused);
        assertEquals(View.INVISIBLE, BannerAdManager.getInstance().adView.getVisibility());
        advance(0.5f);
        assertTrue(game.ball.getX() > x);

        pressBack();
        assertTrue(game.isPaused);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        // The first ringing resumes the paused game; idle in between makes the next ringing a new
        // change, and it pauses again.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "0");
        assertFalse(game.isPaused);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "0");
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "0");
        assertTrue(game.isPaused);

        // The pause window's control at (400, 285) leads to the main menu.
        tap(400, 285);
        advance(0.3f);
        assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
    }

    @Test
    public void ballBreaksGlass() {
        GameScene game = openLevel(5);
        advance(1.1f);
        throwAtFirstCan();
        assertTrue(game.glass.hasParent());
        advance(2f);
        // The glass is still there right after the throw and gone 2 s later.
        assertFalse(game.glass.hasParent());
    }

    @Test
    public void movingTableGoesBackUpFromTheGround() {
        GameScene game = openLevel(8);
        Sprite table = find(game, resources().tablemoving_region);
        float previous = table.getY();
        boolean falling = false;
        int bounces = 0;
        // Five seconds in 0.05 s steps; y grows downward, so each turn from falling to rising must
        // happen below y = 370, and at least two must happen.
        for (int step = 0; step < 100; step++) {
            advance(0.05f);
            if (table.getY() > previous) {
                falling = true;
            } else if (falling && table.getY() < previous) {
                assertTrue(previous > 370);
                falling = false;
                bounces++;
            }
            previous = table.getY();
        }
        assertTrue(bounces >= 2);
    }

    @Test
    public void swingingBallTurnsOnLevelsSixAndTwenty() throws Exception {
        for (int level : new int[] {6, 20}) {
            GameScene game = openLevel(level);
            // Both levels hold exactly one anchor, and the swinging ball's y changes within 0.3 s.
            assertEquals(1, count(game, resources().anchor_region));
            Sprite swinging = find(game, resources().movingball_region);
            float y = swinging.getY();
            advance(0.3f);
            assertTrue(swinging.getY() != y);
            controller.pause().stop().destroy();
            freshManagers();
        }
    }

    /**
     * Sets the private score by reflection and calls the private window method, then waits 5.5 s
     * for the window to show.
     */
    private void showCompleteWindow(GameScene game, int score) throws Exception {
        Field scoreField = GameScene.class.getDeclaredField("score");
        scoreField.setAccessible(true);
        scoreField.setInt(game, score);
        Method show = GameScene.class.getDeclaredMethod("showLevelCompleteWindow");
        show.setAccessible(true);
        show.invoke(game);
        advance(5.5f);
    }

    @Test
    public void starsFollowTheScoreAndUnlockingOnlyRises() throws Exception {
        GameScene game = openLevel(3);
        SaveManager.getInstance().setUnlockedLevel(10);
        // 3000 gives one star, 5000 two and 7000 three; replay starts a new scene, so each round
        // reads it again from SceneManager.
        int[] scores = {3000, 5000, 7000};
        for (int stars = 1; stars <= 3; stars++) {
            showCompleteWindow(game, scores[stars - 1]);
            assertEquals(stars, StarManager.getInstance().getLevelStars(3));
            tap(game.levelcomplete.replaybutton);
            advance(0.3f);
            game = (GameScene) scene();
        }
        // Completing level 3 leaves a higher unlocked level of 10 untouched.
        assertEquals(10, SaveManager.getInstance().getlUnlockedLevel());
    }

    @Test
    public void nextAfterTheLastLevelCongratulates() throws Exception {
        GameScene game = openLevel(20);
        showCompleteWindow(game, 7000);
        tap(game.levelcomplete.nextbutton);
        advance(0.3f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("completed the game"));
        // The negative button of the congratulation dialog leads to the main menu.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0.3f);
        assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());

        tap(400, 325);
        tap(750, 250);
        advance(0.6f);
        tap(630, 310);
        advance(0.3f);
        showCompleteWindow((GameScene) scene(), 7000);
        tap(((GameScene) scene()).levelcomplete.nextbutton);
        advance(0.3f);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the store page of this package and also returns to the main
        // menu.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0.3f);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
    }
}
