package fallback

import app.packages.ModuleInfoProvider
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.reactnativecommunity.asyncstorage.AsyncStorageModule

/** Used when the generated async-storage provider is absent: lists the module from its annotation. */
class FallbackModuleInfoProvider(val kind: Int) : ReactModuleInfoProvider {

    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> =
        ModuleInfoProvider.infosOf(AsyncStorageModule::class.java)
}
