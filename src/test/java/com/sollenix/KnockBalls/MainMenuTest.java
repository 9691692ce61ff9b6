/*
 * Checks the start and the main menu: the splash gives way to the menu after its two-second timer,
 * the banner and menu music come with the menu, and Play hides the banner and stops the music. The
 * music button flips between tile 0 and tile 1 and writes the choice to the "CK_USERDATA"
 * preferences, which a restart reads back. The info, more and rate buttons open the credits dialog
 * or store links.
 */
package com.sollenix.KnockBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends PlayerTestBase {

    @Test
    public void startShowsSplashThenMainMenuWithBannerAndMusic() {
        // Builds the activity directly rather than through launch, so the splash can be seen
        // before the menu.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        assertEquals(SceneManager.SceneType.SCENE_SPLASH, sceneType());
        // 2.5 s passes the two-second splash timer set in GameActivity.
        advance(2.5f);
        assertEquals(SceneManager.SceneType.SCENE_MENU, sceneType());
        assertEquals(View.VISIBLE, BannerAdManager.getInstance().adView.getVisibility());
        assertTrue(resources().mainmenumusic.isPlaying());
    }

    @Test
    public void playOpensLevelSelectHidingBannerAndStoppingMusic() {
        launch();
        tap(400, 325);
        assertEquals(SceneManager.SceneType.SCENE_SUBMENU, sceneType());
        assertEquals(View.INVISIBLE, BannerAdManager.getInstance().adView.getVisibility());
        assertFalse(resources().mainmenumusic.isPlaying());
    }

    @Test
    public void musicButtonSwitchesAudioOffAndOnAndIsSaved() throws Exception {
        launch();
        tap(((MainMenuScene) scene()).music);
        assertEquals(1, ((MainMenuScene) scene()).music.getCurrentTileIndex());
        // Audio off is stored as 0 under "CK_AUDIO" and sets both master volumes to 0.
        assertEquals(0, activity.getSharedPreferences("CK_USERDATA", 0).getInt("CK_AUDIO", -1));
        assertEquals(0f, activity.getEngine().getMusicManager().getMasterVolume(), 0f);
        assertEquals(0f, activity.getEngine().getSoundManager().getMasterVolume(), 0f);

        // After a restart the saved 0 is read back: the button shows off and the music does not
        // start.
        restart();
        MainMenuScene menu = (MainMenuScene) scene();
        assertEquals(0, SaveManager.getInstance().getAudioOption());
        assertEquals(1, menu.music.getCurrentTileIndex());
        assertFalse(resources().mainmenumusic.isPlaying());

        tap(menu.music);
        assertEquals(0, menu.music.getCurrentTileIndex());
        // Turning audio on stores 1, restores both volumes to 1 and starts the menu music again.
        assertEquals(1, activity.getSharedPreferences("CK_USERDATA", 0).getInt("CK_AUDIO", -1));
        assertEquals(1f, activity.getEngine().getMusicManager().getMasterVolume(), 0f);
        assertEquals(1f, activity.getEngine().getSoundManager().getMasterVolume(), 0f);
        assertTrue(resources().mainmenumusic.isPlaying());
    }

    @Test
    public void infoButtonShowsCredits() {
        launch();
        tap(((MainMenuScene) scene()).infobutton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("CREDITS"));
    }

    @Test
    public void moreAndRateButtonsOpenTheStore() {
        launch();
        MainMenuScene menu = (MainMenuScene) scene();
        tap(menu.morebutton);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More opens a developer page on the store by ACTION_VIEW; rate opens this package's
        // market page.
        assertTrue(more.getDataString().contains("/store/apps/developer?id="));

        tap(menu.ratingIcon);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }
}
