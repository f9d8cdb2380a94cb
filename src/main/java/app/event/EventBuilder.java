package app.event;

/** An analytics event's code and status, and whether casting was active. */
public class EventBuilder {
    public final int code;
    public final int status;
    public boolean castActive;

    public EventBuilder(int code, int status) {
        this.code = code;
        this.status = status;
    }
}
