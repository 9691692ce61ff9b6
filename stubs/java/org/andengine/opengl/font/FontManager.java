// Stand-in for AndEngine's FontManager: no GPU; only passed to the fonts made with it.
package org.andengine.opengl.font;

public class FontManager {
    public FontManager() {
    }
}
