// Stands in for Material's bottom sheet behavior: the insets settings and values its listener reads and sets.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int v;
    public int u;
    public int l;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean r;
    public boolean s;
    public boolean t;
    public int updates;

    // Recomputes the sheet's height from the insets.
    public void H() {
        updates++;
    }
}
