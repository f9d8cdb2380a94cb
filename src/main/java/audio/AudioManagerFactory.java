/*
 * Fetches the AudioManager system service through the application context, not the given context;
 * the class cannot be instantiated.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagerFactory {
    private AudioManagerFactory() {
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
