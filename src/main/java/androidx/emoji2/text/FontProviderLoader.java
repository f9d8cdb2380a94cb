/*
 * Fetches the emoji font from a font provider on an executor and reports the outcome to a
 * FontLoadCallback. load queues the work while holding the lock. The queued task turns each failed
 * check into an exception, so a single catch reports every failure through onFailed.
 */
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

// Loads the emoji font from a font provider on its loading executor.
public final class FontProviderLoader {
    public final Object lock = new Object();
    /**
     * This must be set before load is called, because the constructor does not supply it.
     */
    public Executor loadingExecutor;
    public final Context context;
    public final FontRequest request;

    public FontProviderLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(FontLoadCallback load) {
        synchronized (lock) {
            loadingExecutor.execute(() -> {
                try {
                    FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                    FontsContractCompat.FontInfo[] fonts = result.getFonts();
                    // The checks run in order: the fetch status, a non-empty font array, the first
                    // font's result code, and then whether a typeface can be built.
                    if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                        throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                    }
                    if (fonts.length == 0) {
                        throw new RuntimeException("fetchFonts failed (empty result)");
                    }
                    if (fonts[0].getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + fonts[0].getResultCode() + ")");
                    }
                    // Only the first font is used, and building a typeface from it confirms that
                    // its file can be opened.
                    if (FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{fonts[0]}) == null) {
                        throw new RuntimeException("Unable to open file.");
                    }
                    load.onLoaded();
                } catch (Throwable t) {
                    load.onFailed(t);
                }
            });
        }
    }
}
