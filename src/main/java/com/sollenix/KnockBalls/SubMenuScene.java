/*
 * Builds a level-select screen with two pages of ten level buttons each. The pages sit side by
 * side 800 pixels apart and slide into view when the arrow buttons are pressed. createScene reads
 * the unlocked level and the star totals once, then builds the background, both pages, the
 * star-total text and the arrows, in that order. The arrows must come last because their handlers
 * use starearned and both page bases. The shared setid field tracks which page is visible.
 * Releasing an unlocked button stores its level number and loads the game scene, while a locked
 * one shows a toast.
 */
package com.sollenix.KnockBalls;

import android.widget.Toast;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;

public class SubMenuScene extends BaseScene {
	/**
	 * Highest level number the player may start; any button whose level number is larger counts as
	 * locked. It is read once in createScene and is not refreshed afterwards.
	 */
	int unlockedlevel;
	int setone_stars;
	int settwo_stars;
	Sprite setonebase;
	Sprite settwobase;
	Sprite arrowright;
	Sprite arrowleft;
	Text starearned;
	/**
	 * Holds 1 while the first page is shown and 2 for the second; only the arrow handlers change
	 * it after creation.
	 */
	int setid;
	public TiledSprite[] levelsonetoten = new TiledSprite[10];
	public TiledSprite[] levels11to20 = new TiledSprite[10];

	@Override
	public void createScene() {

		unlockedlevel = SaveManager.getInstance().getlUnlockedLevel();
		setone_stars = StarManager.getInstance().getTotalstarsForSetOne();
		settwo_stars = StarManager.getInstance().getTotalstarsForSetTwo();

		createBackground();
		levelsonetoten = new TiledSprite[10];
		levels11to20 = new TiledSprite[10];
		// Must be set before createArrows, which checks it to disable the left arrow at start.
		setid = 1;
		levelsOneToTen();
		levels11to20();
		setStarsEarned();
		createArrows();

	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().menuSceneCallback();

	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SUBMENU;
	}

	@Override
	public void disposeScene() {

	}

