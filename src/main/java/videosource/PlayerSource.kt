package videosource

import android.net.Uri

/** Where a video plays from. */
class PlayerSource(val uri: Uri?)
