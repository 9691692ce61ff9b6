// Stand-in for AndEngine's CameraScene: a scene fixed to the camera, so it takes touches in
// camera-relative units.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
    protected Camera mCamera;

    public CameraScene(final Camera pCamera) {
        mCamera = pCamera;
    }

    public void setCamera(final Camera pCamera) { mCamera = pCamera; }

    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        return super.onSceneTouchEvent(new TouchEvent(pSceneTouchEvent.getAction(),
                pSceneTouchEvent.getX() - mCamera.getXMin(), pSceneTouchEvent.getY() - mCamera.getYMin()));
    }
}
