/*
 * Wraps one target object and a flag, and each member casts the target to the type it needs. Those
 * types are SparseBooleanArray for key snapshots, ToolbarActionHost for menu callbacks,
 * SourceFactory for DRM sessions, Handler for recycling, CastVolumeState for the remote call,
 * FileCacheStorage for cache-directory walks and CastSessionRequest for billing logs. The meaning
 * of valid changes with the member: re-entry guard, frozen-snapshot marker, fallback security
 * level, logging disabled, or inside the version directory. Calling a member on a holder built
 * with another target type fails its cast.
 */
package app.billing

import android.media.UnsupportedSchemeException
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import app.animation.RetryPolicy
import app.cache.FileCacheStorage
import app.cast.CastVolumeState
import app.config.DrmSettings
import app.core.CastSessionRequest
import app.data.SourceFactory
import app.drm.DefaultDrmManager
import app.drm.DrmManager
import app.drm.DrmUnsupportedException
import app.drm.LicenseRequestCallback
import app.drm.PlatformMediaDrm
import app.files.FileWalkCallback
import app.media.FlagCollection
import app.media.MediaConstants
import app.menu.MenuPresenterCallback
import app.menu.PanelMenu
import app.provider.FixedDrmProvider
import app.resource.RecyclableResource
import app.resource.RecyclerCallback
import app.share.AudioConstants
import app.transport.Event
import app.transport.Priority
import binder.BaseProxy
import castclient.CastClient
import castclient.CastService
import com.google.android.gms.common.api.internal.RemoteApiCall
import com.google.android.gms.internal.play_billing.BillingLog
import com.google.android.gms.internal.play_billing.BillingLogEvent
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.util.UUID

/**
 * Holds a target object and a flag; each member works on the target type it expects.
 */
