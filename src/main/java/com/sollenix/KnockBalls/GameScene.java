/*
 * Runs one level of a ball-throwing game in which cans must be knocked to the ground. createScene
 * reads the current level from SaveManager, builds the HUD and a Box2D world with a floor and a
 * right wall, loads the level's tables, glass and cans from an XML asset, and puts a ball in the
 * sling. Dragging and releasing the ball gives it a body and launches it opposite the pull. A
 * contact listener turns can–ground hits into score, can removal and level completion, and
 * ball–glass hits into shattering. Shared flags set there and in touch handlers are read each
 * frame by sprite updates, which handle camera chase and can removal, and by 5 s engine timers
 * that open the complete or fail window. Pausing freezes only this scene's updates, so the
 * engine-registered timers check isPaused themselves.
 */
package com.sollenix.KnockBalls;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.sollenix.KnockBalls.LevelCompleteWindow.StarsCount;
import com.sollenix.KnockBalls.SceneManager.SceneType;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.SAXUtils;
import org.andengine.util.color.Color;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class GameScene extends BaseScene {

	/**
	 * Full-screen level backdrop; its texture depends on the level number.
	 */
	Sprite backgr;
	
	private HUD gameHUD;
	private Text scoreText;
	/**
	 * Running total: 1000 for each can that reaches the ground and 2000 for each unused ball at
	 * level end; the star rating compares it with totalCans.
	 */
	private int score=0;
	/**
	 * Mirror of ballCount for the HUD text and the end-of-level checks; updateBallRemain and
	 * initiateLevelComplete copy ballCount into it.
	 */
	private int ballRemain; 
	private Text ballRemainText;
	
	Sprite guidescene;
	
	/**
	 * Stepped as an update handler of this scene, so pausing the scene freezes every body.
	 */
	private PhysicsWorld physicsWorld;
	
	/**
	 * Body of the most recently thrown ball; a ball has no body until it is released.
	 */
	Body ballBody;
	/**
	 * Balls not yet thrown, counting the one waiting in the sling; set to 3 for levels up to 20
	 * and left at its default 0 otherwise.
	 */
	int ballCount;
	
	ITextureRegion gamebg;
	
	Sprite ball;
	Sprite can;
	Sprite can2;
	Sprite can3;
	/**
	 * Hidden sprite that the camera chases to go back to its resting view.
	 */
	Sprite camerareinstater;
	/**
	 * Bodies of the can, cantwo and canthree entities of the level; each destroyCan variant takes
	 * its body from these fields rather than from its argument.
	 */
	Body canBody;
	Body can2Body;
	Body can3Body;
	Rectangle ground;
	Body groundBody;
	Rectangle rightWall;
	Body rightwallBody;
	Sprite levelObject;
	Sprite hudback;
	Sprite hudback2;
	
	Sprite pauseButton;
	Sprite glass;
	
	Body glassBody;
	
	/**
	 * Dynamic body of the moving table; the contact listener kicks it upward each time it touches
	 * the ground.
	 */
	Body tableMovingBody;
	
	LevelCompleteWindow levelcomplete;
	LevelFailWindow levelfail;
	
	/**
	 * All three timers are registered on the engine rather than the scene, so they keep counting
	 * while the scene is paused.
	 */
	TimerHandler stopGoupTimer;
	TimerHandler checkLevelFailTimerHandler;
	TimerHandler levelCompleteTimerHandler;
	
	TiledSprite ballback;
	
	/**
	 * Frame counter for the ball trail; it advances only while the ball is off the ground.
	 */
	int tick=0;
	
	/**
	 * State flags written by the contact listener and touch handlers and read each frame by the
	 * ball, sling and can sprites and by the timers.
	 */
	Boolean isBallOnGround=false;
	/**
	 * Swapped with each other every 2 s while stopGoupTimer runs.
	 */
	Boolean goup=true;
	Boolean godown=false;
	Boolean isCanOnGround=false;
	Boolean isCan2OnGround=false;
	Boolean isCan3OnGround=false;
	/**
	 * True while the ball touches the matching can; during that time the can's own update makes
	 * the camera chase it.
	 */
	Boolean isBallHitCan=false;
	Boolean isBallHitCan2=false;
	Boolean isBallHitCan3=false;
	Boolean isBallTouched=false;
	Boolean isBallReleased=false;
	Boolean isPaused=false;
	/**
	 * While the level 1 guide overlay is up, the pause button, back key and incoming call do
	 * nothing.
	 */
	boolean isGuideOn;
	
	/**
	 * isLevelComplete and isLevelFail lock out pause toggling; the Shown flags keep the 5 s timers
	 * from opening the same window twice.
	 */
	Boolean isLevelComplete=false;
	Boolean isLevelCompleteShown=false;
	Boolean isLevelFail=false;
	Boolean isLevelFailShown=false;
	
	/**
	 * Sling rest position: the top-left the ball is built with, (150, 270). The drag limit, the
	 * sling rotation and the launch vector are all measured from here.
	 */
	float originX;
	float originY;
	/**
	 * Distance in pixels from the latest drag point to the sling origin.
	 */
	float distance;
	
	/**
	 * Overlay scenes set as child scenes of this one: mPauseScene while paused, mGuideScene for
	 * the level 1 guide.
	 */
	CameraScene mPauseScene;
	CameraScene mGuideScene;
	
	GameVariables gameVariables;
	/**
	 * Cans still standing; starts at the GameVariables count and drops by one for each can that
	 * reaches the ground. Reaching zero while no fail has been set completes the level.
	 */
	int cancount;
	
	/**
	 * Starting can count, kept for the star thresholds after cancount has run down.
	 */
	int totalCans;
	
	/**
	 * Level number from SaveManager; it also names the level asset and decides the background, the
	 * guide, the game-complete dialog and the swinging joint.
	 */
	int levelid;
	
	/**
	 * Element and attribute names read from the level XML.
	 */
	private static final String TAG_ENTITY = "entity";
	private static final String TAG_ENTITY_ATTRIBUTE_X = "x";
	private static final String TAG_ENTITY_ATTRIBUTE_Y = "y";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE = "type";

	/**
	 * Values of the type attribute; each one selects a texture, body type and user-data tag in
	 * loadLevel. They are declared as Object, so type.equals compares against the String each one
	 * holds.
	 */
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TABLE = "table";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POLE = "pole";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TABLESMALL = "tablesmall";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TABLEMOVING = "tablemoving";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_WALLBOUNCE = "wallbounce";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GLASS = "glass";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CAN = "can";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CAN2 = "cantwo";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CAN3 = "canthree";

	/**
	 * Audio option from SaveManager: 1 sets the music master volume to full, and any other value
	 * mutes it.
	 */
	int musicOption;
	int soundOption;
	
	@Override
	public void createScene() {
		
		// The result windows are built up front, so the timers can display them later.
		levelcomplete=new LevelCompleteWindow(vbom);
		levelfail=new LevelFailWindow(vbom);
		
		levelid = SaveManager.getInstance().getlCurrentLevel();
		
		// Level 1 opens the guide overlay, which sets isGuideOn and blocks pausing until it is
		// dismissed.
		if(levelid==1)
		{
			setGuideScene();
		}
		
		// Past the last level the completion dialog is posted to the UI thread, and ballCount
		// keeps its default 0.
		if(levelid>20)
		{
			gameCompleteMsg();
		}
		
		if(levelid<=20)
			
		{
			ballCount=3;
		}
		
		musicOption = SaveManager.getInstance().getAudioOption();
		if(musicOption==1)
		{
			engine.getMusicManager().setMasterVolume(1.0f);
		}
		else{
			engine.getMusicManager().setMasterVolume(0.0f);
		}
		
		playMusic();
	
		// setCanCount must run before getCanCount. The count becomes both the running cancount and
		// the fixed totalCans.
		gameVariables=new GameVariables();
		gameVariables.setCanCount();
		cancount=gameVariables.getCanCount();
		totalCans=cancount;
		
		System.out.println("Can count:" + cancount);
		// Order matters. createHUD builds gameHUD before setPause and createBallRemainHud attach
		// to it, and createBallRemainHud reads the ballCount set above. createPhysics must come
		// before the joints, the ground and the level loading, since all of them create bodies in
		// physicsWorld.
		createBackground();
		createCameraReinstater();
		createHUD();
		setPause();
		createBallRemainHud();
		createPhysics();
		// Only levels 6 and 20 get the motor-driven swinging ball.
		if(levelid==6 || levelid==20)
		{
			initJoints();
		}
		createGround();
		loadLevel(levelid);
		// The sling graphic is attached before the ball, so the ball draws over it.
		createBallBack();
		createBall();
		// These read the position passed to the ball's constructor, (150, 270), which is also
		// where its slide-in ends.
		originX=ball.getX();
		originY=ball.getY();
		
		// Binding keeps sending move and up events to the touched ball even after the finger
		// leaves its bounds, so a fast drag is not lost.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	/**
	 * Shown in place of play once levelid passes 20. An AlertDialog has to be built on the UI
	 * thread, hence runOnUiThread from the engine thread.
	 */
	private void gameCompleteMsg()
	{
		try{
			resourcesManager.activity.runOnUiThread(new Runnable() {

				public void run() {
					new AlertDialog.Builder(activity)
					.setTitle("Can Knockdown 2D")
					.setMessage("Congratulation!!!\nYou completed the game. We are working to add\n" +
							"more challenging levels. Please support us and rate\n" +
							"the game.\nWould you like to rate the game now?")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									// Both buttons leave the same way: hide the banner, request
									// and show an interstitial, stop the music, load the menu and
									// detach this scene's HUD. Yes then also opens the game's
									// store page through an ACTION_VIEW intent.
									try {
										GameScene.this.resourcesManager.activity.runOnUiThread(new Runnable() {
											public void run() {
												BannerAdManager.getInstance().hideBanner();
												AdManager.getInstance().requestNewInterstitial();
												AdManager.getInstance().showInterstitial();
												stopMusic();
												SceneManager.getInstance().loadMenuScene(engine);
												disposeScene();
												resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.sollenix.KnockBalls")));
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
							.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int whichButton) {
									BannerAdManager.getInstance().hideBanner();
									AdManager.getInstance().requestNewInterstitial();
									AdManager.getInstance().showInterstitial();
									stopMusic();
									SceneManager.getInstance().loadMenuScene(engine);
									disposeScene();
								}
							})
							.setIcon(android.R.drawable.ic_dialog_info).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the looping gameplay track at volume 0.6; the overall level comes from the master
	 * volume set in createScene.
	 */
	private void playMusic(){
		
		resourcesManager.gameplaymusic.play();
		resourcesManager.gameplaymusic.setVolume(0.6f);
		resourcesManager.gameplaymusic.setLooping(true);
	}
	
	/**
	 * Stops and releases the track only if it is playing; a track that is not playing is left as
	 * it is.
	 */
	private void stopMusic(){
		
		if(resourcesManager.gameplaymusic.isPlaying()){
			resourcesManager.gameplaymusic.stop();
			resourcesManager.gameplaymusic.release();
		}
	}
	
	/**
	 * Toggles the pause overlay, but does nothing while the guide or a result window is up.
	 * Pausing shows the banner, freezes the current scene's updates (physics, particles, sprite
	 * updates) and sets mPauseScene as a modal child; resuming undoes each step. The pause button,
	 * the resume button and onIncomingCall repeat the same toggle.
	 */
	@Override
	public void onBackKeyPressed() {
		if(isLevelComplete == false && isLevelFail ==false && isGuideOn==false)
		{
			if(isPaused){
				BannerAdManager.getInstance().hideBanner();
				isPaused=false;
				clearChildScene();
				SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
			}
			else
			{	
				BannerAdManager.getInstance().showBanner();
				isPaused=true;
				SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(true);
				setChildScene(mPauseScene,false,true,true);
				Log.d("paused","done");
			}
		}
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME;
	}

	/**
	 * Only detaches the HUD from the camera; callers load the menu scene first.
	 */
	@Override
	public void disposeScene() {
		camera.setHUD(null);
	}

	/**
	 * Levels 1 to 10 use the first background, and level 11 and up the second.
	 */
	private void createBackground() 
	{	
		if(levelid<11)
		{
			gamebg=resourcesManager.gamebgone_region;
		}else
		{
			gamebg=resourcesManager.gamebgtwo_region;
		}
		backgr = new Sprite(0, 0, gamebg, vbom)
	    {
	    	// Dithering reduces colour banding when this sprite is drawn.
	    	protected void preDraw(GLState pGLState, Camera pCamera) {
	    		super.preDraw(pGLState, pCamera);
	    		pGLState.enableDither();
	         }
	    };
		
		attachChild(backgr);
	}
	
	 /**
	  * Adds the invisible target that reinstateIdleCamera hands to the camera; chasing it centres
	  * the view on this sprite.
	  */
	 private void createCameraReinstater() 
	 {
		    camerareinstater = new Sprite(375, 215, resourcesManager.camerareinstater_region, vbom);
		    attachChild(camerareinstater);
		    camerareinstater.setVisible(false);
		 
	 }
	 
	 private void reinstateIdleCamera()
	 {  
		 // After 2 s the camera stops chasing and centers on the hidden sprite. Every call
		 // registers a new one-shot timer, which removes itself when it fires.
		 engine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {        
		     public void onTimePassed(TimerHandler pTimerHandler) {
		         camera.setChaseEntity(null);
		         camera.setChaseEntity(camerareinstater);
		         engine.unregisterUpdateHandler(pTimerHandler);
		     }
		 }));
	 }
	 
	/**
	 * The HUD is fixed to the camera, so the score box and pause button stay in place while the
	 * camera chases the ball or a can.
	 */
	private void createHUD()
	{
		gameHUD = new HUD();
		
		hudback = new Sprite(0, 0, resourcesManager.hudback_region, vbom);
		hudback.setAlpha(0.8f);
		
		// The 17-character placeholder sizes the Text's glyph buffer, and an AndEngine Text cannot
		// show more characters than it was built with. "Score: " plus up to 10 digits fits.
		scoreText = new Text(20, 13, resourcesManager.scorefont, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		scoreText.setText("Score: 0");
		
		hudback.attachChild(scoreText);
		gameHUD.attachChild(hudback);

		camera.setHUD(gameHUD);
	}
	
	/**
	 * Adds points and redraws the score text. It is called from the contact listener on can
	 * landings (1000) and from the bonus animation (2000).
	 */
	private void addToScore(int i)
	{
		score += i;
		scoreText.setText("Score: " + score);
	}
	
	/**
	 * Right-hand HUD box with a ball icon and " X n" balls left. It uses the same 17-character
	 * sizing as the score text.
	 */
	private void createBallRemainHud()
	{
		ballRemain=ballCount;
		
		hudback2=new Sprite(600, 0, resourcesManager.hudback2_region, vbom);
		hudback2.setAlpha(0.8f);
		
		Sprite ballRemainBall = new Sprite(60, 10, resourcesManager.ball_region, vbom);
		hudback2.attachChild(ballRemainBall);
		
		ballRemainText = new Text(100, 13, resourcesManager.scorefont, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		ballRemainText.setText(" X " + ballRemain);
		hudback2.attachChild(ballRemainText);
		gameHUD.attachChild(hudback2);
	}
	
	/**
	 * Refreshes the HUD after a throw by copying ballCount into ballRemain.
	 */
	private void updateBallRemain()
	{
		ballRemain=ballCount;
		ballRemainText.setText(" X " + ballRemain);
	}
	
	/**
	 * The world takes 60 fixed steps per second, with gravity pointing down the screen (+y) and
	 * sleeping allowed. The listener is set before the world is registered, so no step runs
	 * without it, and registering on this scene ties stepping to the scene's pause state.
	 */
	private void createPhysics()
	{
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), true);
		physicsWorld.setContactListener(contactListener());
		registerUpdateHandler(physicsWorld);
	}
	
	/**
	 * Builds the listener that turns tagged body contacts into game events. Each branch matches
	 * one ordering only: fixture B's body must carry the first tag and fixture A's the second, and
	 * the first matching branch wins.
	 */
	private ContactListener contactListener()
	{
		ContactListener contactListener = new ContactListener()
		{
		       public void beginContact(Contact contact)
		       {
		          final Fixture x1 = contact.getFixtureA();
		          final Fixture x2 = contact.getFixtureB();
				  
				  // A can touching the ground scores 1000, shows the score popup at the can, flags
				  // the can so its own update removes it, and schedules the camera's return.
				  // Example: with 3 cans, the third landing takes cancount from 1 to 0 and, unless
				  // isLevelFail is already set, starts level completion.
				  if(x2.getBody().getUserData().equals("can") && x1.getBody().getUserData().equals("ground"))
				  {
					     resourcesManager.canhit.play();
						 addToScore(1000);
						 createAddscoreExplosion(can.getX(),can.getY());
					     
						 isCanOnGround=true;
						 reinstateIdleCamera();
						 cancount--;
						 
						 if(cancount==0 && isLevelFail==false){
							 isLevelComplete=true;
							 initiateLevelComplete();
						 }
						 
				  }else if(x2.getBody().getUserData().equals("can2") && x1.getBody().getUserData().equals("ground"))
				  {
					     resourcesManager.canhit.play();
					  	 addToScore(1000);
						 createAddscoreExplosion(can2.getX(),can2.getY());
						
						 isCan2OnGround=true;
						 reinstateIdleCamera();
						 cancount--;
						 
						 if(cancount==0 && isLevelFail==false)
						 {
							 isLevelComplete=true;
							 initiateLevelComplete();
						 }
				  }else if(x2.getBody().getUserData().equals("can3") && x1.getBody().getUserData().equals("ground"))
				  {
					     resourcesManager.canhit.play();
						 addToScore(1000);
						 createAddscoreExplosion(can3.getX(),can3.getY());
					    
						 isCan3OnGround=true;
						 reinstateIdleCamera();
						 cancount--;
						 
						 if(cancount==0 && isLevelFail==false){
							 isLevelComplete=true;
							 initiateLevelComplete();
						 }
				  }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("can"))
				  {
					     resourcesManager.canhit.play();
						 isBallHitCan=true;
				  }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("can2"))
				  {
					     resourcesManager.canhit.play();
						 isBallHitCan2=true;
				  }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("can3"))
				  {
					     resourcesManager.canhit.play();
						 isBallHitCan3=true;
				  }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("glass"))
				  {
					     createGlassParticles(glass.getX()+50, glass.getY()+50);
					     destroyGlass(glass);
				  }else if(x2.getBody().getUserData().equals("tablemoving") && x1.getBody().getUserData().equals("ground"))
				  {
					  // The moving table keeps its horizontal speed and is given a vertical
					  // velocity of -12, which points up since gravity is +y, so it bounces off
					  // the ground.
					  tableMovingBody.setLinearVelocity(new Vector2(tableMovingBody.getLinearVelocity().x,-12));
				  }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("ground"))
				  {
					  // Landing stops the trail counter in the ball's update.
					  isBallOnGround=true;
					
					  // With no balls left, a ground landing starts the fail countdown again.
					  if(ballRemain==0)
					  {
						  checkLevelFail();
					  }
				  }
		       }
		
		       // Mirrors beginContact for the ball: leaving a can ends the camera chase, and
		       // leaving the ground restarts the fail countdown.
		       public void endContact( Contact c ) 
		       {
		    	  Fixture x1 = c.getFixtureA();
		          Fixture x2 = c.getFixtureB();
		    	 
		          if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("can"))
		          {
		        	  isBallHitCan=false;
		        	  
		        	  // Only a can moving at 1.01 or less when the ball leaves it triggers the
		        	  // camera's return from here. A faster can gets that call when it reaches the
		        	  // ground, if it does.
		        	  if (!(Math.abs(canBody.getLinearVelocity().len())>1.01f))
		        	  {
		        		  reinstateIdleCamera();
			          }
		          }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("can2"))
		          {
		        	  isBallHitCan2=false;
		        	  if (!(Math.abs(can2Body.getLinearVelocity().len())>1.01f))
		        	  {
		        		  reinstateIdleCamera();
			          }
		          }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("can3"))
		          {
		        	  isBallHitCan3=false;
		        	  if (!(Math.abs(can3Body.getLinearVelocity().len())>1.01f))
		        	  {
		        		  reinstateIdleCamera();
			          }
		          }else if(x2.getBody().getUserData().equals("ball") && x1.getBody().getUserData().equals("ground"))
				  {
					  isBallOnGround=false;
					  
					  // reset() restarts the current 5 s count, so the fail window waits for the
					  // ball to settle. The handler is null until checkLevelFail first runs, and
					  // the catch absorbs that case.
					  try{
				    		checkLevelFailTimerHandler.reset();
				      }catch(Exception e){}
				  }
		       }
		
		       // The solve callbacks are required by the interface and do nothing here.
		       public void preSolve( Contact c, Manifold m ) 
		       {

		       }
		
		       public void postSolve( Contact c, ContactImpulse ci ) 
		       {

		       }
		};
		
		return contactListener;
	}
	
	/**
	 * Runs when the last can falls. With no balls left it goes straight to the window. Otherwise
	 * it takes one unused ball at a time: the waiting ball loses its touch area and the count
	 * drops. A 2 s pulse of the ball text then adds 2000 and a bonus popup as it starts, and
	 * repeats through onModifierFinished until none are left. Example: clearing the cans with 2
	 * balls unused gives two rounds, +4000 over 4 s, then showLevelCompleteWindow.
	 */
	private void initiateLevelComplete()
	{	
		if(ballRemain==0)
		{
			showLevelCompleteWindow();
		}else{
			// ball is the sprite waiting in the sling; unregistering it stops a throw during the
			// bonus count.
			unregisterTouchArea(ball);
		    ballCount--;
		    ballRemain=ballCount;
		    ballRemainText.setText(" X " + ballRemain);
		    
		    ScaleModifier scaleModifier = new ScaleModifier(2f, 1.2f, 1f) {
	            @Override
	            protected void onModifierStarted(IEntity pItem) {
	                super.onModifierStarted(pItem);
	                addToScore(2000);
	                createBallBonusExplosion(100,180);
	            }

	            @Override
	            protected void onModifierFinished(IEntity pItem) {
	                super.onModifierFinished(pItem);
	                if(ballRemain==0)
	                {
	                	showLevelCompleteWindow();
	                }else{
	                	initiateLevelComplete();
	                }
	            }
	        };
	        
	        ballRemainText.registerEntityModifier(scaleModifier);
		}
	}
	
	/**
	 * Waits 5 s on a repeating engine timer. Once play is not paused and the window has not been
	 * shown, it stops the music, returns the camera, unlocks the next level and shows the stars.
	 * While paused, the timer fires again every 5 s until it can go ahead.
	 */
	private void showLevelCompleteWindow()
	{
		final float delay = 5.0f;
	
	    	levelCompleteTimerHandler = new TimerHandler(delay, true, new ITimerCallback() 
		    {
			      public void onTimePassed(final TimerHandler pTimerHandler) 
			      {
			    	if(!isPaused && !isLevelCompleteShown)
			      	{
			    	  stopMusic();
			    	  reinstateIdleCamera();
					  
					  isLevelCompleteShown=true;
		              engine.unregisterUpdateHandler(levelCompleteTimerHandler);
		              
	            	  // Only raises the unlocked level; replaying an earlier level leaves a higher
	            	  // unlock as it is.
	            	  if(SaveManager.getInstance().getlUnlockedLevel() <= levelid)
	              	  {
	            		SaveManager.getInstance().setUnlockedLevel(levelid + 1);
	              	  }
		            		
		              // Stars compare the score with 1000 per can. With 3 cans, 7000 or more (the
		              // bonus of two unused balls) gives three stars, 5000 to 6999 gives two, and
		              // 3000 or less gives one. Each unused ball adds 2000, so the stars follow
		              // the balls left at completion.
		              if(score>=(totalCans*1000)+4000)
		              {
		            	 levelcomplete.display(StarsCount.THREE, GameScene.this, camera, score);	
		            	 StarManager.getInstance().setLevelstars(levelid,3);
		              }else if(score<(totalCans*1000)+4000 && score>=(totalCans*1000)+2000)
		              {
		            	 levelcomplete.display(StarsCount.TWO, GameScene.this, camera, score);
		            	 StarManager.getInstance().setLevelstars(levelid,2);
		              }else if(score<=(totalCans*1000))
		              {
		            	levelcomplete.display(StarsCount.ONE, GameScene.this, camera, score);
		            	StarManager.getInstance().setLevelstars(levelid,1);
		              }
				      // The window's buttons become touch areas of this scene, which is how they
				      // receive touches.
				      registerTouchArea(levelcomplete.returnbutton);
					  registerTouchArea(levelcomplete.replaybutton);
					  registerTouchArea(levelcomplete.nextbutton);
			      }
			   }
		    });
		  
		  engine.registerUpdateHandler(levelCompleteTimerHandler);
	}
	
	private void checkLevelFail()
	{
		final float delay = 5.0f;
		
	    	// Repeating 5 s check, started when the last ball is thrown and started again, in place
	    	// of the previous one, each time it touches the ground. It shows the fail window only if
	    	// cans are still standing. A can that falls inside those 5 s lets the level complete
	    	// instead.
	    	engine.unregisterUpdateHandler(checkLevelFailTimerHandler);
	    	checkLevelFailTimerHandler = new TimerHandler(delay, true, new ITimerCallback() 
		    {
			      public void onTimePassed(final TimerHandler pTimerHandler) 
			      {
			    	// The check needs no balls left and at least one can still standing. If the
			    	// cans are cleared, the level completes instead and this branch does not run.
			    	if(ballRemain==0 && cancount>0 && !isPaused && !isLevelFailShown)
			      	{
			    	  stopMusic();
					  reinstateIdleCamera();
					  
					  // isLevelFail stops a late can landing from completing the level and stops
					  // cans from taking the camera.
					  isLevelFail=true;
					  levelfail.display(GameScene.this, camera);
					  registerTouchArea(levelfail.returnbutton);
					  registerTouchArea(levelfail.replaybutton);
					  
					  isLevelFailShown=true;
					  
					  engine.unregisterUpdateHandler(checkLevelFailTimerHandler);
			      	}
			      
			   }
		    });
		  
		  engine.registerUpdateHandler(checkLevelFailTimerHandler);

	}
	
	/**
	 * Runs on the update thread, outside the physics step. The connector is unregistered first so
	 * the sprite is no longer driven by the body; then the body from canBody is destroyed and the
	 * sprite detached. The Sprite argument is used only to find the connector.
	 */
	private void destroyCan(final Sprite can)
	{
		engine.runOnUpdateThread(new Runnable() 
	    {
	        public void run()
	        {
	    	    final Body canBody = GameScene.this.canBody;
	    	    physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(can));
		        physicsWorld.destroyBody(canBody);
        
		        detachChild(can);
	        }
	    });
	}
	
	/**
	 * Same steps as destroyCan, for the cantwo can and can2Body.
	 */
	private void destroyCan2(final Sprite can)
	{	
		engine.runOnUpdateThread(new Runnable() 
	    {
	        public void run()
	        {
	    	    final Body canBody = GameScene.this.can2Body;
	    	    physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(can));
		        physicsWorld.destroyBody(canBody);
        
		        detachChild(can);
	        }
	    });
	}
	
	/**
	 * Same steps as destroyCan, for the canthree can and can3Body.
	 */
	private void destroyCan3(final Sprite can)
	{
		engine.runOnUpdateThread(new Runnable() 
	    {
	        public void run()
	        {
	    	    final Body canBody = GameScene.this.can3Body;
	    	    physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(can));
		        physicsWorld.destroyBody(canBody);
        
		        detachChild(can);
	        }
	    });
	}
	
	/**
	 * Same steps as destroyCan, for the glass sprite and glassBody.
	 */
	private void destroyGlass(final Sprite glass)
	{
		engine.runOnUpdateThread(new Runnable() 
	    {
	        public void run()
	        {
	    	    final Body glassBody = GameScene.this.glassBody;
	    	    physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(glass));
		        physicsWorld.destroyBody(glassBody);
        
		        detachChild(glass);
	        }
	    });
	}
	
	/**
	 * Adds an invisible static floor across the full 1600 px world at y 415 and a wall along the
	 * right edge at x 1590, both with zero density, elasticity and friction. Only the floor's
	 * "ground" tag is checked by the contact listener.
	 */
	private void createGround()
	{
		ground = new Rectangle(0, 415, 1600, 10,vbom);
		attachChild(ground);
		ground.setVisible(false);
		
		FixtureDef GROUND_FIX = PhysicsFactory.createFixtureDef(0, 0, 0);
		groundBody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyType.StaticBody, GROUND_FIX);
		
		groundBody.setUserData("ground");
		// The connectors copy position but not rotation; static bodies never move, so the sprites
		// stay where they are.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(ground, groundBody, true, false));
		
		rightWall = new Rectangle(1590, 0, 10, 470,vbom);
		attachChild(rightWall);
		rightWall.setVisible(false);
		
		FixtureDef WALL_FIX = PhysicsFactory.createFixtureDef(0, 0, 0);
		rightwallBody = PhysicsFactory.createBoxBody(physicsWorld, rightWall, BodyType.StaticBody, WALL_FIX);
		
		rightwallBody.setUserData("rightwall");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rightWall, rightwallBody, true, false));
	}
	
	/**
	 * Parses level/<id>.lvl with AndEngine's LevelLoader: one level element and entity children,
	 * each turned into a sprite with a Box2D body tagged by its type.
	 */
	public void loadLevel(int levelID)
	{
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");
		
		// Fixture defs take density, elasticity and friction: 0 for the static pieces, 1000 for
		// the moving table, which is heavy next to the ball (1) and the cans (2), and 2 for the
		// cans.
		final FixtureDef FIXTURE_DEF_TABLE = PhysicsFactory.createFixtureDef(0, 0, 0);
		final FixtureDef FIXTURE_DEF_TABLEMOVING = PhysicsFactory.createFixtureDef(1000, 0, 0);
		final FixtureDef FIXTURE_DEF_CAN = PhysicsFactory.createFixtureDef(2, 0, 0);
		
		levelLoader.registerEntityLoader("level", new IEntityLoader() 
		{
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) 
			{
				// Attributes are required, but the camera bounds are fixed
				SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
				SAXUtils.getIntAttributeOrThrow(pAttributes, "height");
				
				camera.setBounds(0, 0, 1600, 480);
				camera.setBoundsEnabled(true);
	
				// Returning the scene makes it the parent; the loader attaches each entity
				// returned below to it.
				return GameScene.this;
			}
		});
		
		levelLoader.registerEntityLoader(TAG_ENTITY, new IEntityLoader() 
		{
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
			{
				// x, y and type are required, and SAXUtils throws if one is missing.
				final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_X);
				final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_Y);
				final String type = SAXUtils.getAttributeOrThrow(pAttributes,TAG_ENTITY_ATTRIBUTE_TYPE);
				
				if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TABLE))
				{
					levelObject = new Sprite(x, y, resourcesManager.table_region, vbom);
					// Static pieces get a body but no connector, since they never move.
					PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF_TABLE).setUserData("table");
				}				
				else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TABLESMALL))
				{
					levelObject = new Sprite(x, y, resourcesManager.tablesmall_region, vbom);
					PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF_TABLE).setUserData("tablesmall");
				}else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_TABLEMOVING))
				{
					// The moving table is dynamic, and its connector copies position but not
					// rotation, so its sprite stays upright even if the body turns.
					levelObject = new Sprite(x, y, resourcesManager.tablemoving_region, vbom);
					tableMovingBody= PhysicsFactory.createBoxBody(physicsWorld, levelObject,BodyType.DynamicBody, FIXTURE_DEF_TABLEMOVING);
					tableMovingBody.setUserData("tablemoving");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, tableMovingBody, true, false));
				}
				else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POLE))
				{
					levelObject = new Sprite(x, y, resourcesManager.pole_region, vbom);
					PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF_TABLE).setUserData("pole");
				}else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_WALLBOUNCE))
				{
					levelObject = new Sprite(x, y, resourcesManager.wallbounce_region, vbom);
					PhysicsFactory.createBoxBody(physicsWorld, levelObject, BodyType.StaticBody, FIXTURE_DEF_TABLE).setUserData("wallbounce");
				}else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_GLASS))
				{
					// glass is also kept in a field, so the contact listener can find it for the
					// shatter effect.
					glass = new Sprite(x, y, resourcesManager.glass_region, vbom);
					levelObject=glass;
					glassBody= PhysicsFactory.createBoxBody(physicsWorld, levelObject,BodyType.StaticBody, FIXTURE_DEF_TABLE);
					glassBody.setUserData("glass");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, glassBody, true, true));
				}
				else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CAN))
				{
					// Each can sprite acts on the shared flags every frame. The camera chases it
					// while the ball touches it and no fail has happened. Once its ground flag is
					// set, it spawns dust, queues its own destruction and schedules the camera's
					// return, and it keeps doing so each frame until the queued task detaches it.
					can = new Sprite(x, y, resourcesManager.can_region, vbom)
				    {
				    	@Override
				    	protected void onManagedUpdate(float pSecondsElapsed) 
				    	{
				    		   super.onManagedUpdate(pSecondsElapsed);
				    		   
				    		   if(isBallHitCan==true && isLevelFail==false)
				    		   {
				    			    // The camera follows this can while the ball is touching it, until the
				    			    // fail window is shown.
				    			    camera.setChaseEntity(this);
				    		   }
				    		   
				    		   if(isCanOnGround==true)
				    		   {
				    			  createDustExplosion(can.getX(),can.getY());
				    			  destroyCan(this);
				    			  reinstateIdleCamera();
				    		   }
				    	}
				    };
					// Only one sprite and body are kept per can tag, so a second "can" entity in
					// the file would replace the fields of the first.
					levelObject = can;
				    canBody = PhysicsFactory.createBoxBody(physicsWorld, levelObject,BodyType.DynamicBody, FIXTURE_DEF_CAN);
				    canBody.setUserData("can");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, canBody, true, true));
				}
				else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CAN2))
				{
					// cantwo and canthree reuse the can texture and follow the same pattern with
					// their own flags, fields and destroy methods.
					can2 = new Sprite(x, y, resourcesManager.can_region, vbom)
				    {
				    	@Override
				    	protected void onManagedUpdate(float pSecondsElapsed) 
				    	{
				    		   super.onManagedUpdate(pSecondsElapsed);
				    		   
				    		   if(isBallHitCan2==true && isLevelFail==false)
				    		   {
				    			    camera.setChaseEntity(this);
				    		   }
				    		   
				    		   if(isCan2OnGround==true)
				    		   {	   
				    			  createDustExplosion(can2.getX(),can2.getY());
				    			  destroyCan2(this);
				    			  reinstateIdleCamera();
				    		   }
				    	}
				    };
					levelObject = can2;
					can2Body = PhysicsFactory.createBoxBody(physicsWorld, levelObject,BodyType.DynamicBody, FIXTURE_DEF_CAN);
					can2Body.setUserData("can2");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, can2Body, true, true));
				}else if(type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_CAN3))
				{
					can3 = new Sprite(x, y, resourcesManager.can_region, vbom)
				    {
				    	@Override
				    	protected void onManagedUpdate(float pSecondsElapsed) 
				    	{
				    		   super.onManagedUpdate(pSecondsElapsed);
				    		   
				    		   if(isBallHitCan3==true && isLevelFail==false)
				    		   {
				    			    camera.setChaseEntity(this);
				    		   }
				    		   
				    		   if(isCan3OnGround==true)
				    		   {
				    			  createDustExplosion(can3.getX(),can3.getY()); 
				    			  destroyCan3(this);
				    			  reinstateIdleCamera();
				    		   }
				    	}
				    };
					levelObject = can3;
					can3Body = PhysicsFactory.createBoxBody(physicsWorld, levelObject,BodyType.DynamicBody, FIXTURE_DEF_CAN);
					can3Body.setUserData("can3");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(levelObject, can3Body, true, true));
				}
				else
				{
					// An unknown type value stops the load with IllegalArgumentException.
					throw new IllegalArgumentException();
				}
				
				// Culling skips drawing the sprite while it is outside the camera view.
				levelObject.setCullingEnabled(true);

				return levelObject;
			}
		});
		try 
	    {
	        // Loads level/<id>.lvl, for example level/6.lvl: the loader prefixes its base path. A
	        // read failure is only logged, and the scene continues with no level objects.
	        levelLoader.loadLevelFromAsset(activity.getAssets(), levelID + ".lvl");
	    } catch (final IOException e)
	    {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Repeating 2 s engine timer that swaps goup and godown each time it fires; reset() restarts
	 * the count for the next swap.
	 */
	private void stopGoupTimer()
	{	
		final float delay = 2.0f;
		
	    stopGoupTimer = new TimerHandler(delay, true, new ITimerCallback() 
	    {
		      public void onTimePassed(final TimerHandler pTimerHandler) 
		      {
		    	  if(goup==true){
					    goup=false;
					    godown=true;
					    stopGoupTimer.reset();
		    	  }else if(goup==false){
		    		    goup=true;
					    godown=false;
					    stopGoupTimer.reset();
		    	  }
		      }
		});
		 
		engine.registerUpdateHandler(stopGoupTimer);
	}
	
	private void createBallBack()
	{
		// The sling graphic behind the ball: tile 0 at rest, and tile 1 while the ball is held,
		// rotated to point from the sling origin toward the ball.
		ballback = new TiledSprite(90, 210, resourcesManager.ballback_region, vbom)
	    {
	    	@Override
	    	protected void onManagedUpdate(float pSecondsElapsed) {
	    		super.onManagedUpdate(pSecondsElapsed);
	    		
	    		if(isBallTouched==true)
	    		{
	    			ballback.setCurrentTileIndex(1);
	    			
	    			// Angle of the pull in degrees, with y growing downward. A ball dragged 40 px
	    			// left of and 40 px below the origin gives atan2(40, -40) = 135 degrees.
	    			float dx = ball.getX() - originX;
	        		float dy = ball.getY() - originY;
	        		double radians = Math.atan2(dy,dx);
	        		double degrees = radians*180/Math.PI;
	        		ballback.setRotation((float) degrees);
	        			
	    		}else{
	    			ballback.setCurrentTileIndex(0);
	    		}
	    	}
	    };

		attachChild(ballback);
		ballback.setCullingEnabled(true);
		
		ballback.setCurrentTileIndex(0);
	}
	
	private void createBall()
	{
		// Creates the next ball at the sling. Dragging moves it, and releasing gives it a body and
		// a launch velocity. A new ball is created while any remain; the last throw starts the
		// fail check instead.
		ball = new Sprite(150, 270, resourcesManager.ball_region, vbom)
	    {
	    	@Override
	    	protected void onManagedUpdate(float pSecondsElapsed) {
	    		super.onManagedUpdate(pSecondsElapsed);
	    		     
	    		// The trail is drawn only while the ball is between x 200 and 600. tick counts
	    		// airborne frames and a dot is dropped when it is even, so in flight every second
	    		// frame leaves a dot; while the ball is on the ground tick stops changing.
	    		if(getX()>200 && getX()<600){
	    		if(isBallOnGround==false)
	             {
	                tick++;
	             }
	             if(tick%2==0){
	                  createBallPath(getX()+15, getY()+15);
	             }}
	    	}

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{	
				if(pSceneTouchEvent.isActionDown())
				{
					isBallTouched=true;
				}
				
				if (pSceneTouchEvent.isActionMove())
				{	
					// Drag radius of 80 px around the sling origin. Outside it the ball stays
					// where it last was, which caps the pull at about 80 px.
					final float radius=75+5;
					distance = (pSceneTouchEvent.getX()-originX)*(pSceneTouchEvent.getX()-originX) + (pSceneTouchEvent.getY()-originY)*(pSceneTouchEvent.getY()-originY);
					distance = (float) Math.sqrt(distance);
					
					if(distance<radius){
																
					   // Centres the sprite on the finger by subtracting half its size.
					   setX(pSceneTouchEvent.getX() - this.getWidth() / 2);
				       setY(pSceneTouchEvent.getY() - this.getHeight() / 2);
					}
			    } 
				else if(pSceneTouchEvent.isActionUp()) 
				{	
					isBallTouched=false;
					// A thrown ball can't be thrown again.
					unregisterTouchArea(this);
					// Ball fixture: density 1, elasticity 0.4, friction 0.1. The body is made only
					// now, so gravity does not act on the ball while it waits or is dragged.
					FixtureDef PLAYER_FIX = PhysicsFactory.createFixtureDef(1.0f, 0.4f, 0.1f);
					ballBody = PhysicsFactory.createCircleBody(physicsWorld, ball, BodyType.DynamicBody, PLAYER_FIX);
		    		physicsWorld.registerPhysicsConnector(new PhysicsConnector(ball, ballBody, true, true));
		    		ballBody.setUserData("ball");
		    		
					// hyp times cos and sin of the angle gives back dx and dy, so the launch
					// velocity is (-dx/4, -dy/4), opposite the pull. Example: released at (90,
					// 300), dx = -60 and dy = 30 give a velocity of (15, -7.5), to the right and
					// up. A tap with no drag gives zero velocity, and the ball just drops while
					// still using up a ball.
					float dx2 = ball.getX() - originX;
			        float dy2 = ball.getY() - originY;
			        float hyp2 = (float) Math.sqrt((dx2 * dx2 + dy2 * dy2));
					float ang2 = (float) Math.atan2(dy2, dx2);
					final Vector2 trajectory = new Vector2((float) -((hyp2) * Math.cos(ang2) / 4),
				                                      (float) -((hyp2) * Math.sin(ang2) / 4));
					
					ballBody.setLinearVelocity(trajectory);
					// Throwing is what uses up a ball. While any remain, the next one slides in;
					// the last throw starts the 5 s fail check.
					ballCount--;
					updateBallRemain();
					
					if(ballCount>0)
					{	
						createBall();
					}
					
					if(ballCount==0)
					{
						checkLevelFail();
					}
				}
				return true;
		    }
	    };
		
		attachChild(ball);
		ball.setCullingEnabled(true);
		
		// The ball slides from (0, 400) to (150, 270) over 1 s. It becomes touchable only when the
		// slide ends, so it cannot be grabbed mid-move, and not at all once the level is complete.
		final MoveModifier moveModifier = new MoveModifier(1, 0, 150, 400, 270) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                super.onModifierStarted(pItem);
                         
            }
 
            @Override
            protected void onModifierFinished(IEntity pItem) 
            {
                super.onModifierFinished(pItem);
                if(isLevelComplete==false)
                {
                	registerTouchArea(ball);
                }
                      
            }
        };
        ball.registerEntityModifier(moveModifier);
        ball.setCullingEnabled(true);
	}
	
	/**
	 * One-shot bonus popup: a single ballbonus sprite growing from 1 to 1.5 times size over 1 s,
	 * then removed. The factory ignores the emitter's pX and pY and always places the sprite at
	 * posX, posY.
	 */
	private void createBallBonusExplosion(final float posX,final  float posY){

	     int particlesMax = 1;
	     final int duration = 1;
	     
	     PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
	     IEntityFactory particleFactory = new IEntityFactory() {
	      @Override
	      public IEntity create(float pX, float pY) {
	       
	       final Sprite particle = new Sprite(posX, posY, resourcesManager.ballbonus_region, vbom) {
	        @Override
	        protected void preDraw(GLState pGLState, Camera pCamera) {
	         super.preDraw(pGLState, pCamera);
	         pGLState.enableDither();
	        }
	       
	       };
	       
	       return particle;
	      }
	   };
	     
	     // Limit for particle system, sprite pool will not be increased
	     ParticleSystem particleSystem 
	        = new ParticleSystem<IEntity>(particleFactory, particleEmitter, 500.0f, 500.0f, particlesMax);
	     
	     particleSystem.addParticleInitializer(new VelocityParticleInitializer<IEntity>(0, 0, 0, 0));
	     
	     particleSystem.addParticleModifier(new ScaleParticleModifier<IEntity>(0, duration, 1f, 1.5f));
	     attachChild(particleSystem);
	     // The removal timer is registered on the scene, so while paused the popup stays until
	     // play resumes; the handler unregisters itself after it fires.
	     registerUpdateHandler(new TimerHandler(duration, new ITimerCallback(){
	      @Override
	      public void onTimePassed(TimerHandler pTimerHandler) {
	       particleSystem.detachSelf();
	       sortChildren();
	       unregisterUpdateHandler(pTimerHandler);
	      }}));
	  }
	
	/**
	 * Same pattern as the bonus popup with the addscore image, growing from 1 to 1.2 times size
	 * over 1 s at the landing can's position.
	 */
	private void createAddscoreExplosion(final float posX,final  float posY){

	     int particlesMax = 1;
	     final int duration = 1;
	     
	     PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
	     IEntityFactory particleFactory = new IEntityFactory() {
	      @Override
	      public IEntity create(float pX, float pY) {
	       
	       final Sprite particle = new Sprite(posX, posY, resourcesManager.addscore_region, vbom) {
	        @Override
	        protected void preDraw(GLState pGLState, Camera pCamera) {
	         super.preDraw(pGLState, pCamera);
	         pGLState.enableDither();
	        }
	       
	       };
	       
	       return particle;
	      }
	   };
	     
	     // Limit for particle system, sprite pool will not be increased
	     ParticleSystem particleSystem 
	        = new ParticleSystem<IEntity>(particleFactory, particleEmitter, 500.0f, 500.0f, particlesMax);
	     
	     particleSystem.addParticleInitializer(new VelocityParticleInitializer<IEntity>(0, 0, 0, 0));
	     
	     particleSystem.addParticleModifier(new ScaleParticleModifier<IEntity>(0, duration, 1f, 1.2f));
	     attachChild(particleSystem);
	     registerUpdateHandler(new TimerHandler(duration, new ITimerCallback(){
	      @Override
	      public void onTimePassed(TimerHandler pTimerHandler) {
	       particleSystem.detachSelf();
	       sortChildren();
	       unregisterUpdateHandler(pTimerHandler);
	      }}));
	  }
	
	/**
	 * Dust puff for a can being removed: up to 4 sprites with random velocity from -50 to 50 on
	 * each axis. They fade to clear over the first 1.2 s (0.6 × 2) while turning a full circle and
	 * growing to 5.5 times size over 2 s, then are removed.
	 */
	private void createDustExplosion(final float posX,final  float posY){

	     int particlesMax = 4;
	     final int duration = 2;
	     
	     PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
	     IEntityFactory particleFactory = new IEntityFactory() {
	      @Override
	      public IEntity create(float pX, float pY) {
	       
	       final Sprite particle = new Sprite(posX, posY, resourcesManager.dust_region, vbom) {
	        @Override
	        protected void preDraw(GLState pGLState, Camera pCamera) {
	         super.preDraw(pGLState, pCamera);
	         pGLState.enableDither();
	        }
	       
	       };
	       
	       return particle;
	      }
	   };
	     
	     // Limit for particle system, sprite pool will not be increased
	     ParticleSystem particleSystem 
	        = new ParticleSystem<IEntity>(particleFactory, particleEmitter, 500.0f, 500.0f, particlesMax);
	     
	     particleSystem.addParticleInitializer(new VelocityParticleInitializer<IEntity>(-50,50, -50, 50));
	     
	     particleSystem.addParticleModifier(new AlphaParticleModifier<IEntity>(0, 0.6f*duration, 1, 0));
	     particleSystem.addParticleModifier(new RotationParticleModifier<IEntity>(0, duration, 0, 360));
	     particleSystem.addParticleModifier(new ScaleParticleModifier<IEntity>(0, duration, 1f, 5.5f));
	     attachChild(particleSystem);
	     registerUpdateHandler(new TimerHandler(duration, new ITimerCallback(){
	      @Override
	      public void onTimePassed(TimerHandler pTimerHandler) {
	       particleSystem.detachSelf();
	       sortChildren();
	       unregisterUpdateHandler(pTimerHandler);
	      }}));
	  }
	
	/**
	 * Glass shatter: the same motion as the dust, with up to 20 shards that grow only to 1.5 times
	 * size.
	 */
	private void createGlassParticles(final float posX,final  float posY){
		
		int particlesMax = 20;
	     final int duration = 2;
	     
	     PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
	     IEntityFactory particleFactory = new IEntityFactory() {
	      @Override
	      public IEntity create(float pX, float pY) {
	    	  
	       final Sprite particle = new Sprite(posX, posY, resourcesManager.glassparticle_region, vbom) {
	        @Override
	        protected void preDraw(GLState pGLState, Camera pCamera) {
	         super.preDraw(pGLState, pCamera);
	         pGLState.enableDither();
	        }
	       
	       };
	       
	       return particle;
	      }
	   };
	     
	     // Limit for particle system, sprite pool will not be increased
	     ParticleSystem particleSystem 
	        = new ParticleSystem<IEntity>(particleFactory, particleEmitter, 500.0f, 500.0f, particlesMax);
	     
	     particleSystem.addParticleInitializer(new VelocityParticleInitializer<IEntity>(-50,50, -50, 50));
	     
	     particleSystem.addParticleModifier(new AlphaParticleModifier<IEntity>(0, 0.6f*duration, 1, 0));
	     particleSystem.addParticleModifier(new RotationParticleModifier<IEntity>(0, duration, 0, 360));
	     particleSystem.addParticleModifier(new ScaleParticleModifier<IEntity>(0, duration, 1f, 1.5f));
	     attachChild(particleSystem);
	     registerUpdateHandler(new TimerHandler(duration, new ITimerCallback(){
	      @Override
	      public void onTimePassed(TimerHandler pTimerHandler) {
	       particleSystem.detachSelf();
	       sortChildren();
	       unregisterUpdateHandler(pTimerHandler);
	      }}));
		
	}
	
	/**
	 * One trail dot at the given point that stays unchanged for 4 s and is then removed; each dot
	 * gets a particle system of its own.
	 */
	private void createBallPath(final float posX,final  float posY){

	     int particlesMax = 1;
	     final int duration = 4;
	     
	     PointParticleEmitter particleEmitter = new PointParticleEmitter(posX, posY);
	     IEntityFactory particleFactory = new IEntityFactory() {
	      @Override
	      public IEntity create(float pX, float pY) {
	       
	       final Sprite particle = new Sprite(posX, posY, resourcesManager.ballpath_region, vbom) {
	        @Override
	        protected void preDraw(GLState pGLState, Camera pCamera) {
	         super.preDraw(pGLState, pCamera);
	         pGLState.enableDither();
	        }
	       
	       };
	       
	       return particle;
	      }
	   };
	     
	     // Limit for particle system, sprite pool will not be increased
	     ParticleSystem particleSystem 
	        = new ParticleSystem<IEntity>(particleFactory, particleEmitter, 500.0f, 500.0f, particlesMax);
	     
	     particleSystem.addParticleInitializer(new VelocityParticleInitializer<IEntity>(0, 0, 0, 0));
	     attachChild(particleSystem);
	     registerUpdateHandler(new TimerHandler(duration, new ITimerCallback(){
	      @Override
	      public void onTimePassed(TimerHandler pTimerHandler) {
	       particleSystem.detachSelf();
	       sortChildren();
	       unregisterUpdateHandler(pTimerHandler);
	      }}));
	  }
	
	/**
	 * Detaches the current ball sprite on the update thread, leaving any body it has.
	 */
	private void removeBall()
	{
		engine.runOnUpdateThread(new Runnable() 
	    {
	        public void run()
	        {
	    	    detachChild(ball);
	        }
	    });
	}
	
	/**
	 * Adds the swinging hazard for levels 6 and 20: a static anchor at (450, 200) and a dynamic
	 * ball 90 px below it, joined by a motor-driven revolute joint so the ball circles the anchor.
	 * The loop runs once, for i = 0 only.
	 */
	private void initJoints()
	{
		float spriteWidth = resourcesManager.anchor_region.getWidth();
        float spriteHeight = resourcesManager.anchor_region.getHeight();
		
        // Density 10, elasticity 0.2, friction 0.5 for both bodies; the anchor is static, so its
        // density has no effect on motion.
        FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(10, 0.2f, 0.5f);
		for (int i = 0; i < 1; i++) {
            float anchorFaceX = 450;
            float anchorFaceY = 200;
            Sprite anchorFace = new Sprite(anchorFaceX, anchorFaceY, resourcesManager.anchor_region,vbom);
            final Body anchorBody = PhysicsFactory.createBoxBody(physicsWorld, anchorFace, BodyType.StaticBody, objectFixtureDef);
            anchorBody.setUserData("anchor");

            Sprite movingFace = new Sprite(anchorFaceX, anchorFaceY + 90, resourcesManager.movingball_region, vbom);
            final Body movingBody = PhysicsFactory.createCircleBody(physicsWorld, movingFace, BodyType.DynamicBody, objectFixtureDef);
            movingBody.setUserData("movingball");

            // The line starts with both ends at the anchor's centre. The anchor connector's update
            // moves its far end to the moving body's centre each step.
            final Line connectionLine = new Line(anchorFaceX + spriteWidth / 2, anchorFaceY + spriteHeight / 2,
                    anchorFaceX + spriteWidth / 2, anchorFaceY + spriteHeight / 2, vbom);
            connectionLine.setColor(Color.BLACK);
            attachChild(connectionLine);
            attachChild(anchorFace);
            attachChild(movingFace);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(anchorFace, anchorBody, true, true) {
                @Override
                public void onUpdate(float pSecondsElapsed) {
                    super.onUpdate(pSecondsElapsed);
                    final Vector2 movingBodyWorldCenter = movingBody.getWorldCenter();
                    // Body positions are in metres; multiplying by the pixel-to-metre ratio
                    // converts them back to scene pixels.
                    connectionLine.setPosition(connectionLine.getX1(), connectionLine.getY1(),
                            movingBodyWorldCenter.x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
                            movingBodyWorldCenter.y * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
                }

            });
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(movingFace, movingBody, true, true));

            final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
            // The joint pivots at the anchor's centre. motorSpeed is in radians per second, and
            // maxMotorTorque caps the torque the motor may use to reach it.
            revoluteJointDef.initialize(anchorBody, movingBody, anchorBody.getWorldCenter());
            revoluteJointDef.enableMotor = true;
            revoluteJointDef.motorSpeed = 120;
            revoluteJointDef.maxMotorTorque = 500;
            physicsWorld.createJoint(revoluteJointDef);
        }
	}
	
	 public void setPause() {

		    // Builds the pause overlay and the HUD pause button at (750, 50). The overlay holds
		    // resume at (275, 200) and end game at (275, 260), with its background off so the game
		    // shows through, and it is shown only through setChildScene when pausing.
		    mPauseScene = new CameraScene(camera);
		    
		    final Sprite resumeSprite = createResumeSprite(275, 200, resourcesManager.resumeTextureRegion);
		    final Sprite endgameSprite = createEndGameSprite(275, 260, resourcesManager.endgameTextureRegion);

		    mPauseScene.registerTouchArea(resumeSprite);
		    mPauseScene.registerTouchArea(endgameSprite);
		    mPauseScene.attachChild(resumeSprite);
		    mPauseScene.attachChild(endgameSprite);
		    mPauseScene.setBackgroundEnabled(false);
		    
		    pauseButton  = new Sprite(750, 50, resourcesManager.mPausedTextureRegion, vbom){
		    	@Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		            // Acts on release only, since the first test is implied by the second. It
		            // pulses the button, then runs the same pause toggle as the back key unless
		            // the guide or a result window is up.
		            if(!pSceneTouchEvent.isActionDown() && pSceneTouchEvent.isActionUp()) {
		            	pauseButton.registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1.0f));
		            	
		            	if(isLevelComplete==false && isLevelFail==false && isGuideOn==false)
		    			{
		            		if(isPaused){
		        				BannerAdManager.getInstance().hideBanner();
		        				isPaused=false;
		        				clearChildScene();
		        				SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
		        			}
		        			else
		        			{	
		        				BannerAdManager.getInstance().showBanner();
		        				isPaused=true;
		        				SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(true);
		        				setChildScene(mPauseScene,false,true,true);
		        				Log.d("paused","done");
		        			}
		    			}
		                return true;
		            }
		            return true;
		        }
		    };
		    
		    gameHUD.attachChild(pauseButton);
		    gameHUD.registerTouchArea(pauseButton);
	 }
	 
	 private Sprite createResumeSprite(final float pX, final float pY, ITextureRegion pTextureRegion) 
	    {
		  // Resume acts on touch down and runs the pause toggle. It sits in mPauseScene, which is
		  // the child scene only while paused, so a press normally takes the resume branch.
		  final Sprite resumeButton = new Sprite(pX, pY, pTextureRegion, this.vbom) 
		  {
		  	   @Override
			   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			   {
				  switch(pSceneTouchEvent.getAction())
				  {
				      case TouchEvent.ACTION_DOWN:
				    	  registerEntityModifier(new ScaleModifier(0.2f, 1.2f, 1.0f));
				    	  if(isPaused)
						   {
							 BannerAdManager.getInstance().hideBanner();
							 isPaused=false;
							 clearChildScene();
							 SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
						   }
						   else
						   {
							 BannerAdManager.getInstance().showBanner();
						 	 isPaused=true;
						 	 SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(true);
						 	 setChildScene(mPauseScene,false,true,true);
						 	 Log.d("paused","done");
						   }
				    	  break;
					    case TouchEvent.ACTION_UP:
					    	break;
				  
				  }
				  return true;

			   }
			 };
			  return resumeButton;
	    }
	 
	 private Sprite createEndGameSprite(final float pX, final float pY, ITextureRegion pTextureRegion) 
	    {
		  // End game pulses on down and acts on up: it hides the banner, requests and shows an
		  // interstitial, stops the music, loads the menu, detaches the HUD, then calls
		  // engine.start().
		  final Sprite endButton = new Sprite(pX, pY, pTextureRegion, this.vbom) 
		  {
		  	   @Override
			   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			   {
				  switch(pSceneTouchEvent.getAction())
				  {
				      case TouchEvent.ACTION_DOWN:
				    	  registerEntityModifier(new ScaleModifier(0.2f, 1.2f, 1.0f));
				    	  break;
				    	  
					  case TouchEvent.ACTION_UP:
						  BannerAdManager.getInstance().hideBanner();
						  AdManager.getInstance().requestNewInterstitial();
						  AdManager.getInstance().showInterstitial();
				    	  stopMusic();
						  SceneManager.getInstance().loadMenuScene(engine);
						  disposeScene();
						  engine.start();
					    break;
				  
				  }
				  return true;
			   }
			 };
			  return endButton;
	    }
	 
	 public void setGuideScene() {
		 
		    // Builds the full-screen guide for level 1 and sets it as a modal child scene at once.
		    // isGuideOn stays true until the guide is released, which clears the child scene and
		    // turns updates back on.
		    mGuideScene = new CameraScene(camera);
		    
		    guidescene = new Sprite(0, 0, resourcesManager.guidescreen_region, vbom) 
		    {
				  @Override
				  protected void preDraw(GLState pGLState, Camera pCamera) {
	          			super.preDraw(pGLState, pCamera);
	          			pGLState.enableDither();
	         	  }
				  
				  @Override
				  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if(pSceneTouchEvent.isActionDown())
						{
							guidescene.registerEntityModifier(new ScaleModifier(0.2f, 1f,1.2f));
						}
						
						if(pSceneTouchEvent.isActionUp())
						{
							guidescene.registerEntityModifier(new ScaleModifier(0.2f, 1f, 1.0f));
							isGuideOn=false;
							clearChildScene();
							SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
						}
						
						return true;
				  }
			  };
			  isGuideOn=true;
		    mGuideScene.registerTouchArea(guidescene);
		    mGuideScene.attachChild(guidescene);
		    mGuideScene.setBackgroundEnabled(false);
		    setChildScene(mGuideScene,false,true,true);
	 }
	 
	 @Override
	    public void onIncomingCall() {                
	    	// An incoming call runs the same pause toggle as the back key, so a call that arrives
	    	// while already paused resumes the game.
	    	if(isLevelComplete == false && isLevelFail ==false && isGuideOn==false)
			{
	    		if(isPaused){
    				BannerAdManager.getInstance().hideBanner();
    				isPaused=false;
    				clearChildScene();
    				SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(false);
    			}
    			else
    			{	
    				BannerAdManager.getInstance().showBanner();
    				isPaused=true;
    				SceneManager.getInstance().getCurrentScene().setIgnoreUpdate(true);
    				setChildScene(mPauseScene,false,true,true);
    				Log.d("paused","done");
    			}
	 		}
	    }

}
