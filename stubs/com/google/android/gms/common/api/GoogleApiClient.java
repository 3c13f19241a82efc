/*
 * Stand-in for Google Play services' API client (Play Games is a sign-in service that Maven
 * Central does not serve). It keeps what the game unlocked and submitted, so a run can read it back.
 */
package com.google.android.gms.common.api;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the real abstract client, this one never connects.
 */
public class GoogleApiClient {

    public final Set<String> unlockedAchievements = new LinkedHashSet<String>();

    /** The last score submitted to each leaderboard id. */
    public final Map<String, Long> submittedScores = new LinkedHashMap<String, Long>();
}
