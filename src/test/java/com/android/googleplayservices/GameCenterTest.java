/*
 * Drives GameCenter against a real RoyalPrincessMakeover built by Robolectric, whose onCreate
 * installs the Play Games helper that GameCenter reads. Sign-in works only when the shadow account
 * manager holds a Google account. Showing or posting achievements and scores works only while
 * signed in. Results are read from the started activity's intent and request code, and from the
 * unlocks and scores that the helper's API client records.
 */
package com.android.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;

import com.alrenor.AdNetworks.AdsHandler;
import com.google.android.gms.games.Games;
import com.tipytapy.royal.princess.makeover.RoyalPrincessMakeover;

import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    private static final String PLAYER = "player@example.com";

    private ActivityController<RoyalPrincessMakeover> controller;
    private RoyalPrincessMakeover activity;

    @Before
    public void startGame() {
        // setup runs create, start and resume, so onCreate has already set AdsHandler.gameHelper
        // before each test.
        controller = Robolectric.buildActivity(RoyalPrincessMakeover.class).setup();
        activity = controller.get();
    }

    private void signInWithAccount() {
        // The com.google account type is what lets signIn find a player; without it, the first
        // call in the sign-in test stays signed out.
        shadowOf(AccountManager.get(activity)).addAccount(new Account(PLAYER, "com.google"));
        GameCenter.signIn();
    }

    @Test
    public void signInTakesTheGoogleAccountAndSignOutEndsIt() {
        GameCenter.signIn();
        assertFalse(GameCenter.isSignedIn());

        signInWithAccount();
        assertTrue(GameCenter.isSignedIn());

        GameCenter.signOut();
        assertFalse(GameCenter.isSignedIn());
    }

    @Test
    public void accountGivesEmailAndTokenAndEmptyTokenWhenFetchFails() {
        signInWithAccount();
        assertEquals(PLAYER, GameCenter.getUserEmailAddress());
        assertFalse(GameCenter.getUserGPAuthToken().isEmpty());

        GameCenter.signOut();
        // After sign-out the token fetch fails, and GameCenter reports that as an empty string
        // rather than null.
        assertEquals("", GameCenter.getUserGPAuthToken());
    }

    @Test
    public void achievementsShowOnTheRecreatedActivityAndUnlockOnlyWhenSignedInAndComplete() {
        // Recreating the activity builds a new helper, so reading unlocked from it afterwards
        // checks that GameCenter follows the current helper.
        activity = controller.recreate().get();
        Set<String> unlocked = AdsHandler.gameHelper.getApiClient().unlockedAchievements;
        assertFalse(GameCenter.showAchievements());
        GameCenter.postAchievement("achievement_first_makeover", 100);
        assertTrue(unlocked.isEmpty());

        signInWithAccount();
        assertTrue(GameCenter.showAchievements());
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());
        assertEquals(9003, shown.requestCode);

        // Progress 99 unlocks nothing and 100 unlocks, so only complete progress counts; the name
        // passed in is not the id that gets unlocked, which is placeholder_achievement_id.
        GameCenter.postAchievement("achievement_first_makeover", 99);
        assertTrue(unlocked.isEmpty());
        GameCenter.postAchievement("achievement_first_makeover", 100);
        assertEquals(Collections.singleton("placeholder_achievement_id"), unlocked);
    }

    @Test
    public void leaderboardShowsAndTakesScoresWhenSignedIn() {
        assertFalse(GameCenter.showScores());

        signInWithAccount();
        assertTrue(GameCenter.showScores());
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
        assertEquals("placeholder_leaderboard_id", shown.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertEquals(9004, shown.requestCode);

        // The leaderboard name given is ignored: the score lands under placeholder_leaderboard_id.
        GameCenter.postScore("ignored", 420);
        assertEquals(Long.valueOf(420), AdsHandler.gameHelper.getApiClient().submittedScores.get("placeholder_leaderboard_id"));
    }

    @Test
    public void signOutBeforeTheUiThreadRunsShowsTheFailureAlerts() throws Exception {
        signInWithAccount();
        // Called off the main thread, GameCenter's work waits for the UI thread; signing out
        // before the looper idles makes both actions fail, and each failure shows an alert, two in
        // all.
        Thread game = new Thread(() -> {
            GameCenter.showAchievements();
            GameCenter.postAchievement("achievement_first_makeover", 100);
        });
        game.start();
        game.join();
        AdsHandler.gameHelper.signOut();
        ShadowLooper.idleMainLooper();

        assertEquals("Could not unlock achievement placeholder_achievement_id.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void installedAppsAndAlerts() {
        // The running app's own package is always found, so it serves as the installed case.
        assertTrue(GameCenter.isApplicationInstalled(activity.getPackageName()));
        assertFalse(GameCenter.isApplicationInstalled("com.example.not.installed"));

        GameCenter.displayAlert("Saved");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
    }
}
