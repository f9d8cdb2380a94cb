package ga;

// Cast options: m session transfer, k transfer to local, j the in-app output switcher.
public final class CastTransferOptions {
    public boolean sessionTransferEnabled;
    public boolean transferToLocalEnabled;
    public boolean outputSwitcherEnabled;
}
