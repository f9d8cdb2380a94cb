package androidx.fragment.app;

/** A fragment transition's animation effect; a() marks it complete. */
public class j_2 {
    public boolean completed;

    public void a() {
        completed = true;
    }
}
