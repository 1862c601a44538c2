/*
 * Button that applies fixed styling when inflated: no all-caps, 16sp text, a ripple background and
 * 20 dp horizontal padding. From API 23 it also takes its text color from AudioDeviceHelper.
 */
package info.syviren.aloud;

import audio.AudioDeviceHelper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class MyButton extends AppCompatButton {

    public MyButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Converts 20 dp to pixels, rounded to nearest. For example, density 2.75 gives 55 + 0.5 =
        // 55.5, which truncates to 55.
        int dp_20 = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        setAllCaps(false);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setBackgroundResource(R.drawable.ripple_effect_button);
        setPadding(dp_20, 0, dp_20, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            setTextColor(AudioDeviceHelper.defaultTextColor(context));
        }
    }
}
