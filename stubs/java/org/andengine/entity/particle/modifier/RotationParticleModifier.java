// Stand-in for AndEngine's RotationParticleModifier.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class RotationParticleModifier<T extends IEntity> extends ParticleModifier<T> {
    public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
        super(pFromTime, pToTime, pFromRotation, pToRotation);
    }

    @Override
    protected void onSetValue(final T pEntity, final float pValue) {
        pEntity.setRotation(pValue);
    }
}
