/*
 * Runs one of many deferred callbacks, picked by an integer selector, on three untyped values
 * captured when the task is built. On run(), each branch casts the values to the types it needs
 * and passes them to camera, surface, playback, image-pipeline, messaging or HTTP callback code.
 * The task's only state is the four constructor values, and these are never changed, so the same
 * task runs the same branch every time. Whoever builds the task must pass values whose runtime
 * types match the branch for kind, or run() throws a ClassCastException. Any kind without its own
 * branch, negative ones included, goes to the final HTTP failure branch.
 */
package camera

import analytics.QueueTracker
import analytics.SurfaceTransactions
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.util.Pair
import android.view.Surface
import android.view.SurfaceView
import capture.CaptureResult
import capture.SurfaceRequest
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import core.Checks
import app.core.Listener
import app.core.ObservedValue
import drm.PendingResult
import drm.ResultCallback
import emoji.EmojiInitializer
import entries.EntryConsumer
import errors.ErrorHolder
import executors.FlagRunner
import app.dispatch3.CaptureCallbackResult
import exoplayer.ExecutorAdapter
import exoplayer.PlayerEventRelay
import exoplayer.PlayerImpl
import frames.FrameList
import frames.ListUtils
import graphics.TransactionFactory
import http.CallCallback
import http.CallHolder
import http.CallbackCall
import http.Response
import ink.linku.client.LinkuFirebaseMessagingService
import ink.linku.client.SurfaceSupport
import ink.linku.client.XMagicCameraSource
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import loading.EmojiInitCallback
import logging.Camera2Logger
import media.CaptureRequestInfo
import app.dispatch.ImageProxy
import monitor.RequestMonitor
import org.libpag.PAGFile
import org.libpag.PAGView
import pip.PictureInPictureListener
import playback.ValueHolder
import preview.SurfaceViewHolder
import requests.RequestRecord
import session.RequestListener
import session.SurfaceListener
import support.ConditionalRunner
import support.EntryKey
import support.SurfaceSource
import sync.FlagHolder
import ui.PreviewController
import videolog.Logger
import videoview.ExoPlayerView
import videosource.PlayerSource

/**
 * Runnable that performs one of several deferred tasks, chosen by [kind],
 * on the three captured values.
 */
class DispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {

