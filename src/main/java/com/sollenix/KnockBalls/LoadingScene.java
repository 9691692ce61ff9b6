package com.sollenix.KnockBalls;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

/**
 * Shown while a game scene or the main menu is being built. The keys do nothing here.
 */
public class LoadingScene extends BaseScene {

    @Override
    public void createScene() {
        attachChild(new Sprite(0, 0, resourcesManager.loadingscreen_region, vbom));
        attachChild(new Text(300, 400, resourcesManager.loadingfont, "Loading...", new TextOptions(HorizontalAlign.CENTER), vbom));
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_LOADING;
    }

    @Override
    public void disposeScene() {
    }

    @Override
    public void onIncomingCall() {
    }
}
