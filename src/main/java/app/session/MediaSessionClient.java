package app.session;

/** The media session an analytics session follows; listener receives its callbacks until detached. */
public class MediaSessionClient {
    public Object listener;
}
