/*
 * Shows the feedback dialogs on a plain Robolectric activity with a fixed app name and package,
 * then presses their buttons. It checks the answers one listener records, the activity each choice
 * starts, and the status saved to preferences. The three-answer auto prompt saves ok, no or later,
 * while the two-answer prompt saves nothing. Yes leads to the rating dialog, No leads to a mail
 * chooser when some app handles plain/text sends, and Rate leads to the store page.
 */
package com.talvavia.ads.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.talvavia.ads.R;
import com.talvavia.ads.listeners.FeedbackEventListener;
import com.talvavia.ads.listeners.FeedbackRatingsEventListener;
import com.talvavia.ads.util.AdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogsTest {

    private Activity activity;
    /**
     * Each listener callback appends one word here, so a test checks both which callbacks ran and
     * in what order.
     */
    private final List<String> answers = new ArrayList<String>();
    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        // These are set before every test because the dialogs read these statics for titles, the
        // mail subject and the store address, and static values persist between tests.
        AdUtils.baseAppDisplayName = "Dress Up";
        AdUtils.baseAppPackageName = "com.example.dressup";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog showAutoPromptAndPress(int buttonId) {
        FeedbackAutoDialog prompt = new FeedbackAutoDialog(activity, listener, listener);
        prompt.show();
        // Every button closes the prompt, which the helper checks before returning it.
        prompt.findViewById(buttonId).performClick();
        assertFalse(prompt.isShowing());
        return prompt;
    }

    private void installMailApp() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        // Registers a handler for a plain/text send intent; without it, No finds no mail app and
        // takes the error path.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("plain/text"), mail);
    }

    private String status() {
        // Mode 0 is MODE_PRIVATE; null means no status was ever saved.
        return activity.getSharedPreferences(AdUtils.FEEDBACK_STATUS_PREF, 0).getString(AdUtils.FEEDBACK_STATUS_KEY, null);
    }

    private static String title(Dialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void autoPromptYesOpensTheRatingDialogAndStoresOk() {
        FeedbackAutoDialog prompt = new FeedbackAutoDialog(activity, listener, listener);
        prompt.show();
        // The title is built from baseAppDisplayName, so Dress Up gives Enjoying Dress Up so far?,
        // while the two-answer prompt says Enjoying Dress Up?
        assertEquals("Enjoying Dress Up so far?", title(prompt));
        // Back must not close the auto prompt, so the player has to pick an answer.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.feedbackYesButton).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackRatingDialog);
        assertEquals(AdUtils.FEEDBACK_STATUS_OK, status());
        assertEquals(Arrays.asList("yes"), answers);
    }

    @Test
    public void autoPromptNoOpensTheMailChooserAndStoresNo() {
        installMailApp();
        showAutoPromptAndPress(R.id.feedbackNoButton);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail goes to the fixed feedback address, with the subject Feedback on plus the app
        // name and the fixed body text.
        assertEquals(AdUtils.FEEDBACK_EMAIL_ADDRESS, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback on Dress Up", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(AdUtils.FEEDBACK_EMAIL_BODY, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AdUtils.FEEDBACK_STATUS_NO, status());
        assertEquals(Arrays.asList("no"), answers);
    }

    @Test
    public void autoPromptNoWithoutMailAppShowsTheErrorAndStoresLater() {
        // No mail app is registered here, so No falls back to the error alert and saves later
        // instead of no.
        showAutoPromptAndPress(R.id.feedbackNoButton);

        assertEquals(activity.getString(R.string.feedbackMailErrorText),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(AdUtils.FEEDBACK_STATUS_LATER, status());
    }

    @Test
    public void autoPromptLaterStoresLater() {
        showAutoPromptAndPress(R.id.feedbackLaterText);

        assertEquals(AdUtils.FEEDBACK_STATUS_LATER, status());
        assertEquals(Arrays.asList("later"), answers);
    }

    @Test
    public void twoAnswerPromptOpensRatingOrMailAndStoresNoStatus() {
        FeedbackDialog prompt = new FeedbackDialog(activity, listener, listener);
        prompt.show();
        assertEquals("Enjoying Dress Up?", title(prompt));
        prompt.findViewById(R.id.feedbackYesButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackRatingDialog);

        installMailApp();
        // This dialog is never shown; pressing its button view directly is enough to start the
        // chooser.
        new FeedbackDialog(activity, listener, listener).findViewById(R.id.feedbackNoButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(status());
        assertEquals(Arrays.asList("yes", "no"), answers);
    }

    @Test
    public void ratingDialogOpensTheStorePageOrWaits() {
        FeedbackRatingDialog rating = new FeedbackRatingDialog(activity, listener);
        rating.show();
        rating.findViewById(R.id.ratingRateButton).performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.dressup", store.getDataString());

        rating = new FeedbackRatingDialog(activity, listener);
        rating.show();
        rating.findViewById(R.id.ratingLaterButton).performClick();
        assertFalse(rating.isShowing());
        // Later opens nothing, so no activity is waiting to be read.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList("rate", "rate later"), answers);
    }

    /**
     * One object implements both listener interfaces, so each dialog can be given it for every
     * listener argument.
     */
    private class Listener implements FeedbackEventListener, FeedbackRatingsEventListener {
        public void onFeedbackYesButtonClick() {
            answers.add("yes");
        }

        public void onFeedbackNoButtonClick() {
            answers.add("no");
        }

        public void onFeedbackLaterButtonClick() {
            answers.add("later");
        }

        public void onRatingsRateButtonClick() {
            answers.add("rate");
        }

        public void onRatingsLaterButtonClick() {
            answers.add("rate later");
        }
    }
}
