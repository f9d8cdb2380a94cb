// Stands in for Material's swipe-dismiss behavior: e and f the alpha distances, c the swipe direction.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public float e;
    public float f;
    public int c;

    public boolean s(View view) {
        return true;
    }
}
