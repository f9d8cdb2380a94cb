/*
 * Runs one of many small deferred actions as a Runnable, picked by an integer kind and applied to
 * one target object fixed at construction. Each kind casts the target to the type its branch
 * expects and performs one short job on it, such as releasing media surfaces and handles, counting
 * down a latch, cancelling an HTTP call, refreshing UI or gesture state, or reading the install
 * referrer. The same object can be handed to any executor or handler, because all state it needs
 * lives in the two final fields.
 */
package app.dispatch3;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import androidx.media3.ui.DefaultTimeBar;

import com.facebook.react.fabric.mounting.SurfaceMountingManager;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.google.firebase.installations.FirebaseInstallations;
import com.reactnativegooglesignin.RNGoogleSigninModule;
import com.swmansion.gesturehandler.core.FlingGestureHandler;
import com.swmansion.gesturehandler.core.HoverGestureHandler;
import com.swmansion.gesturehandler.core.LongPressGestureHandler;
import com.swmansion.gesturehandler.core.PanGestureHandler;

import app.billing.PlaybackHolder;
import app.core.AudioFocusHelper;
import app.dispatch.ActionDispatcher;
import app.tasks.RendererHolder;
import app.tasks.SeekCounter;
import executor.TaskExecutor;
import scroll.ScrollController;
import audio.AudioManagerFactory;
import video.VideoSurfaceHolder;
import network.NetworkMonitor;
import analytics.AnalyticsCollector;
import analytics.EventCallback;
import analytics.EventTime;
import playback.PlaybackState;
import playback.PlaybackTimer;
import referrer.InstallReferrerClient;
import referrer.InstallReferrerHolder;
import timebar.CustomTimeBarView;
import timebar.TimeBarRenderer;
import drm.DrmSessionHolder;
import drm.ReleasableHandle;
import drm.ReleaseListener;
import gesture.GestureOverlay;
import gesture.GestureState;
import sync.CountDownLatchHolder;
import image.ImageLoader;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; any value not matched by a case, including numbers past 28, falls
     * to the default pan-gesture branch.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen kind casts to, or run throws ClassCastException.
     */
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.target;
                // Fails fast with NullPointerException on a null player before the audio manager
                // is touched.
                Objects.requireNonNull(exoPlayerImpl);
                // Asks the platform AudioManager for a fresh audio session id and hands it, boxed,
                // to the player's callback.
                exoPlayerImpl.audioSessionIdCallback.accept(Integer.valueOf(AudioManagerFactory.getAudioManager(exoPlayerImpl.context).generateAudioSessionId()));
                return;
            case 1:
                PlaybackHolder playbackHolder = (PlaybackHolder) this.target;
                AudioFocusHelper.fail(playbackHolder.state);
                throw null;
            case 2:
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) this.target;
                EventTime eventTime = analyticsCollector.currentEventTime();
                // The event is sent before the listeners are released, so they still receive it.
                analyticsCollector.sendEvent(eventTime, 1028, new EventCallback(eventTime, 2));
                analyticsCollector.listeners.release();
                return;
            case 3:
                PlaybackTimer playbackTimer = (PlaybackTimer) this.target;
                // Marks playback expired once five minutes (300000 ms) have elapsed: at 300000 the
                // state is flagged and the timer reset to 0, at 299999 nothing changes.
                if (playbackTimer.elapsedMs >= 300000) {
                    ((PlaybackState) playbackTimer.stateHolder.state).expired = true;
                    playbackTimer.elapsedMs = 0L;
                    return;
                }
                return;
            case 4:
                ReleasableHandle releasableHandle = (ReleasableHandle) this.target;
                // The released flag makes a repeated run a no-op, so the listener fires at most
                // once per handle.
                if (releasableHandle.released) {
                    return;
                }
                ReleaseListener releaseListener = releasableHandle.listener;
                if (releaseListener != null) {
                    releaseListener.onRelease(releasableHandle.resource);
                }
                // The handle leaves its owner's list before the flag is set, and the listener is
                // optional.
                releasableHandle.owner.handles.remove(releasableHandle);
                releasableHandle.released = true;
                return;
            case 5:
                ((DrmSessionHolder) this.target).setValue(null);
                return;
            case 6:
                CountDownLatchHolder countDownLatchHolder = (CountDownLatchHolder) this.target;
                // The whole decrement happens under the lock so concurrent runs cannot both see
                // the same count; the inner synchronized on the same lock simply re-enters it.
                synchronized (countDownLatchHolder.lock) {
                    if (!countDownLatchHolder.cancelled) {
                        long remaining = countDownLatchHolder.count - 1;
                        countDownLatchHolder.count = remaining;
                        // With count 1 the new value 0 completes the latch; with count 0 the value
                        // drops to -1 and an IllegalStateException is stored as the failure
                        // instead; a cancelled latch is left unchanged.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (countDownLatchHolder.lock) {
                                    countDownLatchHolder.failure = illegalStateException;
                                }
                            } else {
                                countDownLatchHolder.complete();
                            }
                        }
                    }
                }
                return;
            case 7:
                ScrollController scrollController = (ScrollController) this.target;
                scrollController.update();
                return;
            case 9:
                ((RendererHolder) this.target).renderer.refresh();
                return;
            case 10:
                ((SeekCounter) this.target).pending--;
                return;
            case 11:
                VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder) this.target;
                Surface surface = videoSurfaceHolder.surface;
                if (surface != null) {
                    // Every listener's player drops the surface as its video output before the
                    // surface is released, so none keeps rendering into a released surface.
                    for (PlayerSurfaceListener listener : videoSurfaceHolder.surfaceListeners) {
                        listener.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = videoSurfaceHolder.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a second run skip every release step.
                videoSurfaceHolder.surfaceTexture = null;
                videoSurfaceHolder.surface = null;
                return;
            case 12:
                ((DefaultTimeBar) this.target).d(false);
                return;
            case 13:
                ((TimeBarRenderer) this.target).updateLayout();
                return;
            case 14:
                ((CustomTimeBarView) this.target).invalidate();
                return;
            case 15:
                ((GestureOverlay) this.target).dismiss();
                return;
            // Kinds 12 to 17 each forward to one call on the target with no further checks.
            case 16:
                ((GestureState) this.target).activeIndex = -1;
                return;
            case 17:
                ((Call) this.target).cancel();
                return;
            case 18:
                SurfaceMountingManager.a((SurfaceMountingManager) this.target);
                return;
            case 19:
                ReactChoreographer.b((ReactChoreographer) this.target);
                return;
            case 20:
                ViewManagerRegistry.a((List) this.target);
                return;
            case 21:
                ImageLoader imageLoader = (ImageLoader) this.target;
                ((TaskExecutor) imageLoader.executor).execute(new ActionDispatcher(17, imageLoader));
                return;
            case 22:
                ((FirebaseInstallations) this.target).getToken(false);
                return;
            case 23:
                InstallReferrerHolder installReferrerHolder = (InstallReferrerHolder) this.target;
                InstallReferrerClient installReferrerClient = (InstallReferrerClient) installReferrerHolder.client;
                try {
                    // Logged before any reflective call, so it appears even when the lookup below
                    // fails.
                    Log.d("InstallReferrerState", "OK");
                    Class<?> cls = InstallReferrerClient.referrerClientClass;
                    Class<?> cls2 = InstallReferrerClient.referrerDetailsClass;
                    // The referrer client and its details type are reached only through
                    // reflection, using the classes held as statics on the client.
                    Object invoke = cls.getMethod("getInstallReferrer").invoke(installReferrerClient.referrerClient);
                    String str = (String) cls2.getMethod("getInstallReferrer").invoke(invoke);
                    SharedPreferences.Editor edit = installReferrerClient.preferences.edit();
                    edit.putString("installReferrer", str);
                    // apply writes the preference asynchronously, so the caller does not wait for
                    // disk.
                    edit.apply();
                    // The connection is ended only on success; if an earlier call throws, the
                    // catch below runs and endConnection is skipped.
                    cls.getMethod("endConnection").invoke(installReferrerClient.referrerClient);
                    return;
                } catch (Exception e) {
                    // Every exception, including reflective lookup and invocation failures, is
                    // reported to standard error and swallowed, leaving no stored referrer.
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + e.getMessage());
                    e.printStackTrace(System.err);
                    return;
                }
            case 24:
                NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                try {
                    // If the capabilities query throws SecurityException, neither the field nor
                    // the connection state is updated.
                    networkMonitor.capabilities = networkMonitor.connectivityManager.getNetworkCapabilities(networkMonitor.network);
                    networkMonitor.updateConnectionState();
                } catch (SecurityException unused) {
                    // Missing network permission: keep the previous state
                }
                return;
            case 25:
                RNGoogleSigninModule.d((RNGoogleSigninModule) this.target);
                return;
            case 26:
                FlingGestureHandler.b((FlingGestureHandler) this.target);
                return;
            case 27:
                HoverGestureHandler.b((HoverGestureHandler) this.target);
                return;
            case 28:
                LongPressGestureHandler.b((LongPressGestureHandler) this.target);
                return;
            default:
                PanGestureHandler.b((PanGestureHandler) this.target);
                return;
        }
    }
}
