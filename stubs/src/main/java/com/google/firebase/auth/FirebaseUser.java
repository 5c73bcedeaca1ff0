// Stand-in for Firebase Auth's FirebaseUser: the local account, read from system properties on each call (see README).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    FirebaseUser() {
    }

    public String getUid() {
        return System.getProperty("auth.uid", "local-user");
    }

    public String getDisplayName() {
        return System.getProperty("auth.name", "Local User");
    }

    public String getEmail() {
        return System.getProperty("auth.email", "user@localhost");
    }

    /** Null when auth.photo is empty: an account without a photo. */
    public Uri getPhotoUrl() {
        String photo = System.getProperty("auth.photo", "android.resource://com.evteno.roomfindernepal/drawable/userphoto");
        return photo.isEmpty() ? null : Uri.parse(photo);
    }
}
