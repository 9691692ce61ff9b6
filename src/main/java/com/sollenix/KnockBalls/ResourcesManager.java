/*
 * Loads and holds the texture regions, fonts, sound and music tracks the game uses, as one shared
 * instance reached through getInstance. prepareManager must run before any loader, because every
 * loader reads activity and the audio loaders also read engine. loadMenuResources and
 * loadGameResources each run a fixed series of private loaders. Each graphics loader sets the
 * factory's static asset base path, registers images in an atlas, then packs and uploads it to the
 * GPU. Other code reads the public region and font fields directly, and the load and unload pairs
 * free and restore the menu, submenu and splash textures.
 */
package com.sollenix.KnockBalls;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

import android.graphics.Color;

public class ResourcesManager
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
     
    private static final ResourcesManager INSTANCE = new ResourcesManager();
     
    /**
     * Set only by prepareManager and null until then, so calling any loader earlier fails as soon
     * as it reads activity or engine.
     */
    public Engine engine;
    public GameActivity activity;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;
     
    //---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    //---------------------------------------------
    
    //menu textures
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    /**
     * Regions packed into menuTextureAtlas by loadMenuGraphics; they stay null until that method
     * runs.
     */
    public ITextureRegion menu_background_region;
    public ITextureRegion play_region;
    public ITextureRegion ratebutton_region;
    /**
     * Split 2 columns by 1 row, so it has two frames of half the image width each, tiles 0 and 1.
     */
    public ITiledTextureRegion musicbutton_region;
    public ITextureRegion title_region;
    public ITextureRegion infobutton_region;
    public ITextureRegion morebutton_region;
    
    /**
     * Replaced by a new atlas each time loadLoadingGraphics runs, which happens from both
     * loadMenuResources and loadGameResources.
     */
    private BuildableBitmapTextureAtlas loadingsceneTextureAtlas;
    public ITextureRegion loadingscreen_region;
    
    private BuildableBitmapTextureAtlas submenuTextureAtlas;
    public ITextureRegion submenu_background_region;
    public ITextureRegion start_region;
    public ITextureRegion lock_region;
    public ITextureRegion arrowright_region;
    public ITextureRegion arrowleft_region;
    /**
     * Both level grids are cut into 5 columns by 2 rows, giving ten tiles per image.
     */
    public ITiledTextureRegion levelsonetoten_region;
    public ITiledTextureRegion levelseleventotwenty_region;
    /**
     * Cut into 1 column by 3 rows, so its three tiles are stacked vertically in the source image.
     */
    public ITiledTextureRegion levelstars_region;
    
    /**
     * Public, unlike the other atlases, and sized 2048 by 1024, the largest here, because it holds
     * most gameplay images.
     */
    public BuildableBitmapTextureAtlas gameTextureAtlas;
    public BuildableBitmapTextureAtlas gamebgTextureAtlas;
    public ITextureRegion gamebgone_region;
    public ITextureRegion guidescreen_region;
    public ITextureRegion hudback_region;
    public ITextureRegion hudback2_region;
    public ITextureRegion ball_region;
    public ITiledTextureRegion ballback_region;
    public ITextureRegion ballbonus_region;
    public ITextureRegion table_region;
    public ITextureRegion tablesmall_region;
    public ITextureRegion tablemoving_region;
    public ITextureRegion can_region;
    public ITextureRegion addscore_region;
    public ITextureRegion pole_region;
    public ITextureRegion dust_region;
    public ITextureRegion camerareinstater_region;
    public ITextureRegion ballpath_region;
    public ITextureRegion tntcan_region;
    public ITextureRegion anchor_region;
    public ITextureRegion movingball_region;
    public ITextureRegion glass_region;
    public ITextureRegion glassparticle_region;
    public ITextureRegion mPausedTextureRegion;
    public ITextureRegion resumeTextureRegion;
    public ITextureRegion endgameTextureRegion;
    public ITextureRegion wallbounce_region;
    public ITextureRegion gamebgtwo_region;
    
    /**
     * Package-private and filled by loadTntExplosionGraphics: the parsed pack, its region library,
     * and one tiled region built from the library's entries.
     */
    TexturePack tntexplosionTexturePack;
    TexturePackTextureRegionLibrary tntexplosionLib;
    TiledTextureRegion tntexplosionTexture;
    
    /**
     * Holds the level result window, its buttons and the three star images; filled by
     * loadLevelCompleteGraphics.
     */
    private BuildableBitmapTextureAtlas levelCompleteTextureAtlas;
    public ITextureRegion levelcomplete_window_region;
    public ITextureRegion levelfail_region;
    public ITextureRegion returnbutton_region;
    public ITextureRegion replaybutton_region;
    public ITextureRegion nextbutton_region;
    /**
     * Each star image is cut 2 by 1, giving two frames per star.
     */
    public ITiledTextureRegion complete_stars_region;
    public ITiledTextureRegion complete_stars2_region;
    public ITiledTextureRegion complete_stars3_region;
      
    /**
     * A plain atlas rather than a buildable one: the splash image is placed at a fixed position,
     * with no packing step.
     */
    private BitmapTextureAtlas splashTextureAtlas;
    public ITextureRegion splash_region;
    
    //---------------------------------------------
    // FONTS
    //---------------------------------------------
    
    public Font loadingfont;
    /**
     * Three of the four fonts come from the same font file at different sizes, since each Font has
     * one fixed size.
     */
    public Font scorefont;
    public Font afterlevelfont;
    public Font starearnedfont;
    
    //---------------------------------------------
    // AUDIO
    //---------------------------------------------
    
    Music mainmenumusic;
    /**
     * Package-private and null until their loader succeeds; a failed load only prints the error
     * and leaves the field unchanged.
     */
    Music gameplaymusic;
    
    Sound canhit;
     
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
     
    public void loadMenuResources()
    {
        // Each loader sets its own asset base path before creating regions, so this call order
        // does not affect which folder an image comes from.
        loadMenuGraphics();
        loadSubMenuGraphics();
        loadSetbaseGraphics();
        loadMenuAudio();
        loadMenuFonts();
        loadMenuMusic();
        starearnedFont();
        loadLoadingGraphics();
    }
     
    public void loadGameResources()
    {
        // Graphics are loaded before fonts and audio. loadLoadingGraphics runs again here and
        // builds a fresh loading-screen atlas.
        loadGameGraphics();
        loadGameBGGraphics();
        loadTntExplosionGraphics();
        loadGameFonts();
        loadGameAudio();
        loadScoreFont();
        afterLevelFont();
        loadLevelCompleteGraphics();
        loadGameMusic();
        loadLoadingGraphics();
    }
     
    private void loadGameGraphics()
    {
        // The base path is static and shared by every loader. It must be reset here because an
        // earlier loader may have left it at "gfx/menu/".
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // createFromAsset only registers each image as a source. No pixels are placed until build
        // packs them and load uploads the result below.
        gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),2048, 1024, TextureOptions.BILINEAR);
        gamebgone_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "gamebgone.png");
        guidescreen_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "guidescreen.png");
        hudback_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hudback.png");
        hudback2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "hudbacktwo.png");
        ball_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "ball.png");
        // Cut 2 columns by 1 row, so the ball back image gives two frames.
        ballback_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas, activity, "ballback.png",2,1);
        table_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "table.png");
        tablesmall_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "tablesmall.png");
        tablemoving_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "tablemoving.png");
        can_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "can.png");
        ballbonus_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "ballbonus.png");
        addscore_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "addscore.png");
        dust_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "dust.png");
        camerareinstater_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "camerareinstater.png");
        ballpath_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "ballpath.png");
        tntcan_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "tntcan.png");
        anchor_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "anchorface.png");
        movingball_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "movingball.png");
        pole_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "pole.png");
        glass_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "glass.png");
        glassparticle_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "glassparticle.png");        
        wallbounce_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "wallbounce.png");
        mPausedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "pausebutton.png");
        resumeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "resume.png");
        endgameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "endgame.png");
     
          try
          {
             this.gameTextureAtlas.addEmptyTextureAtlasSource(0, 0, 2048, 1024);
             // The packer's three arguments are border spacing, spacing between sources and source
             // padding, so images sit one pixel apart with no border or padding.
             this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
             // Reached only if build succeeds; on a builder exception the error is logged and the
             // atlas is never uploaded, so its regions draw nothing usable.
             this.gameTextureAtlas.load();
          } 
          catch (final TextureAtlasBuilderException e)
          {
             Debug.e(e);
          }
    }
    
    private void loadGameBGGraphics()
    {
    	  // Same folder as the main game atlas, but gamebgtwo.png gets its own 2048 by 1024 atlas.
    	  BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
          gamebgTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),2048, 1024, TextureOptions.BILINEAR);
          gamebgtwo_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gamebgTextureAtlas, activity, "gamebgtwo.png");
          
    	   try
           {
              this.gamebgTextureAtlas.addEmptyTextureAtlasSource(0, 0, 2048, 1024);
              this.gamebgTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
              this.gamebgTextureAtlas.load();
           } 
           catch (final TextureAtlasBuilderException e)
           {
              Debug.e(e);
           }
    }
    
    private void loadTntExplosionGraphics()
    {
    	try {
			// Parses the pack description from assets, resolving its image relative to
			// "gfx/game/tntexplosion/". loadTexture then uploads that image.
			tntexplosionTexturePack = new TexturePackLoader(activity.getTextureManager(), "gfx/game/tntexplosion/").loadFromAsset(activity.getAssets(), "tntexplosion.xml");
			tntexplosionTexturePack.loadTexture();
			tntexplosionLib  = tntexplosionTexturePack.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {
			Debug.e(e);
		}
		
		// Copies library entries by id from 0 up to size minus one, so the ids must run
		// contiguously from 0. For example, six entries with ids 0 to 5 become tiles 0 to 5 in
		// that order.
		TexturePackerTextureRegion[] mTileTextureRegions = new TexturePackerTextureRegion[tntexplosionLib.getIDMapping().size()];
		for(int i = 0 ; i < tntexplosionLib.getIDMapping().size(); i++)
			mTileTextureRegions[i] = tntexplosionLib.get(i);
		
		// Every tile refers to the pack's single texture, so the explosion frames share one GPU
		// texture.
		tntexplosionTexture = new TiledTextureRegion(tntexplosionTexturePack.getTexture(),  mTileTextureRegions); 
          
    }
     
    private void loadMenuGraphics()
    {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        // A 1024 by 1024 atlas for the seven main menu images; unlike the game atlases, no empty
        // source is added before build.
        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1024, 1024, TextureOptions.BILINEAR);
        menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");
        play_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "play.png");
        ratebutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "ratebutton.png");
        // Two frames side by side, indexed 0 and 1.
        musicbutton_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "musicbutton.png",2,1);
        title_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "title.png");
        infobutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "infobutton.png");
        morebutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "morebutton.png");
        try
      {
             this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
             this.menuTextureAtlas.load();
      } 
      catch (final TextureAtlasBuilderException e)
      {
          Debug.e(e);
      }
    }
     
    private void loadLoadingGraphics()
    {
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
    	// Sized 800 by 480 to hold the single loading-screen image. Each call builds and loads a
    	// new atlas and reassigns the field and region.
    	loadingsceneTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),800, 480, TextureOptions.BILINEAR);
    	loadingscreen_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(loadingsceneTextureAtlas,activity, "loadingscreen.png");
    	try
        {
            this.loadingsceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            this.loadingsceneTextureAtlas.load();
        } 
        catch (final TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }
    
    private void loadSubMenuGraphics()
    {
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
    	submenuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1024, 1024, TextureOptions.BILINEAR);
    	submenu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(submenuTextureAtlas, activity, "submenu_background.png");
    	start_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(submenuTextureAtlas, activity, "start.png");
    	lock_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(submenuTextureAtlas, activity, "lock.png");
    	arrowright_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(submenuTextureAtlas, activity, "arrowright.png");
    	arrowleft_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(submenuTextureAtlas, activity, "arrowleft.png");
    	// Two grids of ten level tiles each and one strip of three star tiles, all packed into the
    	// submenu atlas with the backgrounds and arrows.
    	levelsonetoten_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(submenuTextureAtlas, activity, "levelsonetoten.png",5,2);
    	levelseleventotwenty_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(submenuTextureAtlas, activity, "levelseleventotwenty.png",5,2);
    	levelstars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(submenuTextureAtlas, activity, "levelstars.png",1,3);
    	try
        {
           
            this.submenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            this.submenuTextureAtlas.load();
             
        } 
        catch (final TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }
    
    private void loadSetbaseGraphics()
    {
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
    	// Holds only setback.png. The atlas and region fields it assigns are declared below this
    	// method, which Java allows.
    	setbaseTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),800, 480, TextureOptions.BILINEAR);
        setback_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(setbaseTextureAtlas, activity,"setback.png");
        try
        {
            this.setbaseTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            this.setbaseTextureAtlas.load();
             
        } 
        catch (final TextureAtlasBuilderException e)
        {
            Debug.e(e);
        }
    }
    /**
     * Declared here rather than with the other menu fields; filled only by loadSetbaseGraphics.
     */
    private BuildableBitmapTextureAtlas setbaseTextureAtlas;
    public ITextureRegion setback_region;
    
    /**
     * Public, unlike the other graphics loaders, so it can be called on its own. Each call creates
     * and uploads a new atlas and reassigns every result-screen region.
     */
    public void loadLevelCompleteGraphics()
    {
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
    	levelCompleteTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),1024, 1024,TextureOptions.BILINEAR);
    	levelcomplete_window_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelCompleteTextureAtlas, activity,"levelcomplete.png");
    	levelfail_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelCompleteTextureAtlas, activity,"levelfail.png");
    	returnbutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelCompleteTextureAtlas, activity,"returnbutton.png");
    	replaybutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelCompleteTextureAtlas, activity,"replaybutton.png");
    	nextbutton_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelCompleteTextureAtlas, activity,"nextbutton.png");
    	// Each star image is cut 2 by 1, so complete_stars_region and its two siblings each have
    	// frames 0 and 1.
    	complete_stars_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelCompleteTextureAtlas, activity, "star.png", 2, 1);
    	complete_stars2_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelCompleteTextureAtlas, activity, "star2.png", 2, 1);  
    	complete_stars3_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelCompleteTextureAtlas, activity, "star3.png", 2, 1);  
    	
    
    	try
          {
             this.levelCompleteTextureAtlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
             this.levelCompleteTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
             this.levelCompleteTextureAtlas.load();
          } 
          catch (final TextureAtlasBuilderException e)
          {
             Debug.e(e);
          }
    }
     
    private void loadMenuFonts()
    {
    	FontFactory.setAssetBasePath("font/");
        // Each font gets its own 256 by 256 texture with premultiplied alpha, so glyphs of one
        // font never share space with another.
        final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Size 50 with antialiasing, white fill and a 2-pixel black stroke.
        loadingfont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "loadingfont.ttf", 50, true, Color.WHITE, 2, Color.BLACK);
        loadingfont.load();
    }
    
    private void loadScoreFont()
    {
    	FontFactory.setAssetBasePath("font/");
    	final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// Size 18 with a white fill. The stroke color is 0, which as an Android ARGB int is fully
    	// transparent, so the 2-pixel stroke is invisible.
    	scorefont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture,activity.getAssets(), "scorefont.ttf", 18, true, Color.WHITE, 2, 0);
    	scorefont.load();
    }
    
    private void afterLevelFont()
    {
    	FontFactory.setAssetBasePath("font/");
    	final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// Same file and transparent stroke as scorefont, but at size 20.
    	afterlevelfont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture,activity.getAssets(), "scorefont.ttf", 20, true, Color.WHITE, 2, 0);
    	afterlevelfont.load();
    }
    
    private void starearnedFont()
    {
    	FontFactory.setAssetBasePath("font/");
    	final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// Same file and transparent stroke as scorefont, at size 25; it is loaded with the menu
    	// resources rather than the game resources.
    	starearnedfont = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture,activity.getAssets(), "scorefont.ttf", 25, true, Color.WHITE, 2, 0);
    	starearnedfont.load();
    }
     
    private void loadGameFonts()
    {
    }
     
    private void loadMenuAudio()
    {
         
    }
     
    private void loadGameAudio()
    {
    	// Sounds and music share the "mfx/" folder; SoundFactory and MusicFactory keep separate
    	// base paths, so each is set before use.
    	SoundFactory.setAssetBasePath("mfx/");
        try {
			// If loading throws, canhit keeps its previous value, which is null on the first
			// attempt, so code that plays it must expect null.
			canhit = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "canhit.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    private void loadMenuMusic()
    {
    	MusicFactory.setAssetBasePath("mfx/");
        try {
			// Loaded with the menu resources. A failure is only printed and leaves mainmenumusic
			// unchanged.
			mainmenumusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(),activity, "mainmenumusic.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    private void loadGameMusic()
    {
    	MusicFactory.setAssetBasePath("mfx/");
        try {
			// Loaded with the game resources. A failure is only printed and leaves gameplaymusic
			// unchanged.
			gameplaymusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(),activity, "gameplaymusic.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
     
     
    public void loadSplashScreen()
    {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // Placed at the fixed position 0,0, so splash.png must fit within the 256 by 256 atlas.
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);
        splashTextureAtlas.load();
         
    }
     
    public void unloadSplashScreen()
    {
        // Frees the GPU texture and drops the region. splash_region must not be drawn again until
        // loadSplashScreen recreates it.
        splashTextureAtlas.unload();
        splash_region = null;
    }
     
    public void unloadMenuTextures()
    {
         // Unloads only the GPU copy; the atlas object and its regions remain, so loadMenuTextures
         // can upload them again. Both need loadMenuGraphics to have run first.
         menuTextureAtlas.unload();
    }
     
    public void loadMenuTextures()
    {
         menuTextureAtlas.load();
    }
    
    public void unloadSubMenuTextures()
    {
    	// Same pattern for the submenu: the atlas is kept, so loadSubMenuTextures restores it
    	// without recreating any region.
    	submenuTextureAtlas.unload();
    }
     
    public void loadSubMenuTextures()
    {
    	submenuTextureAtlas.load();
    }
     
    public void unloadGameTextures()
    {
    }
     
     
    //---------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------
     
    public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom)
    {
        // Writes into the single shared instance, so every caller sees the same engine, activity,
        // camera and vertex buffer manager. It must be called before any load method.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }
     
    public static ResourcesManager getInstance()
    {
        // The instance is created once when the class initializes, so every call returns the same
        // object.
        return INSTANCE;
    }
}
