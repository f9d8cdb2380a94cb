package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.net.Uri;

// Loads all key/value rows of a settings provider.
public class SettingsProviderSource {
    public static final String[] i = {"key", "value"};
    public final ContentResolver a;
    public final Uri b;

    public SettingsProviderSource(ContentResolver resolver, Uri uri) {
        this.a = resolver;
        this.b = uri;
    }
}
