package com.android.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.alrenor.AdNetworks.AdsHandler;
import com.google.android.gms.games.Games;
import com.tipytapy.royal.princess.makeover.RoyalPrincessMakeover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The only test of its JVM, so GameCenter holds this test's activity. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterLeaderboardTest {

    @Test
    public void leaderboardShowsAndTakesScoresWhenSignedIn() {
        RoyalPrincessMakeover activity = Robolectric.buildActivity(RoyalPrincessMakeover.class).setup().get();
        assertFalse(GameCenter.showScores());

        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        GameCenter.signIn();
        assertTrue(GameCenter.showScores());
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, shown.intent.getAction());
        assertEquals("placeholder_leaderboard_id", shown.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertEquals(9004, shown.requestCode);

        GameCenter.postScore("ignored", 420);
        assertEquals(Long.valueOf(420), AdsHandler.gameHelper.getApiClient().submittedScores.get("placeholder_leaderboard_id"));
    }
}
