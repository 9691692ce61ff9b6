// Stand-in for AndEngine's IRendererListener: told of the surface; nothing renders here.
package org.andengine.opengl.view;

public interface IRendererListener {
}
