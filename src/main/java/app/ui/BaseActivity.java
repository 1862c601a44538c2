/*
 * Base activity that wraps every subclass layout in one shared empty container and turns the
 * action bar's home button into finish(). onCreate creates the inflater and the container, so
 * subclasses must call super.onCreate before setContentView(int). That method inflates the layout,
 * tints its background on Android M and later, appends it to the container and shows the
 * container. Each further call appends another child.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import audio.AudioDeviceHelper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import info.syviren.aloud.R;

public abstract class BaseActivity extends AppCompatActivity {
    public ActionBar actionBar;
    public FrameLayout container;
    public LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        container = (FrameLayout) inflater.inflate(R.layout.activity_empty, null);

        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void setContentView(int resource) {
        View view = inflater.inflate(resource, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(AudioDeviceHelper.resolveBackgroundColor(this));
        }
        container.addView(view);
        // This resolves to the View overload, so it sets the container as content instead of
        // calling this int version again.
        setContentView(container);
    }
}
