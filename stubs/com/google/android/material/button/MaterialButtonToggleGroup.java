// Stands in for Material's toggle button group.
package com.google.android.material.button;

public class MaterialButtonToggleGroup {
}
