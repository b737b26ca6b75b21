// Stand-in for the Google Play games service: scores and achievements are kept in the client, and
// the screens' intents carry what was kept.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class Games {

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            // This keeps the highest score, while a real leaderboard can rank lower scores first.
            apiClient.scores.merge(leaderboardId, score, Math::max);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtra("scores", new HashMap<>(apiClient.scores));
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient apiClient, String achievementId) {
            apiClient.achievements.add(achievementId);
        }

        public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").putStringArrayListExtra("achievements", new ArrayList<>(apiClient.achievements));
        }
    }
}