class CallbackHolder @JvmOverloads constructor(
    @JvmField var context: Any?,
    @JvmField var valid: Boolean = false
) : MenuPresenterCallback,
    FileWalkCallback,
    RemoteApiCall {

    /**
     * Creates a holder whose target depends on [kind]: none for 2, a main-thread [Handler] for 5,
     * otherwise a [SparseBooleanArray]
     */
    constructor(
        kind: Int
    ) : this(
        when (kind) {
            // Kind 2 has no target; kind 5 gets a main-looper Handler usable by recycleOrPost.
            2 -> null
            5 -> Handler(Looper.getMainLooper(), RecyclerCallback(0))
            else -> SparseBooleanArray()
        }
    )

    constructor() : this(null)

    /**
     * Marks the key as set
     */
    fun addKey(key: Int) {
        // Keys are rejected once toSnapshot has set valid.
        com.facebook.imagepipeline.nativecode.Preconditions.checkState(!valid)
        (context as SparseBooleanArray).append(key, true)
    }

    // Menu callback
    override fun onMenuClosed(menu: PanelMenu, allMenusAreClosing: Boolean) {
        // Guards against re-entry: a nested onMenuClosed while popups are being dismissed and the
        // window callback is running returns at once.
        if (valid) {
            return
        }
        valid = true
        (context as ToolbarActionHost).toolbarWrapper.toolbar
            .dismissPopupMenus()
        (
                context as ToolbarActionHost
                ).windowCallback
            .onPanelClosed(108, menu)
        valid = false
    }

    /**
     * After the snapshot, valid stays true, so later addKey or toSnapshot calls fail their state
     * check.
     */
    fun toSnapshot(): FlagCollection {
        com.facebook.imagepipeline.nativecode.Preconditions.checkState(!valid)
        valid = true
        return FlagCollection(context as SparseBooleanArray)
    }

    /**
     * Builds a DefaultDrmManager for uuid, and returns null below API 18. attempt counts retries.
     */
    fun createSession(
        uuid: UUID,
        settings: DrmSettings,
        attempt: Int
    ): DrmManager? {
        if (AudioConstants.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return null
        }
        // Released when a later step of this attempt fails, before the retry makes another.
        var created: PlatformMediaDrm? = null
        try {
            val callback = LicenseRequestCallback(settings.licenseUri, false, context as SourceFactory)
            val headers = settings.requestHeaders
            // Headers are stored as name/value pairs
            for (index in headers.indices step 2) {
                callback.setRequestProperty(headers[index], headers[index + 1])
            }
            // Failures creating the platform DRM object are wrapped with code 1 for an unsupported
            // scheme and code 2 otherwise, and they are rethrown without retry.
            val mediaDrm: PlatformMediaDrm = try {
                PlatformMediaDrm(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw DrmUnsupportedException(e, 1)
            } catch (e: Exception) {
                throw DrmUnsupportedException(e, 2)
            }
            created = mediaDrm
            // valid is set by a failed earlier attempt, so retries request the L3 security level.
            if (this.valid) {
                mediaDrm.mediaDrm.setPropertyString("securityLevel", "L3")
            }
            val parameters = HashMap<String, String>()
            MediaConstants.DEFAULT_DRM_UUID
            val clearTrackTypes = IntArray(0)
            val retryPolicy = RetryPolicy(-1)
            val provider = FixedDrmProvider(mediaDrm)
            parameters.clear()
            return DefaultDrmManager(
                uuid, provider, callback, parameters, settings.multiSession, clearTrackTypes, true, retryPolicy, 300000L
            )
        } catch (e: DrmUnsupportedException) {
            // Marks the holder before rethrowing; this failure is not retried.
            this.valid = true
            throw e
        } catch (e: Exception) {
            // Other failures release the DRM object made in this attempt and retry with valid set.
            // A failure at attempt 3 or later is thrown with code 1 instead.
            created?.mediaDrm?.release()
            if (attempt >= 3) {
                throw DrmUnsupportedException(e, 1)
            }
            // Retry with the fallback security level
            this.valid = true
            return createSession(uuid, settings, attempt + 1)
        }
    }

    /**
     * While valid is true (a recycle is in progress) or when forcePost is set, the resource is
     * posted to the Handler as message 1. Otherwise it is recycled inline with valid set, so
     * nested calls are posted instead of recursing.
     */
    @Synchronized
    fun recycleOrPost(resource: RecyclableResource, forcePost: Boolean) {
        if (valid || forcePost) {
            (context as Handler).obtainMessage(1, resource).sendToTarget()
        } else {
            valid = true
            resource.recycle()
            valid = false
        }
    }

    // Menu callback
    override fun onMenuOpened(menu: PanelMenu): Boolean {
        (
                context as ToolbarActionHost
                ).windowCallback
            .onMenuOpened(108, menu)
        return true
    }

    // Remote call
    override fun execute(client: com.google.android.gms.common.api.ApiClient, result: Any?) {
        // Writes the flag, the volume and the muted state in that order, sends transaction 8 and
        // then completes the task with null.
        val state = context as CastVolumeState
        val flag = if (valid) 1 else 0
        val castClient = client as CastClient
        val completion = result as TaskCompletionSource<Any?>
        val service: BaseProxy = castClient.getService() as CastService
        val volume = state.volume
        val muted = if (state.muted) 1 else 0
        val parcel = service.obtainParcel()
        parcel.writeInt(flag)
        parcel.writeDouble(volume)
        parcel.writeInt(muted)
        service.transact(8, parcel)
        completion.setResult(null)
    }

    // File tree callbacks
    override fun trimFile(file: File) {
        // Inside the version directory (valid), .cnt files and .tmp files newer than
        // TEMP_FILE_TIMEOUT are kept. Every other file is deleted, including any file with no info
        // or any file met outside that directory.
        if (valid) {
            val info = FileCacheStorage.getFileInfo(context as FileCacheStorage, file)
            if (info != null) {
                val kind: String? = info.type
                if (kind != ".tmp") {
                    // A type other than .tmp must be .cnt to pass this state check.
                    com.bumptech.glide.StateChecks.checkState(
                        kind == ".cnt"
                    )
                    return
                } else if (file.lastModified() >
                    System.currentTimeMillis() - FileCacheStorage.TEMP_FILE_TIMEOUT
                ) {
                    return
                }
            }
        }
        file.delete()
    }

    fun logBillingEvent(event: BillingLogEvent) {
        // valid set means logging is skipped with a warning.
        if (valid) {
            BillingLog.warn(
                "BillingLogger",
                "Skipping logging since initialization failed."
            )
        } else {
            try {
                (context as CastSessionRequest)
                    .send(
                        Event(
                            null,
                            event,
                            Priority.DEFAULT,
                            null
                        )
                    )
            } catch (e: Throwable) {
                // A failure while sending is reduced to a warning, so the caller never sees it.
                BillingLog.warn(
                    "BillingLogger",
                    "logging failed."
                )
            }
        }
    }

    override fun markCacheFile(file: File) {
        // Entering the version directory turns on the keep rules in trimFile.
        if (!valid && file == (context as FileCacheStorage).versionDirectory) {
            valid = true
        }
    }

    override fun unmarkCacheFile(file: File) {
        // The delete check runs before valid is cleared, so the version directory is not deleted
        // when it is left, and the root directory is never deleted here.
        if ((context as FileCacheStorage).rootDirectory != file && !valid) {
            file.delete()
        }
        if (valid && file == (context as FileCacheStorage).versionDirectory) {
            valid = false
        }
    }
}
