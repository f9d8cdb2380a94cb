package app.compat;

/** Told when a pending operation is cancelled. */
public interface RequestCallback {
    void onCancel();
}
