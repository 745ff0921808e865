package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games achievements and leaderboards services, which are not rebuilt here.
 * Unlocks and best scores are kept in memory; the screens are plain intents.
 */
public class Games {

    public static class Achievements {
        public static final Set<String> unlocked = new HashSet<String>();

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String id) {
            if (client.isConnected()) unlocked.add(id);
        }
    }

    public static class Leaderboards {
        public static final Map<String, Long> best = new HashMap<String, Long>();

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String id, long score) {
            if (client.isConnected() && (!best.containsKey(id) || best.get(id) < score)) best.put(id, score);
        }
    }
}
