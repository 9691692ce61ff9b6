// Stand-in for AndEngine's PhysicsHandler: moves its entity by its velocity and acceleration.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
    private final IEntity mEntity;
    /**
     * Only vertical acceleration is kept; AndEngine's handler also takes horizontal acceleration
     * and an angular velocity that turns the entity.
     */
    private float mVelocityX, mVelocityY, mAccelerationY;

    public PhysicsHandler(final IEntity pEntity) {
        mEntity = pEntity;
    }

    public void setVelocityX(final float pVelocityX) { mVelocityX = pVelocityX; }
    public void setVelocityY(final float pVelocityY) { mVelocityY = pVelocityY; }
    public void setAccelerationY(final float pAccelerationY) { mAccelerationY = pAccelerationY; }

    public void onUpdate(final float pSecondsElapsed) {
        mVelocityY += mAccelerationY * pSecondsElapsed;
        if (mVelocityX != 0 || mVelocityY != 0) {
            mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
        }
    }

    public void reset() {
        mVelocityX = mVelocityY = mAccelerationY = 0;
    }
}
