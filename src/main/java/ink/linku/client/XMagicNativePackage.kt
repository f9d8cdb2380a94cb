package ink.linku.client

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** The beauty camera's modules and its preview view manager. */
class XMagicNativePackage : ReactPackage {
  // XMagicCameraSource is created here, with the other modules, because BeautyPreviewView reaches
  // it through XMagicCameraSource.instance.
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      mutableListOf(XMagicNativeModule(reactContext), XMagicCameraSource(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
      mutableListOf(BeautyPreviewViewManager())
}
