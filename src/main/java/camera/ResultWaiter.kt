/*
 * Wraps a single ResultListener that is fixed at construction and never reassigned.
 */
package camera

class ResultWaiter(val listener: ResultListener)
