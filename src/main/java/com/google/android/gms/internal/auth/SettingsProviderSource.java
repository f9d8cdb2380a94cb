/*
 * Keeps the content resolver and the provider Uri for settings rows, together with the key and
 * value column names used as the query projection.
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.net.Uri;

// Loads all key/value rows of a settings provider.
public class SettingsProviderSource {
    public static final String[] COLUMNS = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;

    public SettingsProviderSource(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
