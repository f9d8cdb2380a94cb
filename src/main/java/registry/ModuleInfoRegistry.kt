package registry

import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/** Hands out a module-info map built beforehand. */
class ModuleInfoRegistry(private val infos: Map<String, ReactModuleInfo>, val kind: Int) : ReactModuleInfoProvider {

    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> = infos
}
