// Stand-in for AndEngine's LevelLoader: parses a level XML asset (base path + name) with SAX; each
// element goes to the loader registered for its name, and the entity it returns is attached to the
// entity returned for the enclosing element.
package org.andengine.util.level;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.res.AssetManager;

public class LevelLoader {
    private final Map<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();
    private String mAssetBasePath = "";

    public LevelLoader() {
    }

    public void setAssetBasePath(final String pAssetBasePath) {
        this.mAssetBasePath = pAssetBasePath;
    }

    public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
        this.mEntityLoaders.put(pEntityName, pEntityLoader);
    }

    public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        final LevelHandler handler = new LevelHandler();
        try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (final SAXException e) {
            // A loader's exception was carried out of the parser: rethrow it as it was.
            if (handler.mLoaderException != null) {
                throw handler.mLoaderException;
            }
            throw new IOException(e);
        } catch (final ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    private class LevelHandler extends DefaultHandler {
        // The entity of each open element (null when its loader returned none).
        private final ArrayList<IEntity> mEntityStack = new ArrayList<IEntity>();
        private RuntimeException mLoaderException;

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
            final String name = (pLocalName == null || pLocalName.isEmpty()) ? pQualifiedName : pLocalName;
            try {
                final IEntityLoader entityLoader = LevelLoader.this.mEntityLoaders.get(name);
                if (entityLoader == null) {
                    throw new IllegalArgumentException("Unexpected level element: '" + name + "'");
                }
                final IEntity entity = entityLoader.onLoadEntity(name, pAttributes);
                final IEntity parent = this.mEntityStack.isEmpty() ? null : this.mEntityStack.get(this.mEntityStack.size() - 1);
                if (parent != null && entity != null) {
                    parent.attachChild(entity);
                }
                this.mEntityStack.add(entity);
            } catch (final RuntimeException e) {
                // The parser may wrap what a handler throws; keep it to rethrow unchanged.
                this.mLoaderException = e;
                throw new SAXException(e);
            }
        }

        @Override
        public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
            this.mEntityStack.remove(this.mEntityStack.size() - 1);
        }
    }
}
