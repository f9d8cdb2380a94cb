package com.google.android.material.button;

// Stands in for Material's toggle button group.
public class MaterialButtonToggleGroup {
}
