// Stand-in for Play Games, a game's server that is not rebuilt here: its screens are intents,
// and scores go to the player signed in on the client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;

public class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final Achievements Achievements = new Achievements();
    public static final PlayersApi Players = new PlayersApi();

    public static class LeaderboardsApi {
        /**
         * The leaderboard screen, with its id and the player's best score on it.
         */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Long best = client.getPlayer() == null ? null : client.getPlayer().bestScores.get(leaderboardId);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("leaderboard_id", leaderboardId)
                    .putExtra("best_score", best);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (client.isConnected()) {
                client.getPlayer().bestScores.merge(leaderboardId, score, Math::max);
            }
        }
    }

    public static class PlayersApi {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.getPlayer();
        }
    }
}
