/*
 * Plain mutable holder for a request's source, callback, size and resumed and cancelled flags.
 */
package app.pipeline;

import callbacks.ImageCallback;

import sources.ImageSource;

public final class ImageRequestState {
    public ImageSource source;
    public ImageCallback callback;
    public int width;
    public int height;
    public boolean resumed;
    public boolean cancelled;
}
