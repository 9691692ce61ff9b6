// Stand-in for AndEngine's ParticleSystem: spawns particles at its rate, up to its maximum,
// with the factory at the emitter's point, attaches them to itself, moves them by their velocity
// and applies the modifiers by their age.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

public class ParticleSystem<T extends IEntity> extends Entity {
    private final IEntityFactory<T> mEntityFactory;
    private final PointParticleEmitter mParticleEmitter;
    private final float mRate;
    private final int mParticlesMaximum;
    private final List<Particle<T>> mParticles = new ArrayList<Particle<T>>();
    private final List<IParticleInitializer<T>> mInitializers = new ArrayList<IParticleInitializer<T>>();
    private final List<IParticleModifier<T>> mModifiers = new ArrayList<IParticleModifier<T>>();
    private float mParticlesDueCount;

    public ParticleSystem(final IEntityFactory<T> pEntityFactory, final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
        mEntityFactory = pEntityFactory;
        mParticleEmitter = pParticleEmitter;
        // A fixed rate, the mean of the two bounds, is used here; AndEngine's ParticleSystem picks
        // a random rate between the minimum and the maximum.
        mRate = (pRateMinimum + pRateMaximum) / 2;
        mParticlesMaximum = pParticlesMaximum;
    }

    public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
        mInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
        mModifiers.add(pParticleModifier);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        mParticlesDueCount += mRate * pSecondsElapsed;
        while (mParticlesDueCount >= 1 && mParticles.size() < mParticlesMaximum) {
            mParticlesDueCount--;
            final Particle<T> particle = new Particle<T>(mEntityFactory.create(mParticleEmitter.getX(), mParticleEmitter.getY()));
            for (final IParticleInitializer<T> initializer : mInitializers) {
                initializer.onInitializeParticle(particle);
            }
            mParticles.add(particle);
            attachChild(particle.mEntity);
        }
        for (final Particle<T> particle : mParticles) {
            particle.mAge += pSecondsElapsed;
            particle.mEntity.setPosition(particle.mEntity.getX() + particle.mVelocityX * pSecondsElapsed,
                    particle.mEntity.getY() + particle.mVelocityY * pSecondsElapsed);
            for (final IParticleModifier<T> modifier : mModifiers) {
                modifier.onUpdateParticle(particle.mEntity, particle.mAge);
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
