/*
 * An immutable snapshot of a RouterParamsBuilder's four settings: the dialog type and the media
 * transfer, output switcher and transfer-to-local flags. The values are copied as primitives, so
 * later changes to the builder do not reach params already built.
 */
package v4;

// Router params.
public final class RouterParams {
    public final int dialogType;
    public final boolean mediaTransferEnabled;
    public final boolean outputSwitcherEnabled;
    public final boolean transferToLocalEnabled;

    public RouterParams(RouterParamsBuilder builder) {
        this.dialogType = builder.dialogType;
        this.mediaTransferEnabled = builder.mediaTransferEnabled;
        this.outputSwitcherEnabled = builder.outputSwitcherEnabled;
        this.transferToLocalEnabled = builder.transferToLocalEnabled;
    }
}
