package backend

import com.google.firebase.encoders.DataEncoder

/**
 * The HTTP backend: the encoder that writes each request body and the read timeout of its
 * connections.
 */
class TransportBackend(@JvmField val encoder: DataEncoder, @JvmField val readTimeout: Int)
