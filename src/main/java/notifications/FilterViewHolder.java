package notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.syviren.aloud.FiltersActivity;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * One row of the filter list; only the delete button has a click listener.
 */
public final class FilterViewHolder
extends ViewHolder
implements View.OnClickListener {
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView contactName;
    public final FilterAdapter adapter;

    public FilterViewHolder(FilterAdapter filterAdapter, View object) {
        super(object);
        this.adapter = filterAdapter;
        this.appName = (TextView)object.findViewById(2131296784);
        this.appIcon = (ImageView)object.findViewById(2131296493);
        this.contactName = (TextView)object.findViewById(2131296789);
        ImageView deleteButton = (ImageView)object.findViewById(2131296494);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View object) {
        // -1 when the holder is not attached or its row's removal is pending: the tap is ignored.
        int n2;
        FilterAdapter filterAdapter = this.adapter;
        FilterListener listener = filterAdapter.listener;
        // Does nothing until the activity has set a listener.
        if (listener == null) return;
        RecyclerView recyclerView = (RecyclerView)this.itemView.getParent();
        if (recyclerView == null) {
            n2 = -1;
        } else {
            n2 = getAbsoluteAdapterPosition();
        }
        if (n2 == -1) return;
        FiltersActivity activity = (FiltersActivity)listener;
        // delete button: remove the filter from the database and the list
        if (object.getId() == 2131296494) {
            NotificationDatabase notificationDatabase = activity.store;
            int id = ((FilterRecord)filterAdapter.filters.get(n2)).id;
            // The id is an int, so building the SQL by concatenation only ever inserts a number.
            notificationDatabase.database.execSQL("delete from filters where _id = " + id);
            activity.items.remove(n2);
            activity.adapter.notifyItemRemoved(n2);
            // When the last filter is removed, the empty-list view is shown (visibility 0 means
            // VISIBLE).
            if (activity.items.size() != 0) return;
            activity.findViewById(2131296790).setVisibility(0);
        }
    }
}
