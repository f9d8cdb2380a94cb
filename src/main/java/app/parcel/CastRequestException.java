package app.parcel;

/** A cast request that could not be served: no valid session, or no cached media state. */
public class CastRequestException extends Exception {
    public CastRequestException() {
        super("Cast request failed: no valid session or media state");
    }
}
