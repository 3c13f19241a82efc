package com.android.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;

import com.alrenor.AdNetworks.AdsHandler;
import com.tipytapy.royal.princess.makeover.RoyalPrincessMakeover;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * GameCenter keeps the first activity of its JVM; these jobs do not need it to be this test's.
 * The ones that check what GameCenter starts each have a class, and so a JVM, of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    private static final String PLAYER = "player@example.com";

    private RoyalPrincessMakeover activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(RoyalPrincessMakeover.class).setup().get();
    }

    private void signInWithAccount() {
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
        assertEquals("", GameCenter.getUserGPAuthToken());
    }

    @Test
    public void signOutBeforeTheUiThreadRunsShowsTheFailureAlerts() throws Exception {
        signInWithAccount();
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
        assertTrue(GameCenter.isApplicationInstalled(activity.getPackageName()));
        assertFalse(GameCenter.isApplicationInstalled("com.example.not.installed"));

        GameCenter.displayAlert("Saved");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
    }
}
