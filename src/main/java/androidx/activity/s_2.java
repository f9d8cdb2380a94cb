package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import util.PictureInPictureListener;

// A ComponentActivity with its picture-in-picture and user-leave-hint listeners.
public class s_2 extends ComponentActivity {
    public final CopyOnWriteArrayList<PictureInPictureListener> pictureInPictureListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Runnable> userLeaveHintListeners = new CopyOnWriteArrayList<>();

    public final void removeOnPictureInPictureModeChangedListener(PictureInPictureListener listener) {
        pictureInPictureListeners.remove(listener);
    }

    public final void removeOnUserLeaveHintListener(Runnable listener) {
        userLeaveHintListeners.remove(listener);
    }
}
