package message

import app.webview.WebViewCompatAdapter

/** A message posted by a page: [type] 0 holds a string in [data], 1 a byte buffer in [arrayBuffer]. */
class PostedMessage(var type: Int) {
    var data: Any? = null
    var arrayBuffer: ByteArray? = null
    var ports: Array<WebViewCompatAdapter?> = arrayOf()

    constructor(data: String?, ports: Array<WebViewCompatAdapter?>) : this(0) {
        this.data = data
        this.ports = ports
    }
}
