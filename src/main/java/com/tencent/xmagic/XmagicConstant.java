/*
 * Groups the SDK's nested constant types, here the effect mode.
 */
package com.tencent.xmagic;

public class XmagicConstant {
    public enum EffectMode {
        NORMAL, PRO
    }
}
