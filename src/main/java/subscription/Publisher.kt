/*
 * Marker interface for publishers; it declares no methods.
 */
package subscription

interface Publisher
