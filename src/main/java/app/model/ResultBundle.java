/*
 * Groups a header, an items list, a ServiceWrapper cursor and a name in final fields; the items
 * list is kept as passed, so changes made to it elsewhere stay visible here.
 */
package app.model;

import java.util.Collections;
import java.util.List;

import support.EntryConsumer;

public final class ResultBundle {
    public final ResultHeader header;
    public final List items;
    public final ServiceWrapper cursor;
    public final String name;
    public static final int VERSION = 0;

    static {
        EntryConsumer entryConsumer = new EntryConsumer(11);
        Collections.unmodifiableList((List) entryConsumer.value);
    }

    public ResultBundle(ResultHeader header, List items, ServiceWrapper cursor, String name) {
        this.header = header;
        this.items = items;
        this.cursor = cursor;
        this.name = name;
    }
}
