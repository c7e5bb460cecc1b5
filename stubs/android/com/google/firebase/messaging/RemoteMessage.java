/*
 * Stand-in for Firebase's RemoteMessage: Google's push servers and Play services are not available
 * here. Whoever delivers a push message builds it from the message's data map.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
