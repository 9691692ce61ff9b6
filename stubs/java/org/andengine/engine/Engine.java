// Stand-in for AndEngine's Engine: once started it ticks on the main Looper 60 times a second
// (so Robolectric's clock drives the game). Each tick runs the queued update-thread runnables,
// the engine's update handlers, the scene (unless it ignores updates), then the camera (its HUD
// and its chase). Touches from the RenderSurfaceView reach the camera's HUD, then the scene, in
// scene units.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private static final int TICKS_PER_SECOND = 60;

    private final Camera mCamera;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mStartTime, mLastTickTime, mTickCount;

    /**
     * Unlike AndEngine's own update thread, ticks run on the main Looper; each is posted at start
     * + count × 1000 / 60 ms (tick 3 at 50 ms), so idling the looper's clock drives the game and
     * the schedule does not drift.
     */
    private final Runnable mTick = new Runnable() {
        public void run() {
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTickTime) / 1000f);
            mLastTickTime = now;
            if (mRunning) {
                mTickCount++;
                mHandler.postAtTime(this, mStartTime + mTickCount * 1000 / TICKS_PER_SECOND);
            }
        }
    };

    /**
     * Only the camera is taken from the options.
     */
    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() { return mCamera; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public SoundManager getSoundManager() { return mSoundManager; }
    public void setScene(final Scene pScene) { mScene = pScene; }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public synchronized void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = mLastTickTime = SystemClock.uptimeMillis();
            mTickCount = 1;
            mHandler.postAtTime(mTick, mStartTime + 1000 / TICKS_PER_SECOND);
        }
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void onUpdate(final float pSecondsElapsed) {
        final List<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
        mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        mCamera.onUpdate(pSecondsElapsed);
    }

    /**
     * Maps view pixels to camera units, adds the camera's offset and hands the touch to the camera's
     * HUD, then, if the HUD leaves it, to the scene.
     */
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        if (mScene == null) {
            return false;
        }
        // Only scale and offset are applied: camera rotation and zoom take no part here, and a
        // view of width or height 0 maps pixels one to one.
        final float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
        final float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
        final TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
                pMotionEvent.getX() * scaleX + mCamera.getXMin(), pMotionEvent.getY() * scaleY + mCamera.getYMin());
        if (mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
            return true;
        }
        return mScene.onSceneTouchEvent(touchEvent);
    }
}
