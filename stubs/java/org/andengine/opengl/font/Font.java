// Stand-in for AndEngine's Font: no glyphs; keeps its texture, its size and whether it is loaded.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final ITexture mTexture;
    private final float mSize;
    private boolean mLoaded;

    public Font(final FontManager pFontManager, final ITexture pTexture, final float pSize) {
        this.mTexture = pTexture;
        this.mSize = pSize;
    }

    public void load() {
        this.mTexture.load();
        this.mLoaded = true;
    }
}
