/*
 * Holds the views of one filter row and handles taps on its delete icon. A tap resolves the row's
 * adapter position and deletes the filters row with that _id from the database. It then removes
 * the item from the activity's list, notifies the adapter, and shows the empty-list container once
 * no items remain.
 */
package notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.syviren.aloud.FiltersActivity;
import info.syviren.aloud.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FilterViewHolder
extends ViewHolder
implements View.OnClickListener {
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView contactName;
    public final FilterAdapter adapter;

    public FilterViewHolder(FilterAdapter filterAdapter, View itemView) {
        super(itemView);
        this.adapter = filterAdapter;
        this.appName = itemView.findViewById(R.id.textAppName);
        this.appIcon = itemView.findViewById(R.id.iconApp);
        this.contactName = itemView.findViewById(R.id.textContactName);
        // The holder listens only on the delete icon, so that is the only view onClick receives.
        ImageView deleteButton = itemView.findViewById(R.id.iconDelete);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // -1 when the holder is not attached or its row's removal is pending: the tap is ignored.
        int position;
        FilterAdapter filterAdapter = this.adapter;
        FilterListener listener = filterAdapter.listener;
        // Taps are ignored until a listener has been set on the adapter.
        if (listener == null) return;
        RecyclerView recyclerView = (RecyclerView)this.itemView.getParent();
        if (recyclerView == null) {
            position = -1;
        } else {
            position = getAbsoluteAdapterPosition();
        }
        if (position == -1) return;
        // The listener is cast to FiltersActivity, so any other FilterListener would throw a
        // ClassCastException here.
        FiltersActivity activity = (FiltersActivity)listener;
        // delete button: remove the filter from the database and the list
        if (view.getId() == R.id.iconDelete) {
            // The id comes from the adapter's list, while the removal is made from activity.items
            // at the same position, so the two lists must hold the same rows in the same order.
            NotificationDatabase notificationDatabase = activity.store;
            int id = ((FilterRecord)filterAdapter.filters.get(position)).id;
            notificationDatabase.database.execSQL("delete from filters where _id = " + id);
            activity.items.remove(position);
            activity.adapter.notifyItemRemoved(position);
            // When the last filter is removed, the empty-list view is shown.
            if (activity.items.size() != 0) return;
            activity.findViewById(R.id.containerFilterList).setVisibility(View.VISIBLE);
        }
    }
}
