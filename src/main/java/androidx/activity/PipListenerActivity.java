package androidx.activity;

import androidx.core.util.Consumer;

import util.PictureInPictureListener;

// A ComponentActivity; its picture-in-picture and user-leave-hint listeners are the activity's own.
public class PipListenerActivity extends ComponentActivity {
    @SuppressWarnings("unchecked")
    public final void removeOnPictureInPictureModeChangedListener(PictureInPictureListener listener) {
        removeOnPictureInPictureModeChangedListener((Consumer) listener);
    }
}
