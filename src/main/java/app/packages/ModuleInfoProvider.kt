package app.packages

import cl.json.RNShare
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.imagepicker.ImagePickerModule
import com.oblador.vectoricons.VectorIconsModule
import com.reactnativecommunity.netinfo.NetInfoModule
import com.reactnativecommunity.webview.RNCWebViewModule
import com.reactnativegooglesignin.RNGoogleSigninModule

/**
 * Module infos of one community module, chosen by [kind]: 0 share, 2 image picker, 3 vector
 * icons, 4 net info, 5 web view, any other kind Google sign-in.
 */
class ModuleInfoProvider(val kind: Int) : ReactModuleInfoProvider {

    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> = infosOf(
        when (kind) {
            0 -> RNShare::class.java
            2 -> ImagePickerModule::class.java
            3 -> VectorIconsModule::class.java
            4 -> NetInfoModule::class.java
            5 -> RNCWebViewModule::class.java
            else -> RNGoogleSigninModule::class.java
        }
    )

    companion object {
        /** One entry keyed by the module's @ReactModule name, with the flags it declares. */
        fun infosOf(moduleClass: Class<*>): HashMap<String, ReactModuleInfo> {
            val annotation = moduleClass.getAnnotation(ReactModule::class.java)
            val map = HashMap<String, ReactModuleInfo>()
            map[annotation.name] = ReactModuleInfo(
                annotation.name, moduleClass.name, annotation.canOverrideExistingModule,
                annotation.needsEagerInit, annotation.hasConstants, annotation.isCxxModule, false
            )
            return map
        }
    }
}
