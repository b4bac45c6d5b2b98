// Stand-in for the Play services client, a sign-in service that is not rebuilt here: a connect
// succeeds once a player is signed in on this client and fails with a resolution before that.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;

import java.util.UUID;

/**
 * Unlike the Play services client, which connects through the Play services app, this stub's
 * connect succeeds only after signIn has run on this same object; otherwise it always fails with a
 * resolution.
 */
public class GoogleApiClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private Player player;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        connectionCallbacks = builder.connectionCallbacks;
        connectionFailedListener = builder.connectionFailedListener;
    }

    /**
     * Answers on the main thread, as the client does once its connection attempt ends.
     */
    public void connect() {
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) return;
                connecting = false;
                if (player == null) {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(GoogleApiClient.this));
                } else {
                    connected = true;
                    connectionCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * The player signed in on this client, or null.
     */
    public Player getPlayer() {
        return player;
    }

    public void signIn() {
        if (player == null) {
            String id = UUID.randomUUID().toString();
            player = new Player(id, "Player " + id.substring(0, 4));
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;
        private String api;
        private String scope;

        /**
         * The context argument is ignored in this stub.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        /**
         * Takes a plain string where the real builder takes an Api object, and the stored value is
         * never read.
         */
        public Builder addApi(String api) {
            this.api = api;
            return this;
        }

        public Builder addScope(String scope) {
            this.scope = scope;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
