/*
 * Anything that can give up its held resources when recycle is called.
 */
package app.resource;

public interface RecyclableResource {
    void recycle();
}
