package cast

import android.os.Bundle

/** Options sent with a request to the receiver. */
class RequestOptions(val values: Bundle)
