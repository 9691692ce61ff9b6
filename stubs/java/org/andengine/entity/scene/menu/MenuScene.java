// Stand-in for AndEngine's MenuScene: a camera scene of menu items; an UP on an item calls the
// listener's onMenuItemClicked.
package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
    private IOnMenuItemClickListener mOnMenuItemClickListener;

    public MenuScene(final Camera pCamera) {
        super(pCamera);
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        attachChild(pMenuItem);
        registerTouchArea(pMenuItem);
    }

    /** Items keep the positions they are given; there is nothing to animate. */
    public void buildAnimations() {
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    /**
     * A move or cancel only returns true here; AndEngine's MenuScene selects the item on a move
     * and unselects it on a cancel.
     */
    @Override
    protected boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        final IMenuItem menuItem = (IMenuItem) pTouchArea;
        if (pSceneTouchEvent.isActionDown()) {
            menuItem.onSelected();
        } else if (pSceneTouchEvent.isActionUp()) {
            menuItem.onUnselected();
            return mOnMenuItemClickListener != null
                    && mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        return true;
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
