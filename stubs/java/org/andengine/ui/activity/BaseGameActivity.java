// Stand-in for AndEngine's BaseGameActivity: onCreate makes the engine from
// onCreateEngineOptions and calls onSetContentView; the first onResume runs onCreateResources,
// onCreateScene (the engine shows the scene given), onPopulateScene, then starts the engine.
// Pausing the activity stops the engine and resuming starts it again.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGameCreated) {
            mEngine.start();
            return;
        }
        mGameCreated = true;
        // Runs on the UI thread in the first onResume; AndEngine starts this chain on the render
        // thread once its GL surface has been created.
        onCreateResources(new OnCreateResourcesCallback() {
            public void onCreateResourcesFinished() {
                onCreateScene(new OnCreateSceneCallback() {
                    public void onCreateSceneFinished(final Scene pScene) {
                        mEngine.setScene(pScene);
                        onPopulateScene(pScene, new OnPopulateSceneCallback() {
                            public void onPopulateSceneFinished() {
                                mEngine.start();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Engine getEngine() { return mEngine; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public FontManager getFontManager() { return mEngine.getFontManager(); }
}
