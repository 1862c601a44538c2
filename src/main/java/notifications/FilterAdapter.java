/*
 * Binds filter records to RecyclerView rows: each row shows an app label, a contact or group icon
 * and the filter's name. The row holders handle delete taps through this adapter's listener.
 */
package notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import info.syviren.aloud.R;

public final class FilterAdapter
extends Adapter {
    public final ArrayList filters;
    public FilterListener listener;
    public final Context context;
    public final LayoutInflater inflater;

    public FilterAdapter(Context context, ArrayList filters) {
        this.inflater = LayoutInflater.from(context);
        this.filters = filters;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (this.filters != null) return this.filters.size();
        return 0;
    }

    @Override
    public final void onBindViewHolder(ViewHolder itemHolder, int position) {
        int icon;
        FilterViewHolder holder = (FilterViewHolder)itemHolder;
        FilterRecord record = (FilterRecord)this.filters.get(position);
        int app = record.app;
        String[] appNames = new String[]{"WhatsApp", "Telegram", "Instagram", "Messenger"};
        String label;
        // App values 0 to 3 map to the four names in order, for example 1 to Telegram. Any value
        // above 3, such as 4, falls back to the all_apps string.
        if (app > 3) {
            label = null;
        } else {
            label = appNames[app];
        }
        label = label == null ? this.context.getString(R.string.all_apps) : label;
        holder.appName.setText(label);
        // contactOrGroup 0 gets the contact icon; any other value gets the group icon.
        if (record.contactOrGroup == 0) {
            icon = R.drawable.user_contact;
        } else {
            icon = R.drawable.user_group;
        }
        holder.appIcon.setImageResource(icon);
        holder.contactName.setText(record.name);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = this.inflater.inflate(R.layout.item_filter, viewGroup, false);
        return new FilterViewHolder(this, view);
    }
}
