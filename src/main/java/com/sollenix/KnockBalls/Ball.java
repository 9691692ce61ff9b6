/*
 * A sprite the player drags and releases like a slingshot. While the finger moves, the sprite
 * follows it only when the touch is under 100 units from the spawn point. On release, the
 * PhysicsHandler gets a velocity back toward that point in proportion to the pull and a constant
 * positive Y acceleration, and it moves the sprite on each update. The public isUp flag records
 * whether the last drag ended in a release.
 */
package com.sollenix.KnockBalls;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Ball extends Sprite {


    public Body body;
    public Vector2 shoot;
    double distance, ballAngle;
    private float originX;
    private float originY ;
    /**
     * Field initializers run after the super constructor, so these use the starting position and
     * are not updated later.
     */
    float distanceX = getX() - 100;
    float distanceY = getY() - 300;

    public Boolean isUp = false;

    /**
     * Adds its velocity and acceleration to the sprite on each update; both start at zero, so the
     * ball stays still until release.
     */
    private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

    public Ball (float pX, float pY, Camera camera, VertexBufferObjectManager vbo) {
        super(pX,pY, ResourcesManager.getInstance().ball_region, vbo );
        super.registerUpdateHandler(mPhysicsHandler);
        originX = pX;
        originY = pY;

    }

    public void setRunning(){

    }


    public void registerUpHandler(){
        // The previous handler is dropped; only this newest one is driven by onAreaTouched from now
        // on.
        unregisterUpdateHandler(mPhysicsHandler);
        mPhysicsHandler = new PhysicsHandler(this);

        registerUpdateHandler(mPhysicsHandler);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {


        if(pSceneTouchEvent.isActionMove()) {
            isUp = false;
            float radius = 100.0f;
            // Measured from the touch point to the spawn position, e.g. origin (100, 300) and
            // touch (160, 380) give 3600 + 6400 = 10000, so distance 100, which is not below the
            // radius, and the ball does not move.
            float squaredDistance = (pSceneTouchEvent.getX() - originX) * (pSceneTouchEvent.getX() - originX)
                    + (pSceneTouchEvent.getY() - originY) * (pSceneTouchEvent.getY() - originY);

                float distance = (float) Math.sqrt(squaredDistance);


                // the ball only follows the finger within the drag radius around its origin
                if (distance < radius) {
                    // Offsets by half the size so the sprite's center, not its top-left corner,
                    // lands under the finger.
                    this.setX(pSceneTouchEvent.getX() - this.getWidth() / 2);
                    this.setY(pSceneTouchEvent.getY() - this.getHeight() / 2);

                }
        }
        else if(pSceneTouchEvent.isActionUp()){
            isUp = true;
            // Velocity is 20 times the offset back to the origin, e.g. a sprite 50 units left of
            // originX launches at 1000 units per second to the right.
            mPhysicsHandler.setVelocityX(((originX - this.getX()))*20);
            mPhysicsHandler.setVelocityY(((originY - this.getY()))* 20);
            mPhysicsHandler.setAccelerationY(400);


        }
        // Every touch is consumed, including down events, which change nothing.
        return true;
    }
}
