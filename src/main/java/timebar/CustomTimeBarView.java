package timebar;

import android.content.Context;
import android.view.View;

public class CustomTimeBarView extends View {
    public CustomTimeBarView(Context context) {
        super(context);
    }
}
