// Stands in for Firebase Cloud Messaging's FirebaseMessaging (the push service can't be had here).
// The token is this install's own: made once at random and kept in the app's SharedPreferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import unnamed.BaseTask;
import unnamed.TaskImpl;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static volatile Context appContext;

    private FirebaseMessaging() {
    }

    /**
     * Gives the application context, as FirebaseApp.initializeApp(Context) does for the real
     * library; the app's start-up and its background job call it before asking for the token.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static FirebaseMessaging getInstance() {
        if (appContext == null) {
            throw new IllegalStateException("FirebaseMessaging.initialize(Context) was not called");
        }
        return INSTANCE;
    }

    /** A task already completed with this install's token. */
    public synchronized BaseTask getToken() {
        // Unlike FCM, no server is reached, and the token stays the same until app data is
        // cleared, so onNewToken is never triggered.
        SharedPreferences prefs = appContext.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        TaskImpl task = new TaskImpl();
        task.complete(token);
        return task;
    }
}
