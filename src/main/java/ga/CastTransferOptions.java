package ga;

// Cast options: session transfer, transfer to local, the in-app output switcher.
public final class CastTransferOptions {
    public boolean sessionTransferEnabled;
    public boolean transferToLocalEnabled;
    public boolean outputSwitcherEnabled;
}
