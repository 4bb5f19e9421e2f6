// Stands in for Firebase Cloud Messaging's RemoteMessage (the push service can't be had here):
// one delivered push message, its data pairs, its id and the optional notification part.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final String messageId;
    private final Notification notification;

    /** A message as delivered: its data, its id, and a title/body when it carries a notification (else both null). */
    public RemoteMessage(Map<String, String> data, String messageId, String title, String body) {
        this.data = Collections.unmodifiableMap(data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data));
        this.messageId = messageId;
        this.notification = (title == null && body == null) ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Holds only title and body; the FCM Notification also exposes fields such as the icon,
     * channel id and image URL.
     */
    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
