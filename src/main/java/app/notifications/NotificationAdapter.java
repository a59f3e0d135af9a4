/*
 * Binds NotificationItem objects to list rows: ArrayAdapter holds the list, and getView fills one
 * row per position. It inflates the layout passed to the constructor only when the ListView offers
 * no recycled row, then sets the views with ids icon, title and text, which that layout must
 * contain.
 */
package app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ac.com.fantainnovative.R;

import java.util.List;

/**
 * Shows each notification's icon, title and text in the given item layout.
 */
public class NotificationAdapter extends ArrayAdapter<NotificationItem> {

    /**
     * The row layout id, kept so getView can inflate new rows from it.
     */
    private final int resource;

    public NotificationAdapter(Context context, int resource, List<NotificationItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous item's content, which is why all three views are
        // overwritten below.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        NotificationItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.text)).setText(item.getText());
        return view;
    }
}
