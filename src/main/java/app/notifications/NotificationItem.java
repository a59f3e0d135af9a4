package app.notifications;

import android.graphics.drawable.Drawable;

/**
 * One entry of the notification center: its topic's icon, title, text and the link it opens.
 */
public class NotificationItem {

    private final String title;
    private final String text;
    private final Drawable icon;
    private final String link;

    /** The id is not shown, so it is not kept. */
    public NotificationItem(String id, String title, String text, Drawable icon, String link) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
