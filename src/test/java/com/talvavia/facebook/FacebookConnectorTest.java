/*
 * Runs FacebookConnector against a Facebook whose session, Graph posts and shown dialogs the test
 * can read, and whose nextAnswer decides how the next call ends: success, Facebook.CANCEL, or an
 * error text. Requests finish on background threads and report back through the main looper, so
 * tests poll with waitUntil. Each action that needs a session logs in first and then posts.
 */
package com.talvavia.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.CheckBox;

import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookConnectorTest {

    private Activity activity;
    private FacebookConnector connector;
    private Facebook facebook;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        connector = newConnector();
        facebook = connector.facebook;
        // Photo captions use this name, so a photo posted with My new look is sent as Ann My new
        // look.
        facebook.userName = "Ann";
        facebook.userEmail = "ann@example.com";
    }

    private FacebookConnector newConnector() {
        // A second connector with the same app id shows whether the first one's session was saved
        // for later runs.
        return new FacebookConnector("app-id", activity, activity);
    }

    /** Runs what background requests hand to the main thread until the condition holds. */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The wait is capped at five seconds; past that the assertion fails with timed out instead
        // of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling after each sleep runs the callbacks that background threads posted to the
            // main thread, which the condition may depend on.
            ShadowLooper.idleMainLooper();
        }
    }

    private List<String> messages(String graphPath) {
        List<String> messages = new ArrayList<String>();
        for (Bundle parameters : facebook.posts.get(graphPath)) {
            messages.add(parameters.getString("message"));
        }
        return messages;
    }

    @Test
    public void loginSavesTheSessionForTheNextConnectorAndLogoutClearsIt() throws Exception {
        assertFalse(facebook.isSessionValid());
        connector.login();
        assertTrue(facebook.isSessionValid());
        assertTrue(newConnector().facebook.isSessionValid());

        connector.logout();
        Facebook saved = new Facebook("app-id");
        // Logout finishes on a background thread, so the test keeps reloading the stored session
        // into a fresh object until it reads back invalid.
        waitUntil(() -> {
            SessionStore.restore(saved, activity);
            return !saved.isSessionValid();
        });
        assertFalse(facebook.isSessionValid());
    }

    @Test
    public void failedLoginShowsAnErrorButACancelledOneDoesNot() {
        // A cancelled login shows no alert; an error text fails the login with an Error! alert and
        // leaves the session invalid.
        facebook.nextAnswer = Facebook.CANCEL;
        connector.login();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        facebook.nextAnswer = "Network is down";
        connector.login();
        assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(facebook.isSessionValid());
    }

    private void logOutAndWait() throws Exception {
        connector.logout();
        waitUntil(() -> !facebook.isSessionValid());
    }

    @Test
    public void timelineUpdateAndWallPostEachLogInFirstThenPostTheirOwnMessageOnce() throws Exception {
        connector.updateTimeline("New look");
        waitUntil(() -> facebook.posts.containsKey("me/feed"));
        logOutAndWait();
        connector.postMessageOnWall("Hello");
        // The second logout means the wall post must log in again before adding Hello, which makes
        // two messages on me/feed.
        waitUntil(() -> messages("me/feed").size() == 2);

        logOutAndWait();
        // A plain login with nothing pending must post nothing; the sleeps and the idle give any
        // stray background post time to land before the list is checked for exactly two messages.
        connector.login();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        assertEquals(Arrays.asList("New look", "Hello"), messages("me/feed"));
    }

    @Test
    public void photoUpdateLogsInThenUploadsPhotoAndNamedMessageOrToastsTheError() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        connector.updateTimelineWithPic("My new look", picture);
        waitUntil(() -> facebook.posts.containsKey("me/photos"));
        // Here the latest dialog is the progress dialog shown during the upload; waiting for it to
        // close ensures the upload callback has finished.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());

        assertEquals(Arrays.asList("Ann My new look"), messages("me/photos"));
        assertTrue(facebook.posts.get("me/photos").get(0).getByteArray("picture").length > 0);

        facebook.nextAnswer = "Upload failed";
        connector.updateTimelineWithPic("Again", picture);
        waitUntil(() -> "Facebook Error: Upload failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedDialogShowsSuccessUntilDoNotShowAgainThenPhotoIsPostedDirectly() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // With a picture URL, the connector opens the feed dialog with the name and picture from
        // its arguments, then shows its success dialog.
        connector.updateWithDialogOrGraph("Look", "caption", "http://link.example", "My dress", "http://pic.example/1.png", picture, null);
        waitUntil(() -> facebook.dialogs.containsKey("feed"));
        Bundle feed = facebook.dialogs.get("feed").get(0);
        assertEquals("Look", feed.getString("name"));
        assertEquals("http://pic.example/1.png", feed.getString("picture"));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof FBSuccessDialog);
        success.findViewById(R.id.success_dialog_ok).performClick();
        assertFalse(success.isShowing());

        connector.showPostDailog("Look", "caption", "http://link.example", "My dress", null);
        assertFalse(facebook.dialogs.get("feed").get(1).containsKey("picture"));
        success = ShadowDialog.getLatestDialog();
        ((CheckBox) success.findViewById(R.id.success_dialog_checkbox)).setChecked(true);
        success.findViewById(R.id.success_dialog_cancel).performClick();

        connector.updateWithDialogOrGraph("Look", "caption", "http://link.example", "My dress", null, picture, null);
        waitUntil(() -> facebook.posts.containsKey("me/photos"));
        assertEquals(2, facebook.dialogs.get("feed").size());
        assertEquals(Arrays.asList("Ann My dress"), messages("me/photos"));
    }

    @Test
    public void inviteFriendsToastsSentCancelledOrError() throws Exception {
        connector.inviteFriends("Play with me");
        waitUntil(() -> facebook.dialogs.containsKey("apprequests"));
        assertEquals("Play with me", facebook.dialogs.get("apprequests").get(0).getString("message"));
        // Success, Facebook.CANCEL and an error text each end in their own toast; the last two are
        // checked without waiting, so they must toast before inviteFriends returns.
        assertEquals("App request sent", ShadowToast.getTextOfLatestToast());

        facebook.nextAnswer = Facebook.CANCEL;
        connector.inviteFriends("Play with me");
        assertEquals("App request cancelled", ShadowToast.getTextOfLatestToast());

        facebook.nextAnswer = "Too many requests";
        connector.inviteFriends("Play with me");
        assertEquals("Facebook Error: Too many requests", ShadowToast.getTextOfLatestToast());
    }
}
