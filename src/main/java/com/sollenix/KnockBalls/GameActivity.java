/*
 * Starts the game: the engine gets a fixed 800x480 landscape camera, the render view and the
 * banner ad share one frame layout, and the splash scene comes first. AndEngine calls
 * onCreateEngineOptions before onSetContentView, so the camera exists by the time it is handed to
 * ResourcesManager. After the splash is populated, a two-second timer asks SceneManager for the
 * main menu. The back key and a ringing phone go to whatever scene SceneManager reports as
 * current.
 */
package com.sollenix.KnockBalls;

import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: an 800x480 landscape game with the banner below it. It shows the splash,
 * then the main menu, and hands the back key and a ringing phone to the scene shown.
 */
public class GameActivity extends BaseGameActivity {

    /**
     * How long the splash stays before the menu is built; the main-menu start check waits 2.5 s to
     * get past it.
     */
    private static final float SPLASH_SECONDS = 2f;

    /**
     * Created with the engine options and passed on to ResourcesManager, so every scene draws with
     * this same camera.
     */
    private BoundCamera camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        camera = new BoundCamera(0, 0, 800, 480);
        // The first argument asks for full screen; the ratio policy keeps the 800:480 shape on any
        // display.
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(800, 480), camera);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only call state is listened for, and only the ringing state reaches the scene, so idle
        // or off-hook changes do nothing here.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    SceneManager.getInstance().getCurrentScene().onIncomingCall();
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The managers are set up first, because the content view holds the banner and the ad
     * managers post through the activity that ResourcesManager holds.
     */
    @Override
    protected void onSetContentView() {
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        SaveManager.getInstance().init(this);
        StarManager.getInstance().init(this);
        AdManager.getInstance().init(this);
        BannerAdManager banner = BannerAdManager.getInstance();
        banner.init(this);

        // The engine's render view is built here rather than by the base class, so that it can sit
        // inside the banner's frame layout.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        banner.frameLayout.addView(mRenderSurfaceView, banner.frameLayoutLayoutParams);
        // Added after the render view, so the ad is drawn over the game.
        banner.frameLayout.addView(banner.adView, banner.adViewLayoutParams);
        setContentView(banner.frameLayout, banner.frameLayoutLayoutParams);
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // No resources are loaded here, because SceneManager loads them scene by scene; the
        // callback must still be called or the engine never goes on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        mEngine.registerUpdateHandler(new TimerHandler(SPLASH_SECONDS, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Removes the timer from the engine first, so the menu is built once only.
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().createMenuScene();
            }
        }));
        // Reported finished at once: the splash has nothing more to add, and the menu arrives
        // later through the timer.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            // Back is always consumed here, so the activity is never closed by the default
            // handling; each scene decides what back means.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
