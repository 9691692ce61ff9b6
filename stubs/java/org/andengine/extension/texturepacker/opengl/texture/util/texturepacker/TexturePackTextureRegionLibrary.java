// Stand-in for AndEngine's TexturePackTextureRegionLibrary: a texture pack's regions by id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;
import java.util.Map;

public class TexturePackTextureRegionLibrary {
    private final Map<Integer, TexturePackerTextureRegion> mIDMapping = new HashMap<Integer, TexturePackerTextureRegion>();

    /**
     * Regions are kept by id only; AndEngine's library also maps each one by its source name.
     */
    void put(final TexturePackerTextureRegion pTexturePackerTextureRegion) {
        this.mIDMapping.put(pTexturePackerTextureRegion.getID(), pTexturePackerTextureRegion);
    }

    public TexturePackerTextureRegion get(final int pID) {
        return this.mIDMapping.get(pID);
    }

    public Map<Integer, TexturePackerTextureRegion> getIDMapping() {
        return this.mIDMapping;
    }
}
