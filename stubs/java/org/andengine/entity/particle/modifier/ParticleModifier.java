// Stand-in for AndEngine's single-value particle modifiers: between two ages, a value goes from
// one number to another.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public abstract class ParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    private final float mFromTime, mToTime, mFromValue, mToValue;

    public ParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
        mFromTime = pFromTime;
        mToTime = pToTime;
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    /**
     * A value is set only once the age is inside the span; AndEngine's span modifiers also set the
     * from value when the particle is first initialized.
     */
    public void onUpdateParticle(final T pEntity, final float pAge) {
        if (pAge >= mFromTime && pAge <= mToTime) {
            final float percentage = mToTime > mFromTime ? (pAge - mFromTime) / (mToTime - mFromTime) : 1;
            onSetValue(pEntity, mFromValue + (mToValue - mFromValue) * percentage);
        }
    }

    protected abstract void onSetValue(T pEntity, float pValue);
}
