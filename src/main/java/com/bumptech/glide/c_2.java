package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import androidx.emoji2.text.s_2;

// The default emoji font configuration: the font provider found on the device, if any.
public final class c_2 {
    public final s_2 a;

    public c_2(s_2 loader) {
        this.a = loader;
    }

    // Null when no installed provider answers the emoji font action.
    public static c_2 f(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            if (info.providerInfo != null) {
                return new c_2(new s_2(info.providerInfo.authority));
            }
        }
        return null;
    }
}
