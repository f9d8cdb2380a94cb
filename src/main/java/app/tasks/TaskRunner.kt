/*
 * Packs a deferred call into a Runnable: the constructor stores a kind selector and two untyped
 * arguments. run() casts those arguments to the types that kind expects and performs one action
 * with them. Many kinds forward straight to a static method on another class. The rest do the work
 * inline, such as swapping a video surface, posting a delayed task, injecting script into a
 * WebView, finishing a scheduled job or connecting to the install-referrer service by reflection.
 * Callers must pair each kind with arguments of the matching types, because a mismatch surfaces as
 * ClassCastException only when run() executes.
 */
package app.tasks

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import android.view.View
import android.webkit.WebView

import androidx.profileinstaller.ProfileInstallerInitializer

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.auth.ScopedAuthClient
import com.imagepicker.ImagePickRequest
import com.reactnativegooglesignin.RNGoogleSigninModule
import com.swmansion.rnscreens.ScreenWindowTraits

import media.Payload

import ink.linku.client.LinkuFirebaseMessagingService
import ink.linku.client.XMagicCameraSource
import ink.linku.client.XMagicNativeModule
import ink.linku.client.camera.CameraActivity

import app.billing.ContextTask
import app.pipeline.PipelineWorker
import camera.Dispatcher
import video.VideoSurfaceHolder
import browser.WebViewLoader
import analytics.AnalyticsEvent
import player.MediaSourceList
import referrer.InstallReferrerClient
import referrer.InstallReferrerHolder
import web.ScriptHost
import timebar.CustomTimeBarView
import picker.ImagePickerUtils
import handlers.HandlerFactory
import requests.RequestRecord

import java.lang.reflect.Proxy
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

import org.libpag.PAGFile
import org.draletro.tavcodec.GPUDecoder

/**
 * Runs one of several deferred tasks, selected by [kind], on the two given arguments.
 */
