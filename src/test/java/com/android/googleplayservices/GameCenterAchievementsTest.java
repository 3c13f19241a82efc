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

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The only test of its JVM, so GameCenter holds this test's activity. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterAchievementsTest {

    @Test
    public void achievementsShowAndUnlockOnlyWhenSignedInAndComplete() {
        RoyalPrincessMakeover activity = Robolectric.buildActivity(RoyalPrincessMakeover.class).setup().get();
        Set<String> unlocked = AdsHandler.gameHelper.getApiClient().unlockedAchievements;
        assertFalse(GameCenter.showAchievements());
        GameCenter.postAchievement("achievement_first_makeover", 100);
        assertTrue(unlocked.isEmpty());

        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        GameCenter.signIn();
        assertTrue(GameCenter.showAchievements());
        IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, shown.intent.getAction());
        assertEquals(9003, shown.requestCode);

        GameCenter.postAchievement("achievement_first_makeover", 99);
        assertTrue(unlocked.isEmpty());
        GameCenter.postAchievement("achievement_first_makeover", 100);
        assertEquals(Collections.singleton("placeholder_achievement_id"), unlocked);
    }
}
