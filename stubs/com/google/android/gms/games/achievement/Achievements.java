// Stand-in for Play Games' achievements, a game's server that is not rebuilt here: each player's
// unlocked achievements and steps are kept while the program runs.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Play Games, which keeps achievements on its servers, this stub keeps unlocks and step
 * counts only in memory, keyed by player id and achievement id.
 */
public class Achievements {
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> steps = new HashMap<>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        if (client.isConnected()) {
            unlocked.add(client.getPlayer().getPlayerId() + "/" + id);
        }
        return result(client);
    }

    public PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
        if (client.isConnected()) {
            steps.put(client.getPlayer().getPlayerId() + "/" + id, numSteps);
        }
        return result(client);
    }

    private static PendingResult<UpdateAchievementResult> result(GoogleApiClient client) {
        final Status status = new Status(client.isConnected());
        return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    public interface UpdateAchievementResult {
        Status getStatus();
    }
}
