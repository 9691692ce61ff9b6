/*
 * An 800 by 480 panel shown when a level is won, with three star tiles, a score line and return,
 * replay and next buttons. The constructor builds and attaches all children. display then picks
 * star tiles from the StarsCount, hides the HUD, frees the camera and attaches the panel to the
 * given scene. Each button's release asks AdManager for an interstitial, then goes to the submenu
 * or loads the game scene; next first saves the following level number.
 */
package com.sollenix.KnockBalls;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class LevelCompleteWindow extends Sprite {

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private TiledSprite star1;
    private TiledSprite star2;
    private TiledSprite star3;
    private Text scoreText;

    public Sprite replaybutton;
    public Sprite nextbutton;
    public Sprite returnbutton;

    public int lID;

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public LevelCompleteWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
        // Covers 800 by 480 from the origin, so display can center the camera on (400, 240) to
        // show all of it.
        super(0, 0, 800, 480, ResourcesManager.getInstance().levelcomplete_window_region, pSpriteVertexBufferObject);
        attachStars(pSpriteVertexBufferObject);
        attachScore(pSpriteVertexBufferObject);
        createButtons(pSpriteVertexBufferObject);
    }

    //---------------------------------------------
    // METHODS
    //---------------------------------------------

    public enum StarsCount {ONE, TWO, THREE}
    ;

    private void attachStars(VertexBufferObjectManager pSpriteVertexBufferObject) {
        // Each star has its own tiled region; display sets tile 0 on stars that count and tile 1
        // on the rest.
        star1 = new TiledSprite(250, 140, ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);
        star2 = new TiledSprite(350, 140, ResourcesManager.getInstance().complete_stars2_region, pSpriteVertexBufferObject);
        star3 = new TiledSprite(450, 140, ResourcesManager.getInstance().complete_stars3_region, pSpriteVertexBufferObject);

        attachChild(star1);
        attachChild(star2);
        attachChild(star3);
    }


    public void createButtons(VertexBufferObjectManager vbom){

        // Child positions are relative to this panel. These handlers fire only for sprites
        // registered as touch areas on a scene, and the buttons are public fields so the scene can
        // do that.
        returnbutton = new Sprite(270, 300, ResourcesManager.getInstance().returnbutton_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    // Shrinks to 80% on press and returns to full size on release as press
                    // feedback; the action runs only on release.
                    setScale(0.8f);
                } else if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    // Both calls post Runnables to the UI thread in this order, so the reload is
                    // queued before the isLoaded check runs.
                    AdManager.getInstance().requestNewInterstitial();
                    AdManager.getInstance().showInterstitial();
                    SceneManager.getInstance().subMenuSceneCallback();
                }
                return true;
            }
        };
        attachChild(returnbutton);

        replaybutton = new Sprite(360, 300, ResourcesManager.getInstance().replaybutton_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(0.8f);
                } else  if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    AdManager.getInstance().requestNewInterstitial();
                    AdManager.getInstance().showInterstitial();
                    // Replay leaves the saved level unchanged, unlike next.
                    SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                }
                return true;
            }
        };
        attachChild(replaybutton);

        nextbutton = new Sprite(450, 300, ResourcesManager.getInstance().nextbutton_region, vbom) {

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {

                    setScale(0.8f);
                } else  if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    AdManager.getInstance().requestNewInterstitial();
                    AdManager.getInstance().showInterstitial();
                    // Stores the current level plus one, e.g. 5 after level 4, before the game
                    // scene is loaded.
                    SaveManager.getInstance().setNextLevel(SaveManager.getInstance().getlCurrentLevel() +1);
                    SceneManager.getInstance().loadGameScene(ResourcesManager.getInstance().engine);
                }
                return true;
            }
        };
        attachChild(nextbutton);
    }

    public void attachScore(VertexBufferObjectManager pSpriteVertexBufferObject) {
        // An AndEngine Text only has room for as many characters as its starting string, here 17,
        // so "Score: " plus up to 10 digits fits.
        scoreText = new Text(350, 250, ResourcesManager.getInstance().afterlevelfont, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), pSpriteVertexBufferObject);
        scoreText.setSkewCenter(0, 0);
        // Shows just the label until display writes the real score.
        scoreText.setText("Score");
        attachChild(scoreText);
    }

    /**
     * Sets the stars, hides the HUD, stops the camera chase, attaches this window at its origin with
     * the camera on it, and writes the score last. AndEngine rejects attaching an entity that
     * already has a parent, so call this once per window.
     */
    public void display(StarsCount starsCount, Scene scene, Camera camera, int score) {

        // ONE gives tile 0 to the first star only, TWO to the first two, THREE to all three; a
        // null starsCount makes the switch throw NullPointerException.
        switch (starsCount) {
            case ONE:
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(1);
                star3.setCurrentTileIndex(1);
                break;
            case TWO:
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(1);
                break;
            case THREE:
                star1.setCurrentTileIndex(0);
                star2.setCurrentTileIndex(0);
                star3.setCurrentTileIndex(0);
                break;
        }

        // The HUD stays hidden after this; nothing in this class shows it again.
        camera.getHUD().setVisible(false);

        // Stops the camera from following the ball and puts it on the panel, so the panel is in view.
        camera.setChaseEntity(null);

        setPosition(0, 0);
        // With the panel at the origin, this centers the camera on (400, 240).
        camera.setCenter(getWidth() / 2, getHeight() / 2);
        scene.attachChild(this);

        // Written after attaching; it fits within the 17-character capacity set in attachScore.
        scoreText.setText("Score: " + score);
    }
}
