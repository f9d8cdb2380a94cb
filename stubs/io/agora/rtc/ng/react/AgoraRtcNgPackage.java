// Stand-in for react-native-agora's package (io.agora.rtc.ng.react.AgoraRtcNgPackage): registers its native module.
package io.agora.rtc.ng.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class AgoraRtcNgPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new AgoraRtcNgModule(reactContext));
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        // Empty here, unlike react-native-agora's package, which also registers its video view
        // managers.
        return Collections.emptyList();
    }
}
