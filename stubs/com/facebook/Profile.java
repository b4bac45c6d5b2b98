// Stand-in for the Facebook SDK's Profile, which is not rebuilt here: the signed-in user's
// public profile.
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * This is always null here, unlike Facebook's Profile, which keeps a middle name.
     */
    public String getMiddleName() {
        return null;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return firstName + " " + lastName;
    }

    public Uri getLinkUri() {
        return Uri.parse("https://www.facebook.com/" + id);
    }
}
