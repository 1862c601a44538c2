// Stand-in for library code (Play Billing listeners, AndroidX content builder role): one value and a kind.
package common;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

import contentinfo.ContentBuilder;
import core.ActivityHolder;

public class ObjectHolder extends ActivityHolder implements ContentBuilder {
    public final int kind;

    public ObjectHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    // As a ContentBuilder (value = the ClipData, kind = the source): the content a view receives.
    public Uri link;
    public Bundle extras;

    @Override
    public void setLink(Uri link) {
        this.link = link;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder((ClipData) value, kind).setLinkUri(link).setExtras(extras).build();
    }
}
