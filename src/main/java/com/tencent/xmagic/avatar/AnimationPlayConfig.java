package com.tencent.xmagic.avatar;

/**
 * An avatar animation request, sent to the engine as JSON.
 */
public class AnimationPlayConfig {
}
