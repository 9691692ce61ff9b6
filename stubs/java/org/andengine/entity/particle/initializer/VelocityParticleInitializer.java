// Stand-in for AndEngine's VelocityParticleInitializer: a random velocity within the ranges.
package org.andengine.entity.particle.initializer;

import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private static final Random RANDOM = new Random();
    private final float mMinVelocityX, mMaxVelocityX, mMinVelocityY, mMaxVelocityY;

    public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
        mMinVelocityX = pMinVelocityX;
        mMaxVelocityX = pMaxVelocityX;
        mMinVelocityY = pMinVelocityY;
        mMaxVelocityY = pMaxVelocityY;
    }

    public void onInitializeParticle(final Particle<T> pParticle) {
        pParticle.setVelocity(mMinVelocityX + RANDOM.nextFloat() * (mMaxVelocityX - mMinVelocityX),
                mMinVelocityY + RANDOM.nextFloat() * (mMaxVelocityY - mMinVelocityY));
    }
}
