/*
 * Finds the RtcEngine that react-native-agora created and attaches an XMagic video frame observer
 * to it, holding all state in one process-wide object. initialize stores the XmagicApi, then digs
 * the engine out of the Agora native module by reflection and keeps only a weak reference to it.
 * registerVideoFrameObserver must come after it, and returns false until an engine has been found.
 * isRegistered records whether the observer is on the current engine; it is reset when initialize
 * finds a different engine or the observer is detached. destroy detaches the observer, calls
 * RtcEngine.destroy and clears the references.
 */
package ink.linku.client

import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.xmagic.XmagicApi

import io.agora.rtc2.RtcEngine

import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * XMagic와 Agora react-native-agora 간의 통합 관리 클래스
 * 
 * 이 클래스는 react-native-agora가 생성한 RtcEngine 인스턴스를 가져와서
 * XMagic의 Video Frame Observer를 등록하는 역할 담당
 */
object XMagicAgoraIntegration {
    private const val TAG = "XMagicAgoraIntegration"
    
    /**
     * Weak, so this object does not keep the engine alive; once the engine is collected,
     * registration fails and unregistration reports success with nothing to do.
     */
    private var rtcEngineRef: WeakReference<RtcEngine>? = null
    private var xmagicApi: XmagicApi? = null
    /**
     * Created on the first registration and reused after that, so its XmagicApi changes only
     * through updateXMagicApi.
     */
    private var videoFrameObserver: XMagicVideoFrameObserver? = null
    
    /**
     * Volatile, so a registration result written on one thread is visible to readers on other
     * threads.
     */
    @Volatile
    private var isRegistered = false
    
    /**
     * Initialize XMagic integration with react-native-agora
     * @param reactContext ReactApplicationContext
     * @param xmagic XmagicApi instance
     * @return true if the RtcEngine was found
     */
    fun initialize(reactContext: ReactApplicationContext, xmagic: XmagicApi?): Boolean {
        Log.d(TAG, "initialize called")
        
        return try {
            // Stored even when no engine is found; it does not reach an observer that already
            // exists, which only updateXMagicApi handles.
            xmagicApi = xmagic
            
            // react-native-agora 모듈에서 RtcEngine 가져오기
            val rtcEngine = getRtcEngineFromReactNativeAgora(reactContext)
            if (rtcEngine != null) {
                // A new engine has no observer yet, so the next registration registers on it.
                if (rtcEngineRef?.get() !== rtcEngine) isRegistered = false
                // The engines are compared by identity just above, so calling initialize again
                // with the same engine keeps isRegistered as it was.
                rtcEngineRef = WeakReference(rtcEngine)
                Log.d(TAG, "Got RtcEngine from react-native-agora via reflection")
                return true
            } else {
                Log.w(TAG, "Failed to get RtcEngine from react-native-agora")
                return false
            }
        } catch (e: Exception) {
            Log.e(TAG, "initialize error", e)
            false
        }
    }
    
    /**
     * Reflection을 사용하여 react-native-agora의 RtcEngine 인스턴스 가져오기
     * 
     * 접근 경로:
     * AgoraRtcNgModule.irisApiEngine -> IrisApiEngine.mRtcEngine (Private)
     */
    @Suppress("PrivateApi")
    private fun getRtcEngineFromReactNativeAgora(reactContext: ReactApplicationContext): RtcEngine? {
        // Looks up the Agora module class by name and gets its instance from the React context,
        // then reads its public irisApiEngine field. Three field names are tried on that object
        // before every declared field is scanned for an RtcEngine. Any step that fails returns
        // null.
        return try {
            // Try to get AgoraRtcNgModule
            val moduleClass = try {
                Class.forName("io.agora.rtc.ng.react.AgoraRtcNgModule")
            } catch (e: ClassNotFoundException) {
                Log.w(TAG, "AgoraRtcNgModule class not found: ${e.message}")
                return null
            }
            
            // The unchecked cast is needed because Class.forName returns Class<*>; the null check
            // covers a module that is not available in this context.
            val module = reactContext.getNativeModule(moduleClass as Class<out com.facebook.react.bridge.NativeModule>)
            if (module == null) {
                Log.w(TAG, "AgoraRtcNgModule not found")
                return null
            }
            
            // AgoraRtcNgModule의 irisApiEngine 필드 가져오기 (Public)
            val irisApiEngineField: Field = moduleClass.getField("irisApiEngine")
            // getField above finds only public fields; if none has that name, NoSuchFieldException
            // reaches the outer catch and the result is null.
            val irisApiEngine = irisApiEngineField.get(module)
            
            if (irisApiEngine == null) {
                Log.w(TAG, "IrisApiEngine not initialized")
                return null
            }
            
            Log.d(TAG, "Got IrisApiEngine: ${irisApiEngine.javaClass.name}")
            
            // IrisApiEngine에서 RtcEngine 가져오기 - 내부 필드 탐색
            var rtcEngine: RtcEngine? = null
            
            // Try various field names
            val fieldNames = listOf("mRtcEngine", "rtcEngine", "engine")
            // getDeclaredField searches only the object's own class, not its superclasses, and a
            // missing name simply gives null.
            for (fieldName in fieldNames) {
                val field = getFieldValue(irisApiEngine, fieldName)
                if (field is RtcEngine) {
                    rtcEngine = field
                    Log.d(TAG, "Found RtcEngine via reflection")
                    break
                }
            }
            
            // 이름으로 찾지 못하면 타입으로 찾기
            if (rtcEngine == null) {
                // Falls back to scanning the same class's declared fields, logging each one's
                // type. Fields that cannot be read are skipped, and the first RtcEngine value
                // found is used.
                for (field in irisApiEngine.javaClass.declaredFields) {
                    try {
                        field.isAccessible = true
                        val value = field.get(irisApiEngine)
                        Log.d(TAG, "IrisApiEngine field: ${field.name} = ${value?.javaClass?.simpleName}")
                        if (value is RtcEngine) {
                            rtcEngine = value
                            Log.d(TAG, "Found RtcEngine in field: ${field.name}")
                            break
                        }
                    } catch (e: Exception) {
                        continue
                    }
                }
            }
            
            if (rtcEngine == null) {
                Log.w(TAG, "RtcEngine not found in IrisApiEngine fields")
            }
            
            rtcEngine
        } catch (e: Exception) {
            Log.e(TAG, "getRtcEngineFromReactNativeAgora error", e)
            null
        }
    }
    
