package app.billing;

// The bottom sheet's insets settings: the behavior, and whether gesture insets are applied.
public final class BottomSheetInsetsSettings {
    public Object behavior;
    public boolean applyGestureInsets;
}
