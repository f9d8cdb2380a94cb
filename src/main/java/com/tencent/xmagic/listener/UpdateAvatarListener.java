/*
 * A callback that receives the list of avatar parts judged invalid.
 */
package com.tencent.xmagic.listener;

import com.tencent.xmagic.avatar.AvatarData;

import java.util.List;

public interface UpdateAvatarListener {
    void onAvatarDataInvalid(List<AvatarData> invalidList);
}
