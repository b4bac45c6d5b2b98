// Stand-in for the Facebook SDK's AccessToken, which is not rebuilt here: the token of the local
// user's login, valid for 60 days.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token = UUID.randomUUID().toString().replace("-", "");
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final Date lastRefresh = new Date();
    private final Date expires = new Date(lastRefresh.getTime() + TimeUnit.DAYS.toMillis(60));

    public AccessToken(String applicationId, String userId, Collection<String> permissions) {
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * This only sets a field, whereas Facebook's SDK also caches the token and tells its trackers.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /**
     * This is always empty here, unlike Facebook's token, which keeps the permissions declined at
     * login.
     */
    public Set<String> getDeclinedPermissions() {
        return Collections.emptySet();
    }

    public Source getSource() {
        return Source.LOCAL_LOGIN;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public enum Source {
        LOCAL_LOGIN
    }
}
