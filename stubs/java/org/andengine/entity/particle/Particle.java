// Stand-in for AndEngine's Particle: an entity made by a particle system, with its velocity and age.
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
    final T mEntity;
    float mVelocityX, mVelocityY, mAge;

    Particle(final T pEntity) {
        mEntity = pEntity;
    }

    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        mVelocityX = pVelocityX;
        mVelocityY = pVelocityY;
    }
}
