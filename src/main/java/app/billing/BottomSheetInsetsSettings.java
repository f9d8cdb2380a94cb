package app.billing;

// The bottom sheet's insets settings: b is the behavior, a whether gesture insets are applied.
public final class BottomSheetInsetsSettings {
    public Object behavior;
    public boolean applyGestureInsets;
}
