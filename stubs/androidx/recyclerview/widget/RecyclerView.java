// Stand-in for androidx RecyclerView: the real class keeps the label it adds to exception messages (z) package-private.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) { super(context); }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}

    public String z() { return " " + super.toString() + ", context:" + getContext(); }
}