    /**
     * Returns null both when the field does not exist and when reading it fails; only the second
     * case is logged.
     */
    private fun getFieldValue(obj: Any, fieldName: String): Any? {
        return try {
            val field = obj.javaClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(obj)
        } catch (e: NoSuchFieldException) {
            null
        } catch (e: Exception) {
            Log.e(TAG, "getFieldValue error for $fieldName", e)
            null
        }
    }
    
    /**
     * Register XMagic's Video Frame Observer to the Agora RtcEngine
     */
    fun registerVideoFrameObserver(): Boolean {
        // Returns false without an engine and true at once if already registered; otherwise it
        // registers the observer, creating it if needed. Only a return code of 0 counts as
        // success.
        Log.d(TAG, "registerVideoFrameObserver called")
        
        val engine = rtcEngineRef?.get()
        if (engine == null) {
            Log.w(TAG, "RtcEngine not initialized")
            return false
        }
        
        // Once registered on this engine, later calls return true without registering again.
        if (isRegistered) {
            Log.d(TAG, "Already registered")
            return true
        }
        
        return try {
            // Create or reuse observer
            if (videoFrameObserver == null) {
                videoFrameObserver = XMagicVideoFrameObserver(xmagicApi)
            }
            
            // A nonzero result leaves isRegistered false, so the next call tries again with the
            // same observer.
            val result = engine.registerVideoFrameObserver(videoFrameObserver)
            isRegistered = result == 0
            Log.d(TAG, "registerVideoFrameObserver result: $result")
            isRegistered
        } catch (e: Exception) {
            Log.e(TAG, "registerVideoFrameObserver error", e)
            false
        }
    }
    
    /**
     * Unregister the video frame observer
     */
    fun unregisterVideoFrameObserver(): Boolean {
        Log.d(TAG, "unregisterVideoFrameObserver called")
        
        // With no engine reference, or one already collected, there is nothing to detach, so the
        // call reports success.
        val engine = rtcEngineRef?.get() ?: return true
        
        return try {
            // Passing null detaches the current observer; the observer object is kept and is
            // reused at the next registration.
            engine.registerVideoFrameObserver(null)
            isRegistered = false
            true
        } catch (e: Exception) {
            Log.e(TAG, "unregisterVideoFrameObserver error", e)
            false
        }
    }
    
    /**
     * XMagicApi 인스턴스 업데이트
     */
    fun updateXMagicApi(xmagic: XmagicApi?) {
        // Also passes the new instance to an existing observer; if there is none yet, the next
        // registration builds one from xmagicApi.
        xmagicApi = xmagic
        videoFrameObserver?.apply {
            updateXMagicApi(xmagic)
        }
    }
    
    /**
     * Check if registered
     */
    fun isRegistered(): Boolean = isRegistered
    
    /**
     * Clean up resources
     */
    fun destroy() {
        Log.d(TAG, "destroy called")
        // The observer is detached first; the engine is destroyed only while the weak reference
        // still resolves.
        unregisterVideoFrameObserver()
        rtcEngineRef?.get()?.let {
            try {
                // Called statically; the held instance is used only to check that an engine is
                // still present.
                RtcEngine.destroy()
            } catch (e: Exception) {
                Log.e(TAG, "destroy error", e)
            }
        }
        // With every reference cleared, initialize must find an engine again before registration
        // can succeed.
        rtcEngineRef = null
        xmagicApi = null
        videoFrameObserver = null
    }
}
