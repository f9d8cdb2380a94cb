/*
 * Pairs a name with an entries list in final fields; the list is stored as passed, not copied, so
 * later changes to it show through.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Descriptor {
    public final String name;
    public final List entries;
    public static final int EMPTY_FLAG = 0;

    static {
        List list = new ArrayList();
        Collections.unmodifiableList(list);
    }

    public Descriptor(String name, List list) {
        this.name = name;
        this.entries = list;
    }
}
