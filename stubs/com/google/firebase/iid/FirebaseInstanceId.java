package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the legacy Firebase instance id (no Firebase backend here): the token is an id made
 * on this device on first start and kept in its own preferences file.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** Loads the stored token, or makes and stores a new one; returns true when it is new. */
    public boolean init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        if (token != null) {
            return false;
        }
        token = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("token", token).apply();
        return true;
    }
}
