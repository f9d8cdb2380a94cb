/*
 * Request tracker type that declares no state or methods.
 */
package requests

class RequestTracker
