package emoji

import android.content.Context

/** Loads the emoji font in the background for [context]. */
class EmojiInitializer(val context: Context)
