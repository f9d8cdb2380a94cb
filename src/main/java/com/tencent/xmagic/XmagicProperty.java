package com.tencent.xmagic;

/**
 * One effect to load: its resource path, custom config JSON and id ("ID_NONE" for no effect).
 */
public class XmagicProperty<T> {
    public String id;
    public String resPath;
    public String customConfigs;
    public boolean mergeWithCurrentMotion;
}
