package v4;

// Builds router params: dialogType, mediaTransferEnabled, outputSwitcherEnabled (in-app), transferToLocalEnabled.
public final class RouterParamsBuilder {
    public int dialogType;
    public boolean mediaTransferEnabled;
    public boolean outputSwitcherEnabled;
    public boolean transferToLocalEnabled;
}
