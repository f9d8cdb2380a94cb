package ga;

// Cast options: m session transfer, k transfer to local, j the in-app output switcher.
public final class CastTransferOptions {
    public boolean m;
    public boolean k;
    public boolean j;
}
