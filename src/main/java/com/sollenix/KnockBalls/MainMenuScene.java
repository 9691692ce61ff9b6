/*
 * Builds the game's main menu: a fixed background, a pulsing title, four touch buttons (rate,
 * music, info, more) and a one-item menu child scene whose play item hands control to the sub-menu
 * scene. createScene reads the saved audio option first and creates every sprite before it sets
 * the music button's tile and the menu music's play state. The audio state is kept in two places:
 * SaveManager's option (1 on, 0 off) and the music button's tile index (0 on, 1 off), and the
 * toggle updates both together. The info, more and rate buttons post their dialog or activity
 * start to the activity's UI thread with runOnUiThread.
 */
package com.sollenix.KnockBalls;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * Receives play-item clicks from its own menu child scene as that scene's click listener.
 */
public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener{

    /**
     * Set as the child scene, so its play item is drawn over this scene and gets touches before
     * the sprites below.
     */
    private MenuScene menuChildScene;
    /**
     * Declared final with a constant initializer, so it is a compile-time constant and can serve
     * as the case label in onMenuItemClicked.
     */
    private final int MENU_PLAY = 0;
    /**
     * Tile 0 shows sound on and tile 1 shows sound off; its own touch handler reads and flips this
     * index.
     */
    TiledSprite music;
    /**
     * Only read inside createScene; the music toggle writes the new value to SaveManager but never
     * back to this field.
     */
    int audioOption;
    Sprite title, infobutton,morebutton, ratingIcon;

    @Override
    public void createScene() {

        // Must be read before the two branches below, which pick the tile and the music state from
        // it.
        audioOption = SaveManager.getInstance().getAudioOption();
        BannerAdManager.getInstance().showBanner();
        createBackground();
        createTitle();
        createRating();
        // The music sprite has to exist before the branches below call setCurrentTileIndex on it.
        createMusicButton();
        createInfoButton();
        createMoreButton();
        createMenuChildScene();

        // The isPlaying check avoids restarting the track when the menu is rebuilt while it is
        // still playing. A value other than 0 or 1 matches neither branch, so the tile stays at
        // its default and the music is left as it is.
        if(audioOption == 1)
        {
            music.setCurrentTileIndex(0);
            if (!resourcesManager.mainmenumusic.isPlaying()){
                playMusic();
            }
        }

        if(audioOption == 0)
        {
            music.setCurrentTileIndex(1);
            if(resourcesManager.mainmenumusic.isPlaying()){
                resourcesManager.mainmenumusic.stop();
            }
        }
    }

    /**
     * The isPlaying guard makes repeated calls harmless; looping is switched on after play starts.
     * Any exception from the music calls is caught and dropped, so scene creation continues
     * without sound.
     */
    public void playMusic(){
        try{
            if (!resourcesManager.mainmenumusic.isPlaying()){
                resourcesManager.mainmenumusic.play();
                resourcesManager.mainmenumusic.setLooping(true);
            }
        }
        catch (Exception e){}
    }

    @Override
    public void onBackKeyPressed() {
        // Back on the main menu ends the whole process instead of switching to another scene.
        System.exit(0);
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_MENU;
    }

    @Override
    public void disposeScene() {

    }

    private void createBackground()
    {
        // The first three arguments give a black clear color and the fourth sets the auto-scroll
        // speed per second.
        AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 10);
        // The y of 480 minus the region height puts the sprite's bottom edge at y 480; for
        // example, a 400-pixel-high region is placed at y 80. The 0.0f parallax factor keeps it
        // fixed while the background scrolls.
        autoParallaxBackground.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 480 - resourcesManager.menu_background_region.getHeight(), resourcesManager.menu_background_region, vbom)));
        setBackground(autoParallaxBackground);
    }

    private void createTitle(){
        title = new Sprite(205, 10, resourcesManager.title_region, vbom)
                 {
                    @Override
                    protected void preDraw(GLState pGLState, Camera pCamera)
                     {
                        super.preDraw(pGLState, pCamera);
                        // Dithering is switched on for this sprite's draw, after the superclass
                        // has set up the GL state.
                        pGLState.enableDither();
                     }
                 };
        attachChild(title);
        title.setCullingEnabled(true);
        // Each cycle grows the title from scale 1 to 1.2 over 2 seconds and shrinks it back over 2
        // more, so one pulse lasts 4 seconds and repeats without end.
        final LoopEntityModifier loopEntityModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(2.0f, 1f,1.2f),new ScaleModifier(2.0f,1.2f,1f)));
        title.registerEntityModifier(loopEntityModifier);
    }

    private void createInfoButton(){
        infobutton = new Sprite(550, 350, resourcesManager.infobutton_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                // Pressing shrinks the button to 0.8 and releasing restores it and does the
                // action; returning true consumes every touch on it, moves included.
                if (pSceneTouchEvent.isActionDown())
                {
                        this.setScale(0.8f);
                }
                else if (pSceneTouchEvent.isActionUp())
                    {
                    this.setScale(1f);

                        try{
                            // The AlertDialog is built and shown inside a Runnable posted to the
                            // Android UI thread.
                            resourcesManager.activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    new AlertDialog.Builder(activity)
                                            .setTitle("Can Knockdown 2D")
                                            .setMessage("Developed by - Example Studio\nEmail us at contact@studio.example\n\nCREDITS\nSound Effects and Music by\nhttp://www.freesfx.co.uk/")
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                            {
                                                // The empty handler leaves the OK button with the
                                                // default behaviour, which is to close the dialog.
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_info)
                                            .show();
                                }
                            });
                        }catch (Exception exc){
                            exc.printStackTrace();
                        }
                }
                return true;
            }
        };
        attachChild(infobutton);
        registerTouchArea(infobutton);
    }

    private void createMoreButton(){
        morebutton = new Sprite(190, 350, resourcesManager.morebutton_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown())
                {
                    this.setScale(0.8f);
                }
                else if (pSceneTouchEvent.isActionUp())
                {
                    this.setScale(1f);

                    try{
                        resourcesManager.activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try{
                                    // ActivityNotFoundException is thrown when no installed app
                                    // can view the link; it is caught and the same intent is tried
                                    // once more.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                                }catch (ActivityNotFoundException exc){
                                    try{
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                                    }catch (ActivityNotFoundException fallbackExc){
                                        fallbackExc.printStackTrace();
                                    }
                                }
                            }
                        });
                    }catch (Exception exc){
                        exc.printStackTrace();
                    }
                }
                return true;
            }
        };
        attachChild(morebutton);
        registerTouchArea(morebutton);
    }

    private void createRating(){
        // Opens the store listing for this app so the player can rate it; the press and release
        // handling matches the other buttons.
        ratingIcon = new Sprite(480, 350, resourcesManager.ratebutton_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown())
                {
                    this.setScale(0.8f);
                }
                else if (pSceneTouchEvent.isActionUp())
                {
                    this.setScale(1f);

                    try{
                        resourcesManager.activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The market scheme opens the store's page for this app's package
                                // id. Posted, so the outer catch can't reach it.
                                try{
                                    resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.sollenix.KnockBalls")));
                                }catch (ActivityNotFoundException exc){
                                    exc.printStackTrace();
                                }
                            }
                        });
                    }catch (Exception exc){
                        exc.printStackTrace();
                    }
                }
                return true;
            }
        };
        attachChild(ratingIcon);
        registerTouchArea(ratingIcon);
    }
    private void createMusicButton(){
        music = new TiledSprite(260, 350,resourcesManager.musicbutton_region, vbom)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown())
                {
                    this.setScale(0.8f);
                }
                else if (pSceneTouchEvent.isActionUp())
                    {
                    this.setScale(1f);
                    // After the scale is reset to 1, a 0.2-second modifier runs from 1.2 back to 1
                    // and gives the release a small bounce.
                    this.registerEntityModifier(new ScaleModifier(0.2f,1.2f,1f));

                        // Turning sound off stores option 0 and sets both the music and sound
                        // master volumes to 0. It changes volume only and does not stop the menu
                        // track.
                        if(music.getCurrentTileIndex() == 0)
                        {
                            music.setCurrentTileIndex(1);
                            SaveManager.getInstance().setAudioOption(0);
                            engine.getMusicManager().setMasterVolume(0.0f);
                            engine.getSoundManager().setMasterVolume(0.0f);
                        }
                        else if(music.getCurrentTileIndex() == 1)
                        {
                            // Turning sound on starts the menu track, stores option 1 and sets
                            // both master volumes back to 1.
                            music.setCurrentTileIndex(0);
                            resourcesManager.mainmenumusic.play();
                            SaveManager.getInstance().setAudioOption(1);
                            engine.getMusicManager().setMasterVolume(1.0f);
                            engine.getSoundManager().setMasterVolume(1.0f);
                        }
                }
                return true;
            }
        };
        attachChild(music);
        registerTouchArea(music);
    }

    private void createMenuChildScene()
    {
        menuChildScene = new MenuScene(camera);
        menuChildScene.setPosition(0, 0);

        // The decorator scales the play item to 1.2 while it is selected and back to 1 when it is
        // not.
        final IMenuItem playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, resourcesManager.play_region, vbom), 1.2f,1f);
        menuChildScene.addMenuItem(playMenuItem);

        // buildAnimations lays out the added items, so the play item's position is set after it
        // (at 340, 300); setting it earlier would be overwritten.
        menuChildScene.buildAnimations();
        // With its background off, the menu scene is drawn over this scene's background and
        // sprites and does not hide them.
        menuChildScene.setBackgroundEnabled(false);

        playMenuItem.setPosition(340, 300);

        menuChildScene.setOnMenuItemClickListener(this);

        setChildScene(menuChildScene);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch(pMenuItem.getID()){
            case MENU_PLAY:
                // The banner is hidden and the menu track stopped before the switch, so neither
                // carries over into the sub-menu scene.
                BannerAdManager.getInstance().hideBanner();
                if (resourcesManager.mainmenumusic.isPlaying()){
                    resourcesManager.mainmenumusic.stop();
                }
                SceneManager.getInstance().createSubMenuScene();
                return true;
            default:
                // Returning false leaves an unknown item ID unhandled.
                return false;
        }
    }

    @Override
    public void onIncomingCall() {

    }
}
