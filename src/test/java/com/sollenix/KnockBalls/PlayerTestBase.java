package com.sollenix.KnockBalls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives GameActivity as a player would: the looper clock, touches through the content view in
 * camera units, and keys. Every test starts from fresh managers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void freshManagers() throws Exception {
        for (Class<?> manager : new Class<?>[] {SaveManager.class, StarManager.class, AdManager.class, BannerAdManager.class}) {
            Field instance = manager.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the game and lets the splash pass. */
    protected void launch() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        advance(2.5f);
    }

    /** Closes the game and starts it again, as a new process would (managers read anew). */
    protected void restart() throws Exception {
        controller.pause().stop().destroy();
        freshManagers();
        launch();
    }

    protected void advance(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected BaseScene scene() {
        return SceneManager.getInstance().getCurrentScene();
    }

    protected SceneManager.SceneType sceneType() {
        return scene().getSceneType();
    }

    protected ResourcesManager resources() {
        return ResourcesManager.getInstance();
    }

    /** A touch at a point on the screen, in camera units (800x480). */
    protected void touch(int action, float x, float y) {
        View content = BannerAdManager.getInstance().frameLayout;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x * content.getWidth() / 800f, y * content.getHeight() / 480f, 0);
        content.dispatchTouchEvent(event);
        event.recycle();
        advance(0.02f);
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of an entity where the camera shows it. */
    protected void tap(Entity entity) {
        float[] position = entity.getSceneCoordinates();
        tap(position[0] + entity.getWidth() / 2 - resources().camera.getXMin(),
                position[1] + entity.getHeight() / 2 - resources().camera.getYMin());
    }

    /** A touch at a point of the scene, wherever the camera shows it. */
    protected void touchScene(int action, float x, float y) {
        touch(action, x - resources().camera.getXMin(), y - resources().camera.getYMin());
    }

    /** Opens a level from the level select, with the levels up to it unlocked. */
    protected GameScene openLevel(int level) {
        launch();
        SaveManager.getInstance().setUnlockedLevel(level);
        tap(400, 325);
        if (level > 10) {
            tap(750, 250);
            advance(0.6f);
        }
        int tile = (level - 1) % 10;
        tap(190 + 110 * (tile % 5), tile < 5 ? 200 : 310);
        advance(0.3f);
        return (GameScene) scene();
    }

    /** Drags the ball at rest to a finger point of the scene and lets it go. */
    protected void throwBall(float fingerX, float fingerY) {
        touchScene(MotionEvent.ACTION_DOWN, 165, 285);
        touchScene(MotionEvent.ACTION_MOVE, fingerX, fingerY);
        touchScene(MotionEvent.ACTION_UP, fingerX, fingerY);
    }

    /** A private field of a scene or window, as the player sees it on screen. */
    protected Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    protected String text(GameScene game, String name) throws Exception {
        return ((Text) field(game, name)).getText().toString();
    }

    protected void pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(0.02f);
    }
}
