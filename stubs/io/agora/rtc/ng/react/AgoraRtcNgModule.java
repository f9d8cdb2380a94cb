// Stand-in for react-native-agora's native module (io.agora.rtc.ng.react.AgoraRtcNgModule): owns the RTC engine and its iris API engine.
package io.agora.rtc.ng.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AgoraRtcNgModule extends ReactContextBaseJavaModule {
    public final IrisApiEngine irisApiEngine = new IrisApiEngine();

    public AgoraRtcNgModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() { return "AgoraRtcNg"; }
}
