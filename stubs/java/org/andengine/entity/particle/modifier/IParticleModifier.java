// Stand-in for AndEngine's IParticleModifier: changes a particle by its age.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public interface IParticleModifier<T extends IEntity> {
    void onUpdateParticle(T pEntity, float pAge);
}
