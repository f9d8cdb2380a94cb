package themed;

import android.util.TypedValue;

public final class ThemeHolder {
    public static final ThreadLocal<TypedValue> threadLocal = new ThreadLocal<>();
}
