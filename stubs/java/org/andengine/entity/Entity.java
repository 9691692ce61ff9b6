// Stand-in for AndEngine's Entity: position (top-left), size, scale, rotation, alpha, visibility,
// parent and children, update handlers and entity modifiers. Nothing draws.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Entity implements IEntity, ITouchArea {
    protected float mX, mY, mWidth, mHeight;
    /**
     * Scale, rotation, alpha, visibility, culling and colour are only stored: nothing here reads
     * them, so hidden or scaled entities still update, hit-test and place as plain ones.
     */
    private float mScale = 1, mRotation, mAlpha = 1;
    private boolean mVisible = true, mCullingEnabled, mIgnoreUpdate;
    private Color mColor;
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setX(final float pX) { mX = pX; }
    public void setY(final float pY) { mY = pY; }
    public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setScale(final float pScale) { mScale = pScale; }
    public void setRotation(final float pRotation) { mRotation = pRotation; }
    public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
    public void setVisible(final boolean pVisible) { mVisible = pVisible; }
    public void setCullingEnabled(final boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
    public void setColor(final Color pColor) { mColor = pColor; }
    public IEntity getParent() { return mParent; }
    public void setParent(final IEntity pParent) { mParent = pParent; }
    public boolean hasParent() { return mParent != null; }

    public int getChildCount() { return mChildren.size(); }

    public IEntity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    /** Nothing here sets a z-index, so the order of attachment stays. */
    public void sortChildren() {
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
    public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }

    public final void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Called before drawing; nothing draws here. */
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
    }

    /** Position in the coordinates of the outermost parent (the scene). */
    public float[] getSceneCoordinates() {
        // Only positions are summed up the parent chain; scale and rotation take no part, unlike
        // AndEngine, whose conversion applies each entity's full transformation. A child at (10,
        // 5) in a parent at (100, 200) gives (110, 205) whatever the parent's scale.
        float x = mX, y = mY;
        for (IEntity parent = mParent; parent != null; parent = parent.getParent()) {
            x += parent.getX();
            y += parent.getY();
        }
        return new float[] {x, y};
    }

    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] scene = getSceneCoordinates();
        return new float[] {pX - scene[0], pY - scene[1]};
    }

    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
