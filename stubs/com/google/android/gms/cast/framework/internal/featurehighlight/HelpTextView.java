// Stand-in for play-services-cast-framework's HelpTextView (the introductory overlay's title and body text).
package com.google.android.gms.cast.framework.internal.featurehighlight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks a title and a body text view vertically, and a null body text hides the body view.
 */
public class HelpTextView extends LinearLayout {
    private final TextView title;
    private final TextView body;

    public HelpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        body = new TextView(context);
        addView(title);
        addView(body);
    }

    public void setText(CharSequence titleText, CharSequence bodyText) {
        title.setText(titleText);
        body.setText(bodyText);
        body.setVisibility(bodyText == null ? GONE : VISIBLE);
    }

    public View asView() {
        return this;
    }
}
