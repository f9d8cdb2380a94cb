package app.billing

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

/** Work for a context; kind 1 writes the app's startup profile. */
class ContextTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        ProfileInstaller.writeProfile(context)
    }
}
