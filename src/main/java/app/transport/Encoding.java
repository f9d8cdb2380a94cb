package app.transport;

/** The name of a payload's byte encoding, e.g. "proto" or "json". */
public class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
