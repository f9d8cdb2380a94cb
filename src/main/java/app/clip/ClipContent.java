/*
 * Declares a clip's description, content and preview URIs, payload and release call.
 */
package app.clip;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * 具有一个内容 URI 的剪贴板数据片段
 */
public interface ClipContent {
  ClipDescription getDescription();

  Uri getContentUri();

  void release();

  Uri getPreviewUri();

  Object getPayload();
}
