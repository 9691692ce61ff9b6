/*
 * Drives a lone Ball through a plain Scene with touch events and timed updates, checking the drag
 * limit and the launch speed and gravity after release.
 */
package com.sollenix.KnockBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;

public class BallTest {

    @Test
    public void ballFollowsTheFingerNearItsStartAndFliesBackWhenReleased() {
        ResourcesManager.getInstance().ball_region = new TextureRegion(null, 0, 0, 30, 30);
        Ball ball = new Ball(100, 300, null, new VertexBufferObjectManager());
        Scene scene = new Scene();
        scene.attachChild(ball);
        scene.registerTouchArea(ball);
        // With binding on, moves and the release keep going to the ball even when the finger
        // leaves its area, as at x = -20.
        scene.setTouchAreaBindingOnActionDownEnabled(true);

        // Touches the centre of a 30x30 ball placed at (100, 300).
        scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, 115, 315));
        scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_MOVE, 60, 315));
        // The ball's corner follows the finger: 60 - 15 = 45.
        assertEquals(45f, ball.getX(), 0f);
        assertEquals(300f, ball.getY(), 0f);
        scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_MOVE, -20, 315));
        assertEquals(45f, ball.getX(), 0f);

        scene.onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_UP, -20, 315));
        assertTrue(ball.isUp);
        scene.onUpdate(0.1f);
        // The step moves x by 55 (pulled back from 100 to 45) times 20 times the 0.1 s step, which
        // is 110, and y by 400 * 0.1 * 0.1 = 4.
        assertEquals(45f + 55 * 20 * 0.1f, ball.getX(), 0.01f);
        assertEquals(300f + 400 * 0.1f * 0.1f, ball.getY(), 0.01f);

        ball.registerUpHandler();
        float x = ball.getX();
        scene.onUpdate(0.1f);
        assertEquals(x, ball.getX(), 0f);
    }
}
