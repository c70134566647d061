/*
 * A HashMap that holds a request's fields and also carries a Bundle for a delivered push message.
 * uuid() reads the map, while messageId, notification and toMap read only the bundle.
 * writeToParcel writes the bundle alone, so the map's entries are not part of the parcel.
 */
package unnamed;

import java.util.HashMap;

/** The fields of a sendMessage or editMessage request; "uuid" names the message. */
public class MessagePayload extends HashMap<String, Object> {
    public String uuid() {
        // A uuid stored as anything other than a String throws ClassCastException here.
        return (String) get("uuid");
    }

    /**
     * Push role (Firebase's RemoteMessage): bundle holds the message as delivered, "google.message_id"
     * names it, "gcm.notification.title"/"gcm.notification.body" form its notification part.
     */
    public android.os.Bundle bundle = new android.os.Bundle();

    public String messageId() {
        return bundle.getString("google.message_id");
    }

    /** The notification part (title, body), or null when the message has none. */
    public HashMap<String, Object> notification() {
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        // The result is null only when both title and body are missing; a title without a body
        // gives {title, body: null}.
        if (title == null && body == null) {
            return null;
        }
        HashMap<String, Object> notification = new HashMap<>();
        notification.put("title", title);
        notification.put("body", body);
        return notification;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }

    /** The message as the app's "Messaging#onMessage" map. */
    public HashMap<String, Object> toMap() {
        // The result holds messageId, notification (possibly null) and data, built from the
        // bundle's remaining keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("messageId", messageId());
        map.put("notification", notification());
        HashMap<String, Object> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Keys under "google." and "gcm." are left out of data; for example, a bundle
            // {google.message_id: m, gcm.notification.title: t, k: v} gives data {k: v}.
            if (!key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, bundle.get(key));
            }
        }
        map.put("data", data);
        return map;
    }
}
