/*
 * Base for the game's scenes: the constructor copies the shared engine, activity, vertex buffer
 * manager and camera from ResourcesManager into protected fields and then calls createScene.
 * Subclasses supply scene building, back-key and incoming-call handling, disposal and their
 * SceneType.
 */
package com.sollenix.KnockBalls;

import android.app.Activity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected BoundCamera camera;

    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------

    public BaseScene() {
        // Values are copied as ResourcesManager holds them now; later changes there are not seen
        // by this scene.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // Runs from this constructor before any subclass field initializers, so createScene can
        // rely only on the fields set above.
        createScene();
    }

    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();

    public abstract void disposeScene();

    public abstract void onIncomingCall();
}
