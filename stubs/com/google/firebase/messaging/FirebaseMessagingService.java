// Stands in for Firebase Cloud Messaging's service (the push service can't be had here): the
// push service hands each message and each new install token to the app's subclass.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, while the real service's onBind hands back its own binder.
        return null;
    }

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The install's push token was made or changed. */
    public void onNewToken(String token) {
    }
}
