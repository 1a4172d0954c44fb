// Stand-in for Firebase Cloud Messaging (firebase-messaging), which cannot be had here. It delivers no push token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IllegalStateException("No Firebase messaging here"));
    }

    /** A task that has already failed. */
    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("No Firebase messaging here"));
    }
}
