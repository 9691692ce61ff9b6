// Stand-in for AndEngine's IEntityFactory: makes a particle's entity at a point.
package org.andengine.entity;

public interface IEntityFactory<T extends IEntity> {
    T create(float pX, float pY);
}
