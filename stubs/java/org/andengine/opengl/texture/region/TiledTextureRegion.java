// Stand-in for AndEngine's TiledTextureRegion: keeps its tiles; its size is tile 0's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final ITextureRegion[] mTextureRegions;

    public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
        if (pTextureRegions.length == 0) {
            throw new IllegalArgumentException("A TiledTextureRegion needs at least one tile.");
        }
        this.mTexture = pTexture;
        this.mTextureRegions = pTextureRegions.clone();
    }

    @Override
    public int getTileCount() {
        return this.mTextureRegions.length;
    }

    @Override
    public float getWidth() {
        // Always tile 0; AndEngine's tiled region gives the size of its current tile, which can be
        // changed.
        return this.mTextureRegions[0].getWidth();
    }

    @Override
    public float getHeight() {
        return this.mTextureRegions[0].getHeight();
    }
}
