// Stand-in for AndEngine's ITexture: a texture that is loaded or not (no GPU).
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();
}
