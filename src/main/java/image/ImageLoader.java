package image;

import java.util.concurrent.Executor;

import persistence.EventDatabase;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;

/**
 * The work initializer that also holds the executor its job runs on: the job schedules every
 * stored transport context again, under the store's guard.
 */
public class ImageLoader extends WorkInitializer {
    public final Executor executor;

    public ImageLoader(Executor executor, EventDatabase store, WorkScheduler scheduler) {
        super(store, scheduler);
        this.executor = executor;
    }
}
