// Stand-in for AndroidX core's ContentInfoCompat builder role: builds the content a view receives.
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public interface ContentBuilder {
    void setLink(Uri link);

    void setExtras(Bundle extras);

    ContentInfoCompat build();
}
