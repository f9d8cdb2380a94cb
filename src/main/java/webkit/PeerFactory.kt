package webkit

import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Makes the peer object of a WebView-side [boundary] object, once per object. */
class PeerFactory(val kind: Int, val boundary: IsomorphicObjectBoundaryInterface) : Callable<Any> {
    override fun call(): Any = ReplyProxy(boundary as JsReplyProxyBoundaryInterface)
}
