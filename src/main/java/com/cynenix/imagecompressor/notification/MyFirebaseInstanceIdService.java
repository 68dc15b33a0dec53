/*
 * Takes each new Firebase Cloud Messaging registration token and only writes it to the Android
 * log.
 */
package com.cynenix.imagecompressor.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {


    @Override
    public void onNewToken(String token) {

        String refreshedToken = token;
        // Error priority keeps the token visible when lower log levels are filtered.
        Log.e("MyRefreshedToken", refreshedToken);
    }

}
