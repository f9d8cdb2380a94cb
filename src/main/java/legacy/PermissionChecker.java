package legacy;

public final class PermissionChecker {
    public static final Object lock = new Object();
}
