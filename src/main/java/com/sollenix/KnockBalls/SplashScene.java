/*
 * Draws the splash texture centred in the camera and ignores back, calls and disposal, since
 * SceneManager replaces it after the splash time.
 */
package com.sollenix.KnockBalls;

import org.andengine.entity.sprite.Sprite;

/**
 * The splash image, centred on the screen, shown while the menu resources wait.
 */
public class SplashScene extends BaseScene {

    @Override
    public void createScene() {
        // With the 800-wide camera, a 400-wide region starts at x = (800 - 400) / 2 = 200.
        attachChild(new Sprite((camera.getWidth() - resourcesManager.splash_region.getWidth()) / 2,
                (camera.getHeight() - resourcesManager.splash_region.getHeight()) / 2,
                resourcesManager.splash_region, vbom));
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_SPLASH;
    }

    @Override
    public void disposeScene() {
    }

    @Override
    public void onIncomingCall() {
    }
}
