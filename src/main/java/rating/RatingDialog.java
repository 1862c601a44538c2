/*
 * Builds an AlertDialog with a centred star bar. When the positive button is pressed, it opens the
 * app's store listing through the store's market scheme, or through the web page when no app
 * handles that scheme. The negative button only closes the dialog.
 */
package rating;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import info.syviren.aloud.R;

// Asks the user to rate the app with a row of stars and opens the app's store page.
public final class RatingDialog extends DialogFragment {
    public Context context;
    public int stars = 5;

    /**
     * The no-argument constructor lets the fragment manager recreate the dialog, and
     * onCreateDialog sets the context afterwards.
     */
    public RatingDialog() {
    }

    public RatingDialog(Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces any context passed to the constructor with the one the fragment is attached to,
        // which openStorePage later uses. requireContext throws if the fragment is not attached.
        context = requireContext();
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(stars);
        // A step size of 1 limits the rating to whole stars.
        ratingBar.setStepSize(1);
        // Wrapped so the bar keeps its own width and shows exactly `stars` stars.
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setView(frame)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.rate_later, null)
                .create();
    }

    public void openStorePage() {
        String id = context.getPackageName();
        // The market URI is tried first. If no activity can handle it, the same package id is
        // opened as an https store page instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
