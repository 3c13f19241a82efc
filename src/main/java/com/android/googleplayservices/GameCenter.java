/*
 * Static bridge from the game engine to Play Games, working through AdsHandler.gameHelper, which
 * it reads but never creates. Each sign-in, achievement or leaderboard action first checks
 * isSignedIn. It then posts its work to the activity's UI thread, and most Runnables check again
 * there because sign-in can change before they run. onStart must run first so that activity points
 * at the current instance and gameHelper is started. onStop and onActivityResult only forward to
 * gameHelper when it exists.
 */
package com.android.googleplayservices;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.alrenor.AdNetworks.AdsHandler;
import com.tipytapy.royal.princess.makeover.R;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class GameCenter {

    /**
     * Both request codes return through onActivityResult, which hands them to gameHelper.
     */
    private static final int REQUEST_ACHIEVEMENTS = 9003;

    private static final int REQUEST_LEADERBOARD = 9004;

    private static final String TAG = "Nutty.GameCenter";

    /**
     * Read when the class is first loaded and again at each onStart, so a recreated activity
     * replaces the old one.
     */
    private static Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.me;

    public static void login() {
        return;
    }

    /**
     * Returns an empty string when fetchToken throws IOException. It needs gameHelper set, since
     * nothing here checks it for null.
     */
    public static String getUserGPAuthToken() {
        String token = "";
        try {
            token = AdsHandler.gameHelper.fetchToken(AdsHandler.gameHelper.getUserID());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    public static String getUserEmailAddress() {
        return AdsHandler.gameHelper.getUserID();
    }

    /**
     * This is a no-op if the user is already signed in. The check runs on the UI thread, just
     * before sign-in begins.
     */
    public static void signIn() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (! isSignedIn()) {
                    AdsHandler.gameHelper.beginUserInitiatedSignIn();
                }
            }
        });
    }

    public static void signOut() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isSignedIn()) {
                    AdsHandler.gameHelper.signOut();
                }
            }
        });
    }

    public static boolean isSignedIn() {
        // The null check lets every caller use this before gameHelper exists.
        return (AdsHandler.gameHelper != null && AdsHandler.gameHelper.isSignedIn());
    }

    /**
     * True only means the request was queued. If sign-in is lost before the Runnable runs, an
     * alert is shown instead of the achievements screen.
     */
    public static boolean showAchievements() {
        if (! isSignedIn()) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isSignedIn()) {
                    activity.startActivityForResult(Games.Achievements.getAchievementsIntent(AdsHandler.gameHelper.getApiClient()), REQUEST_ACHIEVEMENTS);
                } else {
                    String message = activity.getResources().getString(R.string.fail_show_achievements);
                    displayAlert(message);
                }
            }
        });
        return true;
    }

    /**
     * achievementIDName names a string resource that holds the Play Games id. For example, a
     * percentComplete of 99 returns with no effect, while 100 unlocks the achievement.
     */
    public static void postAchievement(String achievementIDName, final int percentComplete) {
        if (! isSignedIn()) {
            return;
        }
        if (percentComplete < 100) {
            return; // Only fully completed achievements are unlocked.
        }
        // The name is resolved on the caller's thread, before posting. An unknown name gives 0,
        // and getString(0) throws Resources.NotFoundException.
        int achievementID = getResourceId(achievementIDName);
        final String googleId = activity.getResources().getString(achievementID);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (isSignedIn()) {
                    Games.Achievements.unlock(AdsHandler.gameHelper.getApiClient(), googleId);
                } else {
                    String message = activity.getResources().getString(R.string.fail_unlock_achievement);
                    // Replaces the {achievementID} placeholder with the resolved id.
                    message = message.replace("{achievementID}",googleId);
                    displayAlert(message);
                }
            }
        });
    }

    public static void clearAllAchievements() {
        Log.v(TAG, "clearAllAchievements is not available on this platform");
    }

    public static boolean showScores() {
        if (! isSignedIn()) {
            return false;
        }
        // One fixed leaderboard resource is used. Unlike the achievement paths, the Runnable does
        // not check sign-in again.
        final String googleId = activity.getResources().getString(R.string.leaderboard_royal_princess_makeover);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(AdsHandler.gameHelper.getApiClient(), googleId), REQUEST_LEADERBOARD);
            }
        });
        return true;
    }

    /**
     * Sign-in is checked only before posting. The leaderboard id is read inside the Runnable on
     * the UI thread.
     */
    public static void postScore(String leaderboardIDName, final int score) {
        if (! isSignedIn()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                String googleId = activity.getResources().getString(R.string.leaderboard_royal_princess_makeover);
                Games.Leaderboards.submitScore(AdsHandler.gameHelper.getApiClient(), googleId, score);
            }
        });
    }

    public static void clearAllScores() {
        Log.v(TAG, "clearAllScores is not available on this platform");
    }

    public static void onStart() {
        // Refreshing activity first makes later dialogs and UI posts target the current instance.
        // Without the refresh they would go to one that may be destroyed.
        activity = (Cocos2dxActivity) Cocos2dxActivity.me;
        AdsHandler.gameHelper.onStart(activity);
    }

    public static void onStop() {
        if (AdsHandler.gameHelper != null) {
            AdsHandler.gameHelper.onStop();
        }
    }

    public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (AdsHandler.gameHelper != null) {
            AdsHandler.gameHelper.onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * Logs the failure and returns 0 when no string resource has that name.
     */
    private static int getResourceId(String IDName) {
        int IDValue = activity.getResources().getIdentifier(IDName, "string", activity.getPackageName());
        if (IDValue == 0) {
            Log.v(TAG, "Unable to find resource ID for string " + IDName);
        }
        return IDValue;
    }

    /**
     * The dialog must be built on the UI thread. Every caller here calls it from inside a
     * runOnUiThread Runnable.
     */
    public static void displayAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setNeutralButton(activity.getResources().getString(android.R.string.ok), null);
        builder.create().show();
    }

    private static native void cloudDataReceived(int offset, String value);

    /**
     * Presence is tested by whether getPackageInfo throws NameNotFoundException.
     */
    public static boolean isApplicationInstalled(String applicationPackageName) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(applicationPackageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
