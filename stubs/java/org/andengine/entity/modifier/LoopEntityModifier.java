// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        mModifier = pEntityModifier;
    }

    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        while (used < pSecondsElapsed) {
            final float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
            used += step;
            if (mModifier.isFinished()) {
                mModifier.reset();
            }
            if (step <= 0) {
                break;
            }
        }
        return pSecondsElapsed;
    }

    public boolean isFinished() {
        return false;
    }

    public void reset() {
        mModifier.reset();
    }
}
