package v4;

// Builds router params: a dialog type, b media transfer, c in-app output switcher, d transfer to local.
public final class RouterParamsBuilder {
    public int dialogType;
    public boolean mediaTransferEnabled;
    public boolean outputSwitcherEnabled;
    public boolean transferToLocalEnabled;
}
