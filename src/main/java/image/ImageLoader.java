package image;

import java.util.concurrent.Executor;

public class ImageLoader {
    public final Executor executor;

    public ImageLoader(Executor executor) {
        this.executor = executor;
    }
}
