// Stand-in for AndEngine's PhysicsWorld, handing on to gdx-box2d's World: an update handler that
// steps the world for the time passed, then runs its connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    /**
     * Both iteration counts are fixed in this stub; AndEngine's PhysicsWorld also has constructors
     * that let the caller set them.
     */
    protected static final int VELOCITY_ITERATIONS = 8;
    protected static final int POSITION_ITERATIONS = 8;

    protected final World mWorld;
    private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
        mWorld = new World(pGravity, pAllowSleep);
    }

    public void onUpdate(final float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
        runConnectors(pSecondsElapsed);
    }

    protected void runConnectors(final float pSecondsElapsed) {
        for (final PhysicsConnector connector : new ArrayList<PhysicsConnector>(mPhysicsConnectorManager)) {
            connector.onUpdate(pSecondsElapsed);
        }
    }

    public void reset() {
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() { return mPhysicsConnectorManager; }
    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { mPhysicsConnectorManager.add(pPhysicsConnector); }
    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) { mPhysicsConnectorManager.remove(pPhysicsConnector); }
    public Body createBody(final BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
    public void destroyBody(final Body pBody) { mWorld.destroyBody(pBody); }
    public Joint createJoint(final JointDef pJointDef) { return mWorld.createJoint(pJointDef); }
    public void setContactListener(final ContactListener pContactListener) { mWorld.setContactListener(pContactListener); }
}
