package app.media;

/** A cascading menu popup; while shouldCloseImmediately is set, closing skips the exit animation. */
public class MenuPopup {
    public boolean shouldCloseImmediately;
}
