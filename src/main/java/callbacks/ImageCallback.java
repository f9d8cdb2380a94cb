/*
 * Empty marker interface; it declares no methods.
 */
package callbacks;

public interface ImageCallback {
}
