// Stand-in for AndEngine's PointParticleEmitter: particles start at one point.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
    private final float mX, mY;

    public PointParticleEmitter(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
}
