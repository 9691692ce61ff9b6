// Stand-in for AndEngine's BoundCamera: when its bounds are enabled the view stays inside them.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private boolean mBoundsEnabled;
    private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

    public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
        mBoundsXMin = pBoundsXMin;
        mBoundsYMin = pBoundsYMin;
        mBoundsXMax = pBoundsXMax;
        mBoundsYMax = pBoundsYMax;
        setCenter(getCenterX(), getCenterY());
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
        setCenter(getCenterX(), getCenterY());
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        if (!mBoundsEnabled) {
            super.setCenter(pCenterX, pCenterY);
            return;
        }
        final float halfWidth = getWidth() / 2, halfHeight = getHeight() / 2;
        // Bounds narrower than the view pin it to their low edge here; AndEngine's BoundCamera
        // centres the view on the bounds instead.
        super.setCenter(Math.max(mBoundsXMin + halfWidth, Math.min(mBoundsXMax - halfWidth, pCenterX)),
                Math.max(mBoundsYMin + halfHeight, Math.min(mBoundsYMax - halfHeight, pCenterY)));
    }
}
