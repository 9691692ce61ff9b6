// Stand-in for AndEngine's TextureManager: no GPU; only passed to the textures made with it.
package org.andengine.opengl.texture;

public class TextureManager {
    public TextureManager() {
    }
}
