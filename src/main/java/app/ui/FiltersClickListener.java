/*
 * Opens FiltersActivity from MainActivity on a click and passes the key_permission_type extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import info.syviren.aloud.FiltersActivity;
import info.syviren.aloud.MainActivity;

public final class FiltersClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public FiltersClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        // The branches differ only in the extra: kind 0 sends 0 and any other kind sends 1. The
        // activity itself serves as the context for the intent.
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(context, FiltersActivity.class);
                intent.putExtra("key_permission_type", 0);
                context.startActivity(intent);
                break;
            default:
                Intent secondIntent = new Intent(context, FiltersActivity.class);
                secondIntent.putExtra("key_permission_type", 1);
                context.startActivity(secondIntent);
                break;
        }
    }
}
