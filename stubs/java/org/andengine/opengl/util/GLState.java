// Stand-in for AndEngine's GLState: no OpenGL; state changes asked for while drawing do nothing.
package org.andengine.opengl.util;

public class GLState {
    public void enableDither() {
    }
}
