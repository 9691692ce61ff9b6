// Stand-in for AndEngine's AutoParallaxBackground: keeps its scroll rate.
package org.andengine.entity.scene.background;

public class AutoParallaxBackground extends ParallaxBackground {
    /**
     * This stub never advances the parallax value by this rate.
     */
    final float mParallaxChangePerSecond;

    public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
        super(pRed, pGreen, pBlue);
        mParallaxChangePerSecond = pParallaxChangePerSecond;
    }
}
