// Stand-in for the Google Play services client: keeps what the player sent to the game service.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;

public class GoogleApiClient {
    // best score of each leaderboard id
    public final HashMap<String, Long> scores = new HashMap<>();
    // unlocked achievement ids
    public final LinkedHashSet<String> achievements = new LinkedHashSet<>();
}
