package androidx.fragment.app;

/** A fragment transition's animation effect; markCompleted() marks it complete. */
public class AnimationEffect {
    public boolean completed;

    public void markCompleted() {
        completed = true;
    }
}
