/*
 * Stand-in for Google Play Games' API entry point (a sign-in service that Maven Central does not
 * serve). Unlocks and scores go into the GoogleApiClient; the screens are intents that name what
 * they show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        /**
         * The real unlock needs a connected client; here any client records it.
         */
        public static void unlock(GoogleApiClient apiClient, String achievementId) {
            apiClient.unlockedAchievements.add(achievementId);
        }
    }

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            apiClient.submittedScores.put(leaderboardId, score);
        }
    }
}
