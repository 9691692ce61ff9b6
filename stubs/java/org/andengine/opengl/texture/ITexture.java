// Stand-in for AndEngine's ITexture: a texture of a given size that is loaded or not (no GPU).
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    void load();

    void unload();

    boolean isLoadedToHardware();
}
