package com.sollenix.KnockBalls;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Process-wide switch between the scenes. The scene left is disposed; a game scene is always built
 * anew, behind the loading scene, after its resources are loaded again, and so are the menus that
 * show saved progress.
 */
public class SceneManager {

    private static final SceneManager INSTANCE = new SceneManager();

    private BaseScene splashScene;
    private BaseScene loadingScene;
    private BaseScene currentScene;

    private final ResourcesManager resourcesManager = ResourcesManager.getInstance();

    public enum SceneType {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_SUBMENU,
        SCENE_LOADING,
        SCENE_GAME,
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    private void setScene(BaseScene scene) {
        resourcesManager.engine.setScene(scene);
        currentScene = scene;
    }

    /** Disposes the scene shown and shows the next one. */
    private void leaveFor(BaseScene scene) {
        currentScene.disposeScene();
        setScene(scene);
    }

    public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        resourcesManager.loadSplashScreen();
        splashScene = new SplashScene();
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    /** Called once the splash time has passed. */
    public void createMenuScene() {
        resourcesManager.loadMenuResources();
        loadingScene = new LoadingScene();
        leaveFor(new MainMenuScene());
        resourcesManager.unloadSplashScreen();
        splashScene = null;
    }

    /** Play on the main menu: the level select. */
    public void createSubMenuScene() {
        leaveFor(new SubMenuScene());
    }

    /** Back on the level select: the main menu. */
    public void menuSceneCallback() {
        leaveFor(new MainMenuScene());
    }

    /** Return on a result window: the level select, with the progress just saved. */
    public void subMenuSceneCallback() {
        leaveGame();
        leaveFor(new SubMenuScene());
    }

    /** Plays the saved current level, from the level select or a result window. */
    public void loadGameScene(final Engine mEngine) {
        if (currentScene.getSceneType() == SceneType.SCENE_SUBMENU) {
            resourcesManager.unloadMenuTextures();
            resourcesManager.unloadSubMenuTextures();
        }
        leaveFor(loadingScene);
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                resourcesManager.loadGameResources();
                setScene(new GameScene());
            }
        }));
    }

    /** End game or game complete: the main menu, behind the loading scene. */
    public void loadMenuScene(final Engine mEngine) {
        leaveGame();
        leaveFor(loadingScene);
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                setScene(new MainMenuScene());
            }
        }));
    }

    /** The menus are laid out for the camera at rest, with the menu textures loaded. */
    private void leaveGame() {
        resourcesManager.unloadGameTextures();
        resourcesManager.loadMenuTextures();
        resourcesManager.loadSubMenuTextures();
        resourcesManager.camera.setChaseEntity(null);
        resourcesManager.camera.setCenter(400, 240);
    }
}
