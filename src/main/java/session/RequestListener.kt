/*
 * Names compat.RequestCompleteListener as the session package's request listener.
 */
package session

typealias RequestListener = compat.RequestCompleteListener