    /**
     * The generic casts below (mutable collections, the string map, the listener array) are
     * unchecked because of erasure, so element types are not verified where the cast happens.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as ListenerHolder
                val executor = second as Executor
                val listener = third as Listener
                // The listener is added to the set, and its executor is stored under it in the
                // map. If the same listener is registered twice, it stays in the set once and the
                // map keeps only the newer executor. These writes succeed only if the runtime
                // collections really are mutable.
                val callbackSet = holder.callbackSet
                (callbackSet.listeners as MutableSet<Listener>).add(listener)
                (callbackSet.executors as MutableMap<Listener, Executor>).put(listener, executor)
            }
            1 -> {
                first as CapturePipeline
                val screenFlashReference = second as AtomicReference<*>
                CapturePipeline.mode
                Camera2Logger.log("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                System.currentTimeMillis()
                TimeUnit.SECONDS.toMillis(3L)
                screenFlashReference.get() as CaptureResult?
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            // Passes the session and the prepared surface to the listener's callback unchanged.
            2 -> {
                (first as SurfaceListener).callback.onSurfacePrepared(
                    second as CameraCaptureSession,
                    third as Surface
                )
            }
            3 -> {
                val monitor = first as RequestMonitor
                val listener = second as RequestListener
                val record = third as RequestRecord
                // The log is written before the removal, so it appears whether or not the record
                // is still tracked.
                Log.d("RequestMonitor", "RequestListener " + listener + " done " + monitor)
                monitor.requestTasks.remove(record)
            }
            4 -> {
                val holder = first as com.google.android.gms.internal.auth.ScopedAuthClient
                val previous = second as ObservedValue?
                val current = third as ObservedValue
                // A null previous value means nothing is registered yet, so only the add runs.
                // Removal comes before the add, so if previous and current are the same object, it
                // ends up registered again rather than removed.
                if (previous != null) {
                    (holder.target as androidx.lifecycle.SourceFollowingLiveData).removeSource(previous)
                }
                (holder.target as androidx.lifecycle.SourceFollowingLiveData).addSource(current)
            }
            5 -> {
                val runner = first as ConditionalRunner
                val whenEnabled = second as Runnable
                val otherwise = third as Runnable
                // The flag is read when the task runs, not when it is built, and exactly one of
                // the two runnables is invoked.
                if (runner.enabled) {
                    whenEnabled.run()
                } else {
                    otherwise.run()
                }
            }
            6 -> {
                Checks.verify((first as ErrorHolder).target)
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            // Passes the key and the entry to the consumer's consume method as they were captured.
            7 -> {
                (first as EntryConsumer).consume(
                    second as EntryKey,
                    third as Map.Entry<*, *>
                )
            }
            8 -> {
                val runner = first as FlagRunner
                val whenActive = second as Runnable
                val otherwise = third as Runnable
                // Same pattern as the enabled check above, with the active flag chosen at run
                // time.
                if (runner.active) {
                    whenActive.run()
                } else {
                    otherwise.run()
                }
            }
            9 -> {
                val owner = first as SurfaceViewHolder
                val request = second as SurfaceRequest
                val surfaceListener = third as SurfaceSource
                val callback = owner.surfaceCallback
                // Any earlier pending request is cancelled first, so only the request handled
                // below can be completed.
                callback.cancelPreviousRequest()
                // The invalidate flag works once: it is cleared here, the request is told that no
                // surface is coming, and its completer is set to null so the waiting side still
                // finishes.
                if (callback.needsInvalidate) {
                    callback.needsInvalidate = false
                    request.willNotProvideSurface()
                    request.completer.set(null)
                } else {
                    callback.surfaceRequest = request
                    callback.surfaceListener = surfaceListener
                    val resolution = request.resolution
                    callback.targetSize = resolution
                    // The new request starts with no surface provided, so tryToComplete has to
                    // find a usable surface before it can report success.
                    callback.surfaceProvided = false
                    if (!callback.tryToComplete()) {
                        Camera2Logger.log("SurfaceViewImpl", "Wait for new Surface creation.")
                        // If no matching surface exists yet, the holder is fixed to the requested
                        // size, for example 1920x1080, so that the surface is recreated at that
                        // size and the pending request can finish later.
                        callback.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
            10 -> {
                val initializer = first as EmojiInitializer
                val callback = second as EmojiInitCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val config = com.bumptech.glide.EmojiFontConfig.create(initializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.fontLoader as androidx.emoji2.text.FontProviderLoader
                    // The loading executor is assigned while the loader's lock is held, so code
                    // that reads it under the same lock sees a consistent value.
                    synchronized(loader.lock) {
                        loader.loadingExecutor = executor
                    }
                    // The callback and executor are wrapped together, so the load outcome can be
                    // reported to the callback on that executor.
                    config.fontLoader.load(androidx.emoji2.text.FontLoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    // On any failure, including a failed cast of the font loader, the callback
                    // hears about the error and the executor is shut down so that it accepts no
                    // further work.
                    executor.shutdown()
                }
            }
            11 -> {
                val relay = first as PlayerEventRelay
                val builder = second as FrameList
                val readingPeriod = third as ImageProxy?
                val periods = builder.build()
                val collector = relay.collector
                // The collector must already hold a player, or !! throws here.
                val player = collector.player!!
                val tracker = collector.queueTracker
                tracker.queue = ListUtils.copyOf(periods)
                // The playing and reading periods change only when the list is non-empty. With an
                // empty list the queue becomes empty, but both keep their earlier values. When the
                // list is non-empty, the reading period passed in must be non-null.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods.get(0) as ImageProxy
                    tracker.readingPeriod = readingPeriod!!
                }
                // The current period is computed only when none is set, from the player, the new
                // queue, the playing period and the stored period. An existing value is kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = QueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue,
                        tracker.playingPeriod,
                        tracker.period
                    )
                }
                // The timeline is updated last, after the queue and periods have been set above.
                tracker.updateTimeline((player as PlayerImpl).currentTimeline())
            }
            12 -> {
                val adapter = first as ExecutorAdapter
                val pair = second as Pair<*, *>
                val error = third as Exception
                // Both parts of the pair are cast to nullable types, so a pair holding nulls is
                // passed on as nulls.
                adapter.owner.eventListener.onError(
                    pair.first as Int?,
                    pair.second as ImageProxy?,
                    error
                )
            }
            // Delivers the capture-completed event for the request; the branch for kind 16 does
            // exactly the same.
            13 -> {
                (first as com.google.android.gms.internal.auth.ScopedAuthClient).dispatchCaptureCompleted(
                    second as CaptureRequestInfo,
                    third as CaptureCallbackResult
                )
            }
            14 -> {
                val pending = first as PendingResult
                val callback = second as ResultCallback
                val error = third as Exception
                // The pending result's window index and period key come along with the error.
                callback.onError(pending.windowIndex, pending.periodKey, error)
            }
            15 -> {
                Checks.verify((first as com.google.android.gms.internal.auth.ScopedAuthClient).payload)
                ValueHolder.count
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
            16 -> {
                (first as com.google.android.gms.internal.auth.ScopedAuthClient).dispatchCaptureCompleted(
                    second as CaptureRequestInfo,
                    third as CaptureCallbackResult
                )
            }
            17 -> {
                val controller = first as PreviewController
                val surfaceView = second as SurfaceView
                val onAttached = third as Runnable
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                // Without a root surface control the branch does nothing at all, and onAttached is
                // not run.
                if (rootSurfaceControl != null) {
                    val syncGroup = SurfaceSupport.createSyncGroup()
                    controller.syncGroup = syncGroup
                    // checkState throws if the sync group refuses the root surface control, so
                    // onAttached and the transaction below run only after a successful add.
                    com.facebook.imagepipeline.nativecode.Preconditions.checkState(
                        syncGroup.add(rootSurfaceControl, CallbackTask(5))
                    )
                    onAttached.run()
                    // onAttached runs before the transaction is applied on the next draw, so its
                    // changes can be part of that synchronized frame.
                    SurfaceTransactions.applyOnDraw(rootSurfaceControl, TransactionFactory.create())
                }
            }
            18 -> {
                val activity = first as androidx.activity.PipListenerActivity
                val onPictureInPictureModeChanged = second as PictureInPictureListener
                val onUserLeaveHintCallback = third as Runnable
                activity.removeOnPictureInPictureModeChangedListener(onPictureInPictureModeChanged)
                // Both listeners are removed together, so neither callback fires after this task
                // has run.
                activity.removeOnUserLeaveHintListener(onUserLeaveHintCallback)
            }
            19 -> {
                val view = first as ExoPlayerView
                val source = second as PlayerSource
                val target = third as ExoPlayerView
                // The source is compared by identity, so an equal but separate source object still
                // triggers a new initialization.
                if (!view.sourceLoaded || source !== view.currentSource) {
                    try {
                        view.initializePlayerSource(source)
                    } catch (e: Exception) {
                        // The flag is set on target, which may be a different view from the one
                        // that failed to initialize.
                        target.needsSource = true
                        Logger.log("ReactExoplayerView", "Failed to initialize Player! 1")
                        Logger.log("ReactExoplayerView", e.toString())
                        e.printStackTrace()
                        // The failure is reported through the view's event emitter with the error
                        // code "1001", in place of being thrown.
                        view.eventEmitter.onVideoError.invoke(e.toString(), e, "1001")
                    }
                }
            }
            20 -> {
                (first as com.facebook.imagepipeline.producers.ForwardingProducer).next.produceResults(
                    second as com.facebook.imagepipeline.producers.Consumer,
                    third as com.facebook.imagepipeline.producers.ProducerContext
                )
            }
            21 -> {
                ReactInstanceManager.f(
                    first as ReactInstanceManager,
                    second as Array<ReactInstanceEventListener>,
                    third as ReactApplicationContext
                )
            }
            22 -> {
                val lock = first as ReentrantLock
                val done = second as Ref.BooleanRef
                val condition = third as Condition
                FlagHolder.mode
                lock.withLock {
                    // The check and the signal both happen under the lock, so at most one waiter
                    // is woken, and only on the first run; later runs find done already true and
                    // do nothing. Setting done before signalling means a waiter that checks the
                    // flag after taking the lock cannot miss the completion.
                    if (!done.element) {
                        done.element = true
                        condition.signal()
                    }
                }
            }
            23 -> {
                LinkuFirebaseMessagingService.Companion.handleMessage(
                    first as Context,
                    second as String,
                    third as Map<String, String>
                )
            }
            24 -> {
                XMagicCameraSource.refreshPreviewOnGlThread(
                    first as XMagicCameraSource,
                    second as Surface,
                    third as Promise
                )
            }
            25 -> {
                PAGView.a(
                    first as PAGView,
                    second as String,
                    third as PAGFile.LoadListener
                )
            }
            26 -> {
                val holder = first as CallHolder
                val callback = second as CallCallback
                val response = third as Response
                val call = holder.call as CallbackCall
                // Cancellation is checked when the result is delivered, not when the task was
                // built. A call cancelled in between has its response dropped and reports an
                // IOException with the message "Canceled" in its place.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
            else -> {
                val holder = first as CallHolder
                val callback = second as CallCallback
                val error = third as Throwable
                // Every kind not matched above reaches this branch and reports the captured
                // throwable as a failure of the call.
                callback.onFailure(holder.call as CallbackCall, error)
            }
        }
    }
}
