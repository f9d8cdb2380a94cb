/*
 * Registers with React Native the two call modules, each built on the given application context.
 * It adds no view managers, so the view list is empty.
 */
package ink.linku.client

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** The call modules: CallNativeModule and CameraNativeModule. */
class CallNativePackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(CallNativeModule(reactContext), CameraNativeModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
      emptyList()
}
