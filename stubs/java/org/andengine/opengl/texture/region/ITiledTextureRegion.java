// Stand-in for AndEngine's ITiledTextureRegion: a region made of tiles; its own size is tile 0's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
