/*
 * Builds the game activity through a full Robolectric lifecycle, checks that creation registered
 * it with cocos2d-x and set the Play Games helper, and prints each stage to standard output.
 */
package com.tipytapy.royal.princess.makeover;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alrenor.AdNetworks.AdsHandler;
import com.android.googleplayservices.GameCenter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game in its host, Robolectric, and prints what it did (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class RoyalPrincessMakeoverTest {

    @Test
    public void startRunsTheLifecycleAndHandsTheActivityToGameCenter() {
        ActivityController<RoyalPrincessMakeover> controller = Robolectric.buildActivity(RoyalPrincessMakeover.class);
        RoyalPrincessMakeover activity = controller.setup().get();
        System.out.println("Created, started and resumed " + activity.getComponentName().flattenToShortString());

        assertSame(activity, Cocos2dxActivity.me);
        assertNotNull(AdsHandler.gameHelper);
        assertTrue(GameCenter.isApplicationInstalled(activity.getPackageName()));
        // The sign-in state is only printed, not asserted, because this run adds no Google
        // account.
        System.out.println("GameCenter has the activity and the Play Games helper; signed in: " + GameCenter.isSignedIn());

        // Teardown runs pause, stop and destroy in order, and stopping the activity also reaches
        // GameCenter.onStop.
        controller.pause().stop().destroy();
        System.out.println("Paused, stopped and destroyed it");
    }
}
