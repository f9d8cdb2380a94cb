package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.FontProviderLoader;

// The default emoji font configuration: the font provider found on the device, if any.
public final class EmojiFontConfig {
    public final FontProviderLoader fontLoader;

    public EmojiFontConfig(FontProviderLoader loader) {
        this.fontLoader = loader;
    }

    // Null when no installed provider answers the emoji font action. The request names the
    // provider's authority and package, and the package's signing certificates.
    public static EmojiFontConfig create(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null) {
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    certificates.add(signature.toByteArray());
                }
                return new EmojiFontConfig(new FontProviderLoader(context, new FontRequest(provider.authority, provider.packageName,
                        "emojicompat-emoji-font", Collections.singletonList(certificates))));
            }
        }
        return null;
    }
}
