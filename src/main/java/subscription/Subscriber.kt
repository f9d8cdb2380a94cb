/*
 * Marker interface for subscribers; it declares no methods.
 */
package subscription

interface Subscriber
