/*
 * An 800 by 480 panel shown when a level is lost, with return and replay buttons built in the
 * constructor. display hides the HUD, stops the camera chase and attaches the panel at the origin
 * with the camera centered on it. Each button's release asks AdManager for an interstitial, then
 * goes to the submenu or loads the game scene again.
 */
package com.sollenix.KnockBalls;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelFailWindow extends Sprite {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    public Sprite replaybutton;
    public Sprite returnbutton;
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public LevelFailWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
        // Same size as the complete window, so display centers the camera on (400, 240) the same
        // way.
        super(0, 0, 800, 480, ResourcesManager.getInstance().levelfail_region, pSpriteVertexBufferObject);
        createButtons(pSpriteVertexBufferObject);
    }

    //---------------------------------------------
    // METHODS
    //---------------------------------------------
    public void createButtons(VertexBufferObjectManager vbom){

        // Positions are relative to this panel; the two buttons sit 90 units apart at x 315 and
        // 405.
        returnbutton = new Sprite(315, 300, ResourcesManager.getInstance().returnbutton_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    // Shrinks to 80% on press and returns to full size on release; the action runs
                    // only on release.
                    setScale(0.8f);
                } else  if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    // Both calls post to the UI thread in this order, so the reload is queued
                    // before the show check runs.
                    AdManager.getInstance().requestNewInterstitial();
                    AdManager.getInstance().showInterstitial();
                    SceneManager.getInstance().subMenuSceneCallback();
                }
                    // Every touch on the button is consumed, including moves.
                    return true;
            }

        };
        attachChild(returnbutton);

        replaybutton = new Sprite(405, 300, ResourcesManager.getInstance().replaybutton_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(0.8f);
                } else  if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    AdManager.getInstance().requestNewInterstitial();
                    AdManager.getInstance().showInterstitial();
                    // Replay loads the game scene without changing the saved level.
                    SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                }

                return true;
            }

        };
        attachChild(replaybutton);
    }
    /**
     * Same order as the complete window: hide the HUD, release the camera chase, then attach at
     * the origin with the camera on it. AndEngine rejects attaching this window while it already
     * has a parent.
     */
    public void display(Scene scene, Camera camera) {

        // The HUD stays hidden after this; nothing in this class shows it again.
        camera.getHUD().setVisible(false);

        camera.setChaseEntity(null);

        setPosition(0, 0);
        // With the panel at the origin, this centers the camera on (400, 240).
        camera.setCenter(getWidth() / 2, getHeight() / 2);
        scene.attachChild(this);
    }
}
