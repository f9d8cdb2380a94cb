/*
 * Names a listenable future of any result type as a request record.
 */
package requests

import com.google.common.util.concurrent.ListenableFuture

typealias RequestRecord = ListenableFuture<*>
