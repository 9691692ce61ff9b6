// Stand-in for AndEngine's IEntityLoader: makes the entity for one level XML element.
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
    IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}
