/*
 * Registers BeautyPreviewView with React Native under the name BeautyPreviewView and keeps the
 * most recently created view in currentView. Dropping a view cleans up its Surface and clears
 * currentView only if it still points at that view. The mirror prop is forwarded to the view,
 * while backgroundColor is accepted but ignored.
 */
package ink.linku.client

import android.util.Log
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * 美颜预览视图管理器
 * 用于 React Native New Architecture
 */
class BeautyPreviewViewManager : SimpleViewManager<BeautyPreviewView>() {

    companion object {
        const val REACT_CLASS = "BeautyPreviewView"
        private const val TAG = "BeautyPreviewViewManager"
        
        // 当前活动的 BeautyPreviewView 实例
        @Volatile
        var currentView: BeautyPreviewView? = null
            private set
    }

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): BeautyPreviewView {
        Log.d(TAG, "createViewInstance")
        val view = BeautyPreviewView(reactContext)
        currentView = view
        return view
    }

    override fun onDropViewInstance(view: BeautyPreviewView) {
        Log.d(TAG, "onDropViewInstance")
        view.cleanup()
        // If a newer view was created before this one is dropped, currentView already points to
        // the newer view and is left alone.
        if (currentView == view) {
            currentView = null
        }
        super.onDropViewInstance(view)
    }

    @ReactProp(name = "backgroundColor", customType = "Color")
    fun setBackgroundColor(view: BeautyPreviewView, color: Int?) {
        // TextureView 不支持直接设置背景色，但可以记录日志
        Log.d(TAG, "setBackgroundColor ignored (TextureView limitation)")
    }

    @ReactProp(name = "mirror")
    fun setMirror(view: BeautyPreviewView, mirror: Boolean) {
        Log.d(TAG, "setMirror: $mirror")
        view.setMirror(mirror)
    }
}