class TaskRunner(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        // Nullable casts (as X?) pass a null argument on to the callee, while non-null casts throw
        // on null. Any kind outside 0–20, including negative values, lands in the else branch.
        when (kind) {
            0 -> {
                val holder = first as ScopedAuthClient
                val accountProfile = second as Payload
                // The payload must be both a ClientWrapper and a MediaSourceList, since it is cast
                // to each in turn.
                val module = holder.payload as ClientWrapper
                (module as MediaSourceList).player.currentPayload = accountProfile
                // The payload is stored on the player before event 25 is sent, so anything that
                // reads player.currentPayload while handling the event sees the new value.
                module.player.listeners.sendEvent(25, Dispatcher(25, accountProfile))
            }
            1 -> {
                val holder = first as ScopedAuthClient
                val message = second as String
                val module = holder.payload as ClientWrapper
                val collector = (module as MediaSourceList).player.analyticsCollector
                // The event time is read once and used both as the sendEvent timestamp and inside
                // the AnalyticsEvent, so the two agree.
                val eventTime = collector.readingEventTime()
                collector.sendEvent(eventTime, 1019, AnalyticsEvent(eventTime, message, 1))
            }
            2 -> {
                val holder = first as VideoSurfaceHolder
                val updated = second as SurfaceTexture
                val previous = holder.surfaceTexture
                val previousSurface = holder.surface
                // The new Surface is stored and handed to every player before the old texture and
                // surface are released. This way no player is switched over only after its output
                // was freed.
                val surface = Surface(updated)
                holder.surfaceTexture = updated
                holder.surface = surface
                (holder.surfaceListeners as CopyOnWriteArrayList<MediaSourceList>).forEach {
                    it.player.setVideoOutput(surface)
                }
                // On the first update there is no previous texture or surface, so these checks
                // skip release.
                if (previous != null) {
                    previous.release()
                }
                if (previousSurface != null) {
                    previousSurface.release()
                }
            }
            3 -> {
                CustomTimeBarView.showBitmap(first as CustomTimeBarView?, second as Bitmap?)
            }
            4 -> {
                val instance = first as androidx.profileinstaller.ProfileInstallerInitializer
                val app = second as android.content.Context
                // From API 28 (P) the handler comes from HandlerFactory.createAsync, and older
                // versions use a plain Handler. Both are bound to the main looper, so the task
                // runs on the main thread.
                val handler = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    HandlerFactory.createAsync(android.os.Looper.getMainLooper())
                } else {
                    android.os.Handler(android.os.Looper.getMainLooper())
                }
                // Delay by 5 to 6 seconds
                val delay = 5000 + Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(app, 1), delay.toLong())
            }
            5 -> {
                val view = first as android.webkit.WebView?
                val loader = second as WebViewLoader
                // With a null view, both calls are skipped and the script is dropped without
                // notice. Otherwise the current load is stopped first, then the script runs by
                // loading it as a javascript: URL.
                view?.stopLoading()
                view?.loadUrl("javascript:" + loader.script)
            }
            6 -> {
                val pipelineWorker = first as PipelineWorker
                val workUnit = second as Runnable
                runCatching {
                    // Priority 10 is Android's background level. runCatching swallows any failure
                    // to set it, so the work unit still runs.
                    android.os.Process.setThreadPriority(10)
                }
                workUnit.run()
            }
            7 -> {
                SurfaceMountingManager.b(first as SurfaceMountingManager?, second as android.view.View?)
            }
            8 -> {
                com.facebook.react.modules.core.ReactChoreographer.a(
                    first as com.facebook.react.modules.core.ReactChoreographer?,
                    second as com.facebook.react.internal.ChoreographerProvider?
                )
            }
            9 -> {
                val service = first as com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
                // jobFinished is then called with wantsReschedule false, so the system treats the
                // job as done and does not retry it.
                val params = second as android.app.job.JobParameters?
                service.jobFinished(params, false)
            }
            10 -> {
                val callback = first as ImagePickRequest
                val assets = second as List<*>?
                try {
                    // A RuntimeException while building the response becomes an error payload with
                    // code "others" and the exception's message. The finally block always clears
                    // callback.callback, even when another kind of exception escapes.
                    val payload = ImagePickerUtils.responseFor(assets, callback.options, callback.context)
                    callback.callback.invoke(payload)
                } catch (exception: RuntimeException) {
                    callback.callback.invoke(ImagePickerUtils.errorFor("others", exception.message))
                } finally {
                    callback.callback = null
                }
            }
            11 -> {
                val referrerClient = first as InstallReferrerClient
                val context = second as Context?
                try {
                    // Every step uses reflection on classes held by InstallReferrerClient, so the
                    // referrer library is needed only at run time. A missing class or method, or a
                    // failing call, lands in the catch below.
                    val referrerClientClass = InstallReferrerClient.referrerClientClass
                    // newBuilder is static, hence the null receiver. build() is then called on the
                    // returned builder and the result is stored on referrerClient.
                    val builder = referrerClientClass
                        .getMethod("newBuilder", Context::class.java)
                        .invoke(null, context)
                    referrerClient.referrerClient = builder.javaClass.getMethod("build").invoke(builder)
                    val listenerClass = InstallReferrerClient.listenerClass
                    // The proxy implements the listener interface and routes its callbacks to
                    // InstallReferrerHolder. It must exist before startConnection, which receives
                    // it as the connection listener.
                    referrerClient.listenerProxy = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        InstallReferrerHolder(referrerClient)
                    )
                    referrerClientClass
                        .getMethod("startConnection", listenerClass)
                        .invoke(referrerClient.referrerClient, referrerClient.listenerProxy)
                } catch (exception: Exception) {
                    // Failures are only logged to stderr and not rethrown, and any fields assigned
                    // before the failure keep their values.
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: ${exception.message}")
                    exception.printStackTrace(System.err)
                }
            }
            12 -> {
                val scriptHost = first as ScriptHost
                val chunk = second as String?
                val page = scriptHost.page
                page.handleMessage(chunk, page.url)
            }
            13 -> {
                RNGoogleSigninModule.b(
                    first as RNGoogleSigninModule?,
                    second as android.app.Activity?
                )
            }
            14 -> {
                com.swmansion.rnscreens.ScreenWindowTraits.a(
                    first as android.app.Activity?,
                    second as String?
                )
            }
            15 -> {
                LinkuFirebaseMessagingService.uploadPushToken(
                    first as LinkuFirebaseMessagingService?,
                    second as String?
                )
            }
            16 -> {
                XMagicCameraSource.setPreviewSurfaceOnGlThread(
                    first as XMagicCameraSource?,
                    second as Surface?
                )
            }
            17 -> {
                XMagicCameraSource.destroyXMagicOnGlThreadNow(
                    first as XMagicCameraSource?,
                    second as (() -> Unit)?
                )
            }
            18 -> {
                XMagicNativeModule.copyResourcesAsync(
                    first as ReactApplicationContext?,
                    second as Promise?
                )
            }
            19 -> {
                CameraActivity.startCameraFromFuture(
                    first as RequestRecord?,
                    second as CameraActivity?
                )
            }
            20 -> {
                org.libpag.PAGFile.b(
                    first as String?,
                    second as org.libpag.PAGFile.LoadListener?
                )
            }
            else -> {
                org.draletro.tavcodec.GPUDecoder.a(
                    first as Runnable?,
                    second as android.os.HandlerThread?
                )
            }
        }
    }
}
