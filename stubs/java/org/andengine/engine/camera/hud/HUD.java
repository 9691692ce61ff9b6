// Stand-in for AndEngine's HUD: a camera scene the camera carries above the scene (and hands
// touches to first).
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
        super(null);
    }
}
