// Stand-in for AndEngine's IEntity: the entity calls the game, the loaders and the modifiers make.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    void setPosition(float pX, float pY);
    float getWidth();
    float getHeight();
    void setScale(float pScale);
    void setRotation(float pRotation);
    void setAlpha(float pAlpha);
    IEntity getParent();
    void setParent(IEntity pParent);
    boolean hasParent();
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    boolean detachSelf();
    void onUpdate(float pSecondsElapsed);
    void registerEntityModifier(IEntityModifier pEntityModifier);
}
