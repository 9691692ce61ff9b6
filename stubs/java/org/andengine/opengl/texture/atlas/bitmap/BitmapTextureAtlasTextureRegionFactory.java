// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions the size of their
// PNG asset (base path + name), read from the PNG header; tiled regions split it into equal tiles.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import android.content.Context;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
        final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
        // The region sits at 0,0 and nothing is added to the atlas; AndEngine adds the image as a
        // source that build later places, so regions from several assets here overlap.
        return new TextureRegion(pBuildableBitmapTextureAtlas, 0, 0, size[0], size[1]);
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
        // Only the region is made; the image is not drawn into the atlas at the given position, as
        // AndEngine's factory does.
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
        final float tileWidth = (float) size[0] / pTileColumns;
        final float tileHeight = (float) size[1] / pTileRows;
        final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                tiles[row * pTileColumns + column] = new TextureRegion(pBuildableBitmapTextureAtlas, column * tileWidth, row * tileHeight, tileWidth, tileHeight);
            }
        }
        return new TiledTextureRegion(pBuildableBitmapTextureAtlas, tiles);
    }

    // Width and height are the big-endian ints at bytes 16..23 of a PNG (its IHDR chunk).
    private static int[] readPngSize(final Context pContext, final String pAssetPath) {
        final byte[] header = new byte[24];
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            new DataInputStream(in).readFully(header);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read PNG asset: " + pAssetPath, e);
        }
        if ((header[0] & 0xFF) != 0x89 || header[1] != 'P' || header[2] != 'N' || header[3] != 'G'
                || header[12] != 'I' || header[13] != 'H' || header[14] != 'D' || header[15] != 'R') {
            throw new IllegalArgumentException("Not a PNG asset: " + pAssetPath);
        }
        return new int[] { readInt(header, 16), readInt(header, 20) };
    }

    private static int readInt(final byte[] pBytes, final int pOffset) {
        return (pBytes[pOffset] & 0xFF) << 24 | (pBytes[pOffset + 1] & 0xFF) << 16
                | (pBytes[pOffset + 2] & 0xFF) << 8 | (pBytes[pOffset + 3] & 0xFF);
    }
}
