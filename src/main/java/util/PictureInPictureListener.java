package util;

import androidx.core.util.Consumer;

// Told each picture-in-picture mode change (a PictureInPictureModeChangedInfo).
public interface PictureInPictureListener extends Consumer<Object> {
}
