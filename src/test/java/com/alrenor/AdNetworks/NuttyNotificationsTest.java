/*
 * Sends a broadcast to the NuttyNotifications receiver and checks the one notification it posts:
 * the launcher icon, text from the body extra, sound and lights, auto-cancel, and a tap intent
 * that reopens the game with the action extra. A second broadcast must take the first one's place
 * rather than add another.
 */
package com.alrenor.AdNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talvavia.ads.R;
import com.tipytapy.royal.princess.makeover.RoyalPrincessMakeover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NuttyNotificationsTest {

    @Test
    public void broadcastPostsOneNotificationThatOpensTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, NuttyNotifications.class)
                .putExtra("body", "Your princess is waiting").putExtra("action", "play"));
        // The receiver runs on the main looper, so idling the looper is what makes the
        // notification exist before the checks run.
        ShadowLooper.idleMainLooper();

        ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, manager.size());
        Notification notification = manager.getNotification(0);
        assertEquals(R.drawable.ic_launcher, notification.icon);
        assertEquals("Your princess is waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        int soundAndLights = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        // The mask limits the check to these two bits, so other defaults such as vibration may
        // also be set.
        assertEquals(soundAndLights, notification.defaults & soundAndLights);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RoyalPrincessMakeover.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opens.getFlags());
        assertEquals("play", opens.getStringExtra("action"));

        context.sendBroadcast(new Intent(context, NuttyNotifications.class)
                .putExtra("body", "A new dress is ready").putExtra("action", "dress"));
        ShadowLooper.idleMainLooper();
        // Still one notification: the second one replaced the first, so its tap intent now carries
        // dress.
        assertEquals(1, manager.size());
        assertEquals("dress", shadowOf(manager.getNotification(0).contentIntent).getSavedIntent().getStringExtra("action"));
    }
}
