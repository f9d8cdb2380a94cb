package webkit

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The app-side peer of a page's reply channel. */
class ReplyProxy(val boundary: JsReplyProxyBoundaryInterface)