	private void createBackground() {
		attachChild(new Sprite(0, 0,
				resourcesManager.submenu_background_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on just for this sprite's draw, which softens colour
				// banding in the background image.
				pGLState.enableDither();
			}
		});
	}

	@Override
	public void onIncomingCall() {

	}
	
	private void setStarsEarned(){
		
		// The placeholder text sets the Text's character capacity, so later setText values must
		// not be longer than it; "30/30" fits.
		starearned = new Text(380, 420, resourcesManager.starearnedfont,
				"Score: 0123456789", new TextOptions(HorizontalAlign.CENTER), vbom);

		// Shows the first page's total because that page is the one visible at start.
		starearned.setText(String.valueOf(setone_stars) + "/30");
		attachChild(starearned);
	}
	
	private void showSetOneStars() {

		starearned.setText(String.valueOf(setone_stars) + "/30");

	}

	private void showSetTwoStars() {

		starearned.setText(String.valueOf(settwo_stars) + "/30");
	}

	private void levelsOneToTen() {

		setonebase = new Sprite(0, 0, resourcesManager.setback_region, vbom);
		attachChild(setonebase);

		// Buttons form a 5×2 grid, 110 px apart: i=0 sits at (140,150), i=4 at (580,150), and
		// after i==4 the row resets, so i=5 sits at (140,260).
		float x = 140, y = 150;
		levelsonetoten = new TiledSprite[10];

		for (int i = 0; i < levelsonetoten.length; i++) {

			levelsonetoten[i] = new TiledSprite(x, y,
					resourcesManager.levelsonetoten_region, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Press shrinks the button to 0.8 scale; only the release restores it and
					// acts. Returning true consumes every event.
					if (pSceneTouchEvent.isActionDown()) {
						this.setScale(0.8f);
					} else if (pSceneTouchEvent.isActionUp()) {
						this.setScale(1f);
						
					
					// Tile index i stands for level i+1, so with unlockedlevel 3 tile 3 (level 4)
					// is locked.
					if(getCurrentTileIndex()+1 > unlockedlevel){
						
						try {
							// A Toast has to be created on Android's UI thread, and this handler
							// runs on the engine's thread, so the toast is posted there.
							resourcesManager.activity.runOnUiThread(new Runnable(){
								
								public void run(){
									Toast.makeText(activity, "Level locked", Toast.LENGTH_SHORT).show();
								}
							});			
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else{
						// The chosen level number is saved before the game scene loads.
						SaveManager.getInstance().setNextLevel(
								getCurrentTileIndex() + 1);

						SceneManager.getInstance()
								.loadGameScene(engine);

					}

					}

					return true;
				}
			};
			
			// The tile index both picks the button image and supplies the level offset that the
			// touch handler reads.
			levelsonetoten[i].setCurrentTileIndex(i);
			setonebase.attachChild(levelsonetoten[i]);
			
			// The star badge tile is stars-1, so 1 star gives tile 0 and 3 stars gives tile 2; a
			// level with zero stars gets no badge. The badge's (6,80) position is relative to the
			// button.
			if(StarManager.getInstance().getLevelStars(i+1) > 0 ){
				TiledSprite lstar = new TiledSprite(6, 80,
						resourcesManager.levelstars_region, vbom);
				levelsonetoten[i].attachChild(lstar);
				lstar.setCurrentTileIndex(StarManager.getInstance().getLevelStars(i+1)-1);
				lstar.setScale(0.8f);
				
			}
			// Same test as in the touch handler, so the lock overlay matches the toast behaviour.
			if(levelsonetoten[i].getCurrentTileIndex()+1 > unlockedlevel){
				 Sprite lock = new Sprite(50, 50, resourcesManager.lock_region, vbom);
				 levelsonetoten[i].attachChild(lock);
			}
			
			registerTouchArea(levelsonetoten[i]);
			x += 110;
			if (i == 4) {
				x = 140;
				y = 260;
			}

		}
	}

	private void levels11to20() {
		// The second page starts one page width (800 px) to the right, off screen.
		settwobase = new Sprite(800, 0, resourcesManager.setback_region, vbom);
		attachChild(settwobase);
		float x = 140, y = 150;
		levels11to20 = new TiledSprite[10];

		for (int i = 0; i < levels11to20.length; i++) {

			levels11to20[i] = new TiledSprite(x, y,
					resourcesManager.levelseleventotwenty_region, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						this.setScale(0.8f);
					} else if (pSceneTouchEvent.isActionUp()) {
						this.setScale(1f);
						
						// Offset 11 maps tile 0 to level 11 and tile 9 to level 20.
						if(getCurrentTileIndex()+11 > unlockedlevel){
							
							try {
								resourcesManager.activity.runOnUiThread(new Runnable(){
									
									public void run(){
										Toast.makeText(activity, "Level locked", Toast.LENGTH_SHORT).show();
									}
								});			
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}else{
						SaveManager.getInstance().setNextLevel(
								getCurrentTileIndex() + 11);

						SceneManager.getInstance()
								.loadGameScene(engine);
						}
						
					}

					return true;
				}
			};
			levels11to20[i].setCurrentTileIndex(i);
			settwobase.attachChild(levels11to20[i]);
			
			if(StarManager.getInstance().getLevelStars(i+11) > 0  ){
				TiledSprite lstar = new TiledSprite(6, 80,
						resourcesManager.levelstars_region, vbom);
				levels11to20[i].attachChild(lstar);
				lstar.setCurrentTileIndex(StarManager.getInstance().getLevelStars(i+11)-1);
				lstar.setScale(0.8f);
			}
			if(levels11to20[i].getCurrentTileIndex()+11 > unlockedlevel){
				 Sprite lock = new Sprite(50, 50, resourcesManager.lock_region, vbom);
				 levels11to20[i].attachChild(lock);	
				
			}
			registerTouchArea(levels11to20[i]);
			x += 110;
			if (i == 4) {
				x = 140;
				y = 260;
			}

		}
	}

	private void displayLevelSetOne() {
		// Both pages move over 0.5 s from wherever they currently are, so a slide that is still
		// running is overridden.
		setonebase.registerEntityModifier(new MoveXModifier(0.5f, setonebase
				.getX(), 0f));
		settwobase.registerEntityModifier(new MoveXModifier(0.5f, settwobase
				.getX(), 800f));
	}

	private void displayLevelSetTwo() {

		settwobase.registerEntityModifier(new MoveXModifier(0.5f, settwobase
				.getX(), 0f));
		// Moves the first page 800 px left of its current x; starting from 0 it ends at -800.
		setonebase.registerEntityModifier(new MoveXModifier(0.5f, setonebase
				.getX(), setonebase.getX() - 800f));

	}

	private void createArrows() {

		arrowright = new Sprite(720, 220, resourcesManager.arrowright_region,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.8f);
				} else if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					// Acts only on page 1. Afterwards it dims and unregisters itself and enables
					// the left arrow, so just one arrow is live at a time.
					if (setid != 2) {
						setid++;
						arrowright.setAlpha(0.6f);
						unregisterTouchArea(arrowright);
						arrowleft.setAlpha(1f);
						registerTouchArea(arrowleft);
						displayLevelSetTwo();
						showSetTwoStars();
					}

				}

				return true;
			}
		};

		attachChild(arrowright);
		registerTouchArea(arrowright);

		arrowleft = new Sprite(10, 220, resourcesManager.arrowleft_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(0.8f);
				} else if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1f);
					// Mirror of the right arrow: acts only on page 2 and hands control back to the
					// right arrow.
					if (setid != 1) {
						setid--;
						arrowleft.setAlpha(0.6f);
						unregisterTouchArea(arrowleft);
						arrowright.setAlpha(1f);
						registerTouchArea(arrowright);
						displayLevelSetOne();
						showSetOneStars();
					}
				}
				return true;
			}
		};

		attachChild(arrowleft);
		registerTouchArea(arrowleft);

		// At start the first page is shown, so the left arrow begins dimmed and untouchable.
		if (setid == 1) {
			arrowleft.setAlpha(0.6f);
			unregisterTouchArea(arrowleft);

		}
	}

}
