package androidx.emoji2.text;

import java.util.concurrent.Executor;

// Loads the emoji font from a font provider on its loading executor.
public final class s_2 {
    public final Object d = new Object();
    public Executor f;
    public final String authority;

    public s_2(String authority) {
        this.authority = authority;
    }

    public void b(m_2 load) {
        synchronized (d) {
            f.execute(load);
        }
    }
}
