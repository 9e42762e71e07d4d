package core.push.payload;

import core.message.MessageData;

import java.util.List;

/** The notification part of a push message, as PushNotificationBuilder reads it. */
public class PushPayload {
    /**
     * The push id; NotificationAction uses its hash as the notification id, and 0 when it is null.
     */
    public String id;
    public MessageData messageData;

    public String contentTitle;
    public String contentText;
    public String ticker;

    public String bigIconUrl;
    public String bigImageUrl;
    public String bigPictureUrl;
    public String bigTitle;
    public String bigText;
    public String summary;

    public boolean useDefaultIcon;
    public String iconName;
    public String largeIconUrl;

    public int ledColor;
    public int ledOn;
    public int ledOff;

    public List<ActionButton> actions;
    public String sound;
    public String channelId;

    /** Whether the notification is ongoing (flag 2 of the builder). */
    public boolean flags;
    public int priority;

    /** A button of the notification. */
    public static class ActionButton {
        public String iconUrl;
        public MessageData message;
        public String value;
        public String label;
    }
}
