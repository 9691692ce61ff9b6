// Stand-in for AndEngine's TexturePackLoader: reads a TexturePacker XML asset (base path + name),
// <texture file width height> holding <textureregion id src x y width height/>, into a TexturePack.
// Bad XML, a missing attribute, or a missing XML or image asset throws TexturePackParseException.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.AssetManager;

public class TexturePackLoader {
    private final TextureManager mTextureManager;
    private final String mAssetBasePath;

    public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
        this.mTextureManager = pTextureManager;
        this.mAssetBasePath = pAssetBasePath;
    }

    public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
        final TexturePackHandler handler = new TexturePackHandler();
        try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (final IOException | SAXException | ParserConfigurationException e) {
            throw new TexturePackParseException(e);
        }
        if (handler.mTexture == null) {
            throw new TexturePackParseException("No <texture> in " + this.mAssetBasePath + pAssetPath);
        }
        try {
            pAssetManager.open(this.mAssetBasePath + handler.mTextureFile).close();
        } catch (final IOException e) {
            throw new TexturePackParseException(e);
        }
        return new TexturePack(handler.mTexture, handler.mLibrary);
    }

    private class TexturePackHandler extends DefaultHandler {
        private final TexturePackTextureRegionLibrary mLibrary = new TexturePackTextureRegionLibrary();
        private ITexture mTexture;
        private String mTextureFile;

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
            final String name = (pLocalName == null || pLocalName.isEmpty()) ? pQualifiedName : pLocalName;
            try {
                if (name.equals("texture")) {
                    this.mTextureFile = SAXUtils.getAttributeOrThrow(pAttributes, "file");
                    // Makes a blank atlas of the width and height given, and only checks that the
                    // image asset can be opened; AndEngine's loader fills the texture from that
                    // image file.
                    this.mTexture = new BitmapTextureAtlas(TexturePackLoader.this.mTextureManager,
                            SAXUtils.getIntAttributeOrThrow(pAttributes, "width"),
                            SAXUtils.getIntAttributeOrThrow(pAttributes, "height"), TextureOptions.BILINEAR);
                } else if (name.equals("textureregion")) {
                    if (this.mTexture == null) {
                        throw new SAXException("<textureregion> outside <texture>");
                    }
                    SAXUtils.getAttributeOrThrow(pAttributes, "src");
                    final int id = SAXUtils.getIntAttributeOrThrow(pAttributes, "id");
                    if (this.mLibrary.get(id) != null) {
                        throw new SAXException("Duplicate textureregion id: " + id);
                    }
                    // Only id, x, y, width and height shape the region, and src is checked but not
                    // kept; AndEngine's regions also carry their source name and their rotated and
                    // trimmed data.
                    this.mLibrary.put(new TexturePackerTextureRegion(this.mTexture,
                            SAXUtils.getIntAttributeOrThrow(pAttributes, "x"), SAXUtils.getIntAttributeOrThrow(pAttributes, "y"),
                            SAXUtils.getIntAttributeOrThrow(pAttributes, "width"), SAXUtils.getIntAttributeOrThrow(pAttributes, "height"), id));
                } else {
                    throw new SAXException("Unexpected element: <" + name + ">");
                }
            } catch (final IllegalArgumentException e) {
                throw new SAXException(e);
            }
        }
    }
}
