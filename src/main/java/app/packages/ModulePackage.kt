/*
 * Builds one React Native package whose native module, view managers and module metadata are all
 * picked by the integer variant given at construction. The three overrides switch on the same
 * variant, so one instance serves one library's pieces. For example, variant 5 returns the WebView
 * view manager, answers only to "RNCWebViewModule" and uses ModuleInfoProvider(5). The variant is
 * never checked for range. Values outside the listed cases fall to each method's default branch.
 */
package app.packages

import cl.json.RNShare

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.imagepicker.ImagePickerModule
import com.oblador.vectoricons.VectorIconsModule
import com.reactnativecommunity.asyncstorage.AsyncStorageModule
import com.reactnativecommunity.netinfo.NetInfoModule
import com.reactnativecommunity.webview.RNCWebViewManager
import com.reactnativecommunity.webview.RNCWebViewModule
import com.reactnativegooglesignin.RNGoogleSigninButtonViewManager
import com.reactnativegooglesignin.RNGoogleSigninModule
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.th3rdwave.safeareacontext.SafeAreaViewManager

import java.util.Arrays
import java.util.HashMap

import fallback.FallbackModuleInfoProvider
import registry.ModuleInfoRegistry

/**
 * React package whose native modules and view managers are chosen by [variant].
 */
public class ModulePackage(val variant: Int) : TurboReactPackage() {
            /**
             * Only variants 3, 5, 6 and 7 return managers from here, and variant 3 returns an
             * empty list. Every other variant, including 0–2 and 4, falls through to the
             * TurboReactPackage default.
             */
            override fun createViewManagers(
                reactContext: ReactApplicationContext
            ): List<ViewManager<*, *>> {
                return when (this@ModulePackage.variant) {
                    3 -> {
                        listOf<ViewManager<*, *>>()
                    }
                    5 -> {
                        val list = ArrayList<ViewManager<*, *>>()
                        list.add(RNCWebViewManager())
                        list
                    }
                    6 -> {
                        Arrays.asList<ViewManager<*, *>>(RNGoogleSigninButtonViewManager())
                    }
                    7 -> {
                        listOf<ViewManager<*, *>>(SafeAreaProviderManager(), SafeAreaViewManager())
                    }
                    else -> super.createViewManagers(reactContext)
                }
            }

            /**
             * Each variant 0–6 answers to exactly one module name and returns null for any other
             * name, meaning this package has no such module. The else branch covers 7 and every
             * value outside 0–6, so variant 9 still serves "RNCSafeAreaContext". A new module
             * instance is built on every matching call.
             */
            public override fun getModule(moduleName: String, context: ReactApplicationContext): NativeModule? {
                return when (this@ModulePackage.variant) {
                    0 -> {
                        if (moduleName == "RNShare") {
                            RNShare(context)
                        } else {
                            null
                        }
                    }
                    1 -> {
                        if (moduleName == "ImagePicker") {
                            com.imagepicker.ImagePickerModule(context)
                        } else {
                            null
                        }
                    }
                    2 -> {
                        if (moduleName == "RNVectorIcons") {
                            VectorIconsModule(context)
                        } else {
                            null
                        }
                    }
                    3 -> {
                        if (moduleName == "RNCAsyncStorage") {
                            AsyncStorageModule(context)
                        } else {
                            null
                        }
                    }
                    4 -> {
                        if (moduleName == "RNCNetInfo") {
                            NetInfoModule(context)
                        } else {
                            null
                        }
                    }
                    5 -> {
                        if (moduleName == "RNCWebViewModule") {
                            RNCWebViewModule(context)
                        } else {
                            null
                        }
                    }
                    6 -> {
                        if (moduleName == "RNGoogleSignin") {
                            RNGoogleSigninModule(context)
                        } else {
                            null
                        }
                    }
                    else -> {
                        if (moduleName == "RNCSafeAreaContext") {
                            SafeAreaContextModule(context)
                        } else {
                            null
                        }
                    }
                }
            }

            /**
             * Variants 0, 1, 2, 4, 5 and 6 map to ModuleInfoProvider with 0, 2, 3, 4, 5 and 6. The
             * argument equals the variant except for variants 1 and 2, which pass 2 and 3.
             */
            override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
                return when (this@ModulePackage.variant) {
                    0 -> {
                        ModuleInfoProvider(0)
                    }
                    1 -> {
                        ModuleInfoProvider(2)
                    }
                    2 -> {
                        ModuleInfoProvider(3)
                    }
                    3 -> {
                        // Prefer the generated provider, fall back when it is absent
                        try {
                            // The class is looked up by name at run time, so this code compiles
                            // whether or not it exists. A class that is found but is not a
                            // ReactModuleInfoProvider fails the cast with ClassCastException,
                            // which none of the catches handle.
                            Class.forName("com.reactnativecommunity.asyncstorage.AsyncStoragePackage\$\$ReactModuleInfoProvider")
                                .newInstance() as ReactModuleInfoProvider
                        } catch (e: ClassNotFoundException) {
                            FallbackModuleInfoProvider(0)
                        } catch (e: InstantiationException) {
                            // Only absence falls back. A class that exists but cannot be
                            // instantiated or accessed is wrapped and rethrown as fatal.
                            throw RuntimeException(
                                "No ReactModuleInfoProvider for com.reactnativecommunity.asyncstorage.AsyncStoragePackage\$\$ReactModuleInfoProvider",
                                e
                            )
                        } catch (e: IllegalAccessException) {
                            throw RuntimeException(
                                "No ReactModuleInfoProvider for com.reactnativecommunity.asyncstorage.AsyncStoragePackage\$\$ReactModuleInfoProvider",
                                e
                            )
                        }
                    }
                    4 -> {
                        ModuleInfoProvider(4)
                    }
                    5 -> {
                        ModuleInfoProvider(5)
                    }
                    6 -> {
                        ModuleInfoProvider(6)
                    }
                    else -> {
                        // The metadata is built by hand from SafeAreaContextModule's @ReactModule
                        // annotation, and no generated class is used here. The array holds one
                        // class, so only index 0 is read.
                        val moduleClasses = arrayOf<Class<*>>(SafeAreaContextModule::class.java)
                        val map = HashMap<String, ReactModuleInfo>()
                        val moduleClass = moduleClasses[0]
                        // If the annotation is absent, the map stays empty and the registry gets
                        // no entries.
                        val annotation = moduleClass.getAnnotation(ReactModule::class.java)
                        if (annotation != null) {
                            // Entries are keyed by the annotation's name and record the class's
                            // fully qualified name. The literal true and false fill
                            // ReactModuleInfo's canOverrideExistingModule and isTurboModule slots,
                            // while the eager-init, constants and C++ flags are copied from the
                            // annotation.
                            map.put(
                                annotation.name,
                                ReactModuleInfo(
                                    annotation.name, moduleClass.name, true, annotation.needsEagerInit,
                                    annotation.hasConstants, annotation.isCxxModule, false
                                )
                            )
                        }
                        ModuleInfoRegistry(map, 1)
                    }
                }
            }
}
