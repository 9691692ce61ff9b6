// Stand-in for AndEngine's Camera: the visible part of the scene, an optional HUD and an entity
// to chase (centred on every engine tick).
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class Camera {
    private float mXMin, mYMin;
    private final float mWidth, mHeight;
    private HUD mHUD;
    private IEntity mChaseEntity;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() { return mXMin; }
    public float getYMin() { return mYMin; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public float getCenterX() { return mXMin + mWidth / 2; }
    public float getCenterY() { return mYMin + mHeight / 2; }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mXMin = pCenterX - mWidth / 2;
        mYMin = pCenterY - mHeight / 2;
    }

    public HUD getHUD() { return mHUD; }
    public void setHUD(final HUD pHUD) {
        mHUD = pHUD;
        if (pHUD != null) {
            pHUD.setCamera(this);
        }
    }
    public void setChaseEntity(final IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }

    public void onUpdate(final float pSecondsElapsed) {
        if (mHUD != null) {
            mHUD.onUpdate(pSecondsElapsed);
        }
        // Only an Entity is chased; any other IEntity is ignored here, while AndEngine's camera
        // chases any IEntity through its scene centre.
        if (mChaseEntity instanceof Entity) {
            final float[] position = ((Entity) mChaseEntity).getSceneCoordinates();
            setCenter(position[0] + mChaseEntity.getWidth() / 2, position[1] + mChaseEntity.getHeight() / 2);
        }
    }
}
