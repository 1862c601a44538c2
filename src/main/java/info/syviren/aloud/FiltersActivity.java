/*
 * Lists the stored filters of one permission type in a vertical RecyclerView and shows a
 * placeholder view when the list is empty. onCreate reads the type from the intent, picks the
 * empty-state text, wires the view button and then fills the list through refreshList. The
 * activity registers itself as the listener of each new FilterAdapter, and non-premium users also
 * trigger an interstitial load.
 */
package info.syviren.aloud;

import app.ui.AppSettings;
import app.ui.BaseActivity;
import app.ui.ClickHandler;

import notifications.FilterAdapter;
import notifications.FilterListener;
import notifications.NotificationDatabase;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FiltersActivity extends BaseActivity implements FilterListener {

	public static final int DEFAULT_PERMISSION_TYPE = 0;

	public RecyclerView recyclerView;
    public FilterAdapter adapter;
    public NotificationDatabase store;
	public ArrayList items;
    public int permissionType;

    public final void refreshList()
    {
        // The query uses permissionType, so onCreate must set that field before the first call.
        items = store.getFilters(permissionType);
        // The containerFilterList view is shown only when there are no filters. On an empty result
        // the adapter currently attached is left unchanged.
        if (items.size() == 0) {
            findViewById(R.id.containerFilterList).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.containerFilterList).setVisibility(View.GONE);
            // A new adapter is built on every non-empty refresh, and its listener is set before it
            // is attached.
            adapter = new FilterAdapter(this, items);
			adapter.listener = this;
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (actionBar != null) actionBar.setTitle(R.string.filters);

        // The layout must be inflated before any findViewById below.
        setContentView(R.layout.activity_filters);

		store = NotificationDatabase.getInstance(this);
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FiltersActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

		// When the extra is missing the value is -1. Every value other than 0 gets the call-filter
		// text.
		permissionType = getIntent().getIntExtra("key_permission_type", -1);
		if (permissionType == 0)
		{
			((TextView)findViewById(R.id.emptyText)).setText(R.string.you_can_add_notificaciton_filters);
		}
		else {
			((TextView)findViewById(R.id.emptyText)).setText(R.string.you_can_add_call_filters);
		}

        ((Button)findViewById(R.id.viewButton)).setOnClickListener(new ClickHandler(this, 1));

        // This runs after store, recyclerView and permissionType are all set, since refreshList
        // needs all three.
        refreshList();

        AppSettings.loadPreferences(this);
		if (!AppSettings.premium)
		{
			// The preload happens only for non-premium users and only if MainActivity has already
			// created the shared manager.
			if (MainActivity.interstitialManager != null)
				MainActivity.interstitialManager.load(this);
		}
    }
}
