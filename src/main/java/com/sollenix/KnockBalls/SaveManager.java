/*
 * Keeps the player's level progress and audio and sound options in fields that are loaded once
 * from the app's preferences file and written through on every change. Callers get the single
 * instance, call init once with any Context, then use the getters, which read the cached fields,
 * and the setters, which update a field and commit it.
 */
package com.sollenix.KnockBalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

// This class is for managing the levels
public class SaveManager {

	Context con;
	public int levelid;
	public int unlockedlevel,useAudio,useSound;
	
	/**
	 * StarManager uses the same file name, so both classes share one preferences file and their
	 * keys must stay distinct.
	 */
	private static final String PREFS_NAME = "CK_USERDATA";
	private static final String UNLOCKEDLEVEL = "CK_UNLOCKEDLEVEL";
	private static final String LEVELID = "CK_LEVELID";
    private static final String AUDIOOPTION = "CK_AUDIO";
    private static final String SOUNDOPTION = "CK_SOUND";

	
	private SharedPreferences mSettings;
	private SharedPreferences.Editor mEditor;
	

	private static SaveManager INSTANCE;

	SaveManager() {
		
	}
	
	public synchronized static SaveManager getInstance() {

		// Created on first request; the class-level lock stops two threads from both seeing null
		// and building two instances.
		if (INSTANCE == null) {
			INSTANCE = new SaveManager();
			Log.v("","Creates a new instance of UserData");

		}
		Log.v("","returns the instance of UserData");
		return INSTANCE;
	}
	
	public synchronized void init(Context pContext) {
		// Only the first call loads anything, so later calls, even with another Context, keep the
		// cached values and editor.
		if (mSettings == null)
		{
			mSettings = pContext.getApplicationContext()
					.getSharedPreferences(PREFS_NAME, 0);
			mEditor = mSettings.edit();
			// With nothing saved yet, level 1 is both unlocked and current, and both options start
			// at 1.
			unlockedlevel = mSettings.getInt(UNLOCKEDLEVEL, 1);
			levelid = mSettings.getInt(LEVELID, 1);
			useAudio = mSettings.getInt(AUDIOOPTION, 1);
			useSound = mSettings.getInt(SOUNDOPTION, 1);
			Log.v("", "Set up initial values for UserData "+ levelid);

		}

	}
	
	public synchronized int getlUnlockedLevel()
	{
		return unlockedlevel;
	}
	
	public synchronized void setUnlockedLevel(int uLevel)
	{
		// Stores the value without comparing it to the old one, so a lower level can be saved;
		// mEditor is only assigned in init, so init must run first.
		unlockedlevel = uLevel;
		mEditor.putInt(UNLOCKEDLEVEL, unlockedlevel);
		// commit writes to storage before returning.
		mEditor.commit();
	}
	
	public synchronized int getlCurrentLevel()
	{
		Log.v("", "Current level" +levelid);
		return levelid;
	}
	
	public synchronized void setNextLevel(int nextLevel)
	{
		levelid = nextLevel;
		Log.v("", "Set completed level" +levelid);
		mEditor.putInt(LEVELID, levelid);
		mEditor.commit();
	}
	
	public synchronized int getAudioOption()
	{
		Log.v("", "Audio preference" +useAudio);
		return useAudio;
	}
	public synchronized void setAudioOption(int nextAudioOption)
	{
		useAudio = nextAudioOption;
		Log.v("", "Set Audio preference" +useAudio);
		mEditor.putInt(AUDIOOPTION, useAudio);
		mEditor.commit();
	}
	public synchronized int getSoundOption()
	{
		Log.v("", "Sound preference" +useSound);
		return useSound;
	}
	public synchronized void setSoundOption(int nextSoundOption)
	{
		useSound = nextSoundOption;
		Log.v("", "Set Sound preference" +useSound);
		mEditor.putInt(SOUNDOPTION, useSound);
		mEditor.commit();
	}
}
