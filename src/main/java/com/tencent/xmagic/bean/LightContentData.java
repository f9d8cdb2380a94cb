/*
 * An immutable pair: a stored row's generated id and its text, in the form ReportDatabase.queryAll
 * returns them.
 */
package com.tencent.xmagic.bean;

/**
 * One queued report row.
 */
public class LightContentData {
    private final long id;
    private final String content;

    public LightContentData(long id, String content) {
        this.id = id;
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
