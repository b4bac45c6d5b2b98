// Stand-in for Play Games' Player, which is not rebuilt here: the player signed in on a client,
// with the best score kept for each leaderboard.
package com.google.android.gms.games;

import java.util.HashMap;
import java.util.Map;

public class Player {
    private final String playerId;
    private final String displayName;
    final Map<String, Long> bestScores = new HashMap<>();

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
