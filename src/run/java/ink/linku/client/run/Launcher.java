/*
 * Boots the app under Robolectric's JUnit runner and drives it through scripted steps taken from
 * the command-line arguments. main stores the steps in a system property. run then prepares the
 * device: a local backend, ANDROID_ID, a ringtone, two cameras and a paused choreographer. Next it
 * starts the manifest's content providers and the launcher activity, and dispatches each step with
 * a settle pass after it. settle advances the main looper, shows newly started activities, and
 * prints new notifications, Agora pushes, backend records and log lines; counters and sets make
 * each item print once. Three nested shadows give surfaces, camera sessions and the keyguard the
 * behaviour the steps rely on.
 */
package ink.linku.client.run;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import ink.linku.client.BuildConfig;
import io.agora.rtc.ng.react.AgoraRtcNgModule;
import io.agora.rtc.ng.react.IrisApiEngine;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric, and runs the steps given as arguments:
 * <pre>
 *   open:URI                  an ACTION_VIEW intent (deep link) to the activity that declares it
 *   fcm:key=value&amp;key=value   an FCM data message to the declared messaging service (values URL-encoded)
 *   token:TOKEN               a new FCM token for the declared messaging service
 *   call:Module.method(ARGS)  a native module method by its JS name, ARGS as JSON values, as JS would call it
 *   grant:PERMISSION          the user allows a permission (answering the screen's open request, if any)
 *   png:FILE                  saves the screen shown as a PNG
 *   frames:N                  the open camera hands N frames to the surfaces of its repeating request
 *   view:NAME                 JS renders the view manager NAME's view on the shown screen
 *   tap:ID  tap:ID/LABEL      the user taps notification #ID, or its action LABEL (answer/decline of a call)
 *   click:TEXT                the user taps the control the shown screen labels TEXT
 * </pre>
 * Android's part: the manifest's application, the launcher activity, each activity the app starts, a frame per vsync on
 * Robolectric's clock (which moves with the wall's), the phone's two cameras, and the surfaces it hands to views and cameras.
 * React Native's part: native module calls, promise results and every event the app emits.
 * The backend's part: the stand-in server on 127.0.0.1, BuildConfig.API_BASE_URL pointed at it, and what it receives.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Launcher.PhoneSurface.class, Launcher.PhoneCaptureSession.class, Launcher.PhoneKeyguard.class})
public class Launcher {
    // Action and extra of the intent an activity starts when it asks for runtime permissions;
    // settle reports such an intent instead of showing it as a screen.
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /** The host's own log lines, left out of the output. */
    private static final Set<String> HOST_TAGS = Set.of("SystemFonts", "OverlayConfig", "AppCompatDelegate", "LifecycleMonitor");
    // The application Robolectric created from the manifest, shared by every step.
    private final Application app = RuntimeEnvironment.getApplication();
    // Every activity shown, in start order. top scans this list backwards for the newest one that
    // is not finishing, and show reuses a running entry of the same class.
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    // Notification lines already printed, so settle prints each distinct line once.
    private final Set<String> shownNotifications = new HashSet<>();
    // Index into ShadowLog's list of the next log item to print; settle advances it.
    private int logsShown;
    private ApiServer backend;
    // Number of backend telemetry records already printed.
    private int telemetryShown;
    // The token map last printed. It starts empty, so a backend with no tokens prints nothing
    // until one arrives.
    private Map<String, String> tokensShown = Map.of();
    private IrisApiEngine agora;
    // The last printed external-video-source state, so only changes are reported.
    private boolean agoraSourceShown;
    // Number of Agora frame pushes already printed.
    private int pushesShown;

    // The steps are joined with spaces into a system property because Robolectric's runner builds
    // this class itself; run reads them back from the property.
    public static void main(String[] args) throws Exception {
        System.setProperty("launcher.steps", String.join(" ", args));
        Request request = Request.runner(new RobolectricTestRunner(Launcher.class));
        Result result = new JUnitCore().run(request);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // Each failure's stack trace is printed first. The exit code is 0 only when run finished
        // without failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test // the method Robolectric's runner runs: the app's whole run, not a test
    public void run() throws Exception {
        // Set before any step runs, so requests made by the launched screens and by the steps go
        // to the local server's URL.
        backend = new ApiServer(0);
        BuildConfig.API_BASE_URL = backend.url();
        say("backend stand-in on " + backend.url());
        // a phone has an ANDROID_ID (Robolectric's is unset); the push token upload names the device by it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // and a default ringtone (Robolectric's media player plays only what it is told of)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // and its cameras, back ("0") and front ("1"), with what a phone's cameras report
        for (String id : new String[] {"0", "1"}) {
            // Each pass builds one camera: id 1 faces front with sensor orientation 270, and id 0
            // faces back with orientation 90. Both report the FULL hardware level.
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics facts = Shadow.extract(camera);
            boolean front = id.equals("1");
            facts.set(CameraCharacteristics.LENS_FACING, front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
            facts.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            facts.set(CameraCharacteristics.SENSOR_ORIENTATION, front ? 270 : 90);
            StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
            // Four sizes, from 1920x1080 down to 320x240, each offered both in the default output
            // format and as YUV_420_888.
            for (Size size : new Size[] {new Size(1920, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240)}) {
                streams.addOutputSize(size).addOutputSize(ImageFormat.YUV_420_888, size);
            }
            facts.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
            // Registered with the shadow CameraManager, so camera id lists and characteristics
            // lookups see these two cameras.
            shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, camera);
        }
        // and a display that draws a frame per vsync: frames wait for the clock, which settle() moves
        ShadowChoreographer.setPaused(true);
        say("application " + app.getClass().getName() + " created from the manifest, onCreate ran");
        // Android starts the manifest's content providers (Firebase, androidx.startup) with the process.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider declared in the manifest is created and attached to its authority. A
            // class missing from the classpath throws and ends the run.
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            say("provider " + p.name + " started");
        }
        // The launch intent for the package's launcher activity; show starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(launch);
        // Read after the launcher screen is shown; from then on, every device event the app emits
        // is printed.
        ReactContext react = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        react.addDeviceEventListener((name, data) -> say("event " + name + " " + data));
        // The Agora module's engine, kept so settle can report its external video source flag and
        // the frames pushed to it.
        agora = ((AgoraRtcNgModule) react.getNativeModule("AgoraRtcNg")).irisApiEngine;
        say("native modules: " + names(react.getNativeModules()));
        settle();

        // Splits only on whitespace that is followed by a known step prefix, so arguments may
        // contain spaces. For example, "call:M.f(1, 2) png:a.png" yields "call:M.f(1, 2)" and
        // "png:a.png".
        for (String step : System.getProperty("launcher.steps", "").trim().split("\\s+(?=(open|fcm|token|call|grant|png|frames|view|tap|click):)")) {
            // An empty property splits into one empty string, which is skipped.
            if (step.isEmpty()) continue;
            int colon = step.indexOf(':');
            // A step without a colon is taken whole as the kind, with an empty argument.
            String kind = colon < 0 ? step : step.substring(0, colon), arg = colon < 0 ? "" : step.substring(colon + 1);
            System.out.println("> " + step);
            switch (kind) {
                case "open": show(new Intent(Intent.ACTION_VIEW, Uri.parse(arg))); break;
                case "fcm": deliver(arg); break;
                case "token": newToken(arg); break;
                case "call": call(react, arg); break;
                case "grant": grant(arg); break;
                case "png": png(arg); break;
                // A count that is not a number throws NumberFormatException and fails the run.
                case "frames": frames(Integer.parseInt(arg)); break;
                case "view": view(react, arg); break;
                case "tap": tap(arg); break;
                case "click": click(arg); break;
                default: say("unknown step " + kind + " (open:, fcm:, token:, call:, grant:, png:, frames:, view:, tap:, click:)");
            }
            // Every step, including an unknown one, is followed by a settle pass.
            settle();
        }
    }

    /** Starts the activity the intent resolves to, or hands the intent to it when it already runs (singleTask). */
    private void show(Intent intent) {
        // Resolution matters only when the intent names no component; an explicit intent proceeds
        // with its own component class.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (intent.getComponent() == null && info == null) { say("no activity handles " + intent); return; }
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        // Reuse goes through pause, newIntent and resume, the order in which a resumed activity
        // receives a new intent.
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().getClass().getName().equals(cls) && !c.get().isFinishing()) {
                c.pause().newIntent(intent).resume();
                say("intent " + intent.getDataString() + " delivered to the running " + simple(cls));
                return;
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            // setup drives the activity through create, start, postCreate, resume and visible, so
            // the screen is resumed before it joins the list.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            screens.add(c);
            say(simple(cls) + " shown" + (intent.getData() != null ? " for " + intent.getDataString() : ""));
        } catch (ClassNotFoundException e) {
            say("no class " + cls);
        }
    }

    // Parses "a=1&b=x%20y" into {a=1, b=x y}, keeping insertion order. Pairs without "=" or with
    // an empty key are dropped, and a repeated key keeps its last value.
    private void deliver(String query) throws Exception {
        Map<String, String> data = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) data.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        FirebaseMessagingService service = messagingService();
        if (service == null) return;
        // The message carries only data fields and goes straight to onMessageReceived, as if FCM
        // had delivered it.
        service.onMessageReceived(new RemoteMessage.Builder("linku@fcm.googleapis.com").setData(data).build());
        say("FCM data " + data + " delivered to " + service.getClass().getSimpleName());
    }

    // Uses the same service lookup as deliver; the token goes to onNewToken.
    private void newToken(String token) throws Exception {
        FirebaseMessagingService service = messagingService();
        if (service == null) return;
        service.onNewToken(token);
        say("FCM token " + token + " delivered to " + service.getClass().getSimpleName());
    }

    // Finds the package's services for the MESSAGING_EVENT action and creates a fresh instance of
    // the first match on each call; the cast expects a FirebaseMessagingService.
    private FirebaseMessagingService messagingService() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        if (services.isEmpty()) { say("no service declares " + event.getAction()); return null; }
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        return (FirebaseMessagingService) Robolectric.buildService(type).create().get();
    }

    private void call(ReactContext react, String spec) throws Exception {
        // The spec must contain a dot. For example, "Mod.fn(1, \"a\")" gives module Mod and method
        // fn. The text between the first "(" and the last ")" is wrapped in brackets and parsed as
        // the JSON array [1, "a"]. Without parentheses the argument list is empty.
        int dot = spec.indexOf('.'), paren = spec.indexOf('(');
        String moduleName = spec.substring(0, dot), methodName = spec.substring(dot + 1, paren < 0 ? spec.length() : paren);
        JSONArray args = new JSONArray(paren < 0 ? "[]" : "[" + spec.substring(paren + 1, spec.lastIndexOf(')')) + "]");
        NativeModule module = react.getNativeModule(moduleName);
        if (module == null) { say("no native module " + moduleName); return; }
        // The first public method found with this name and @ReactMethod is invoked; any other
        // overload is not tried.
        for (Method m : module.getClass().getMethods()) {
            if (!m.getName().equals(methodName) || !m.isAnnotationPresent(ReactMethod.class)) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Promise parameters get a Printed promise that names the call. Other parameters
                // take JSON arguments by the same position, so a Promise slot also uses up an
                // index. Missing arguments become null, which a primitive parameter rejects at
                // invoke.
                if (types[i] == Promise.class) values[i] = new Printed(spec);
                else values[i] = i < args.length() ? convert(args.get(i), types[i]) : null;
            }
            say("calling " + moduleName + "." + methodName + args);
            Object returned = m.invoke(module, values);
            // Only a non-void method prints a return value; asynchronous results arrive through
            // the promise.
            if (m.getReturnType() != void.class) say("returned " + returned);
            return;
        }
        say(moduleName + " has no @ReactMethod " + methodName);
    }

    // JSON null becomes null. A number is narrowed to int or widened to double by the parameter
    // type, so 2.7 for an int becomes 2. Booleans pass through, and objects and arrays become
    // React's Java-only map and array. Anything else is passed as its string form, so 5 for a
    // String parameter becomes "5".
    private static Object convert(Object json, Class<?> type) {
        if (json == JSONObject.NULL) return null;
        if (type == int.class || type == Integer.class) return ((Number) json).intValue();
        if (type == double.class || type == Double.class) return ((Number) json).doubleValue();
        if (type == boolean.class || type == Boolean.class) return json;
        if (type == ReadableMap.class) return map((JSONObject) json);
        if (type == ReadableArray.class) return array((JSONArray) json);
        return String.valueOf(json);
    }

    // Copies a JSON object recursively into a JavaOnlyMap, choosing the put method by value type.
    // Integer is tested before Number, so 3 stays an int, while 3.5 and long values become
    // doubles.
    private static JavaOnlyMap map(JSONObject o) {
        JavaOnlyMap m = new JavaOnlyMap();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            Object v = o.opt(k);
            if (v instanceof JSONObject) m.putMap(k, map((JSONObject) v));
            else if (v instanceof JSONArray) m.putArray(k, array((JSONArray) v));
            else if (v instanceof Boolean) m.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) m.putInt(k, (Integer) v);
            else if (v instanceof Number) m.putDouble(k, ((Number) v).doubleValue());
            else if (v == JSONObject.NULL) m.putNull(k);
            else m.putString(k, String.valueOf(v));
        }
        return m;
    }

    // The same conversion as map, applied element by element and keeping the order.
    private static JavaOnlyArray array(JSONArray a) {
        JavaOnlyArray out = new JavaOnlyArray();
        for (int i = 0; i < a.length(); i++) {
            Object v = a.opt(i);
            if (v instanceof JSONObject) out.pushMap(map((JSONObject) v));
            else if (v instanceof JSONArray) out.pushArray(array((JSONArray) v));
            else if (v instanceof Boolean) out.pushBoolean((Boolean) v);
            else if (v instanceof Integer) out.pushInt((Integer) v);
            else if (v instanceof Number) out.pushDouble(((Number) v).doubleValue());
            else if (v == JSONObject.NULL) out.pushNull();
            else out.pushString(String.valueOf(v));
        }
        return out;
    }

    /** The user allows the permission; a screen waiting on a request for it gets the answer. */
    private void grant(String name) {
        // A bare name gets the android.permission prefix, so CAMERA becomes
        // android.permission.CAMERA; a name with a dot is used as given.
        String permission = name.contains(".") ? name : "android.permission." + name;
        shadowOf(app).grantPermissions(permission);
        say(permission + " granted");
        Activity top = top();
        if (top == null) return;
        // Only the top screen's newest permission request is answered, and only when it includes
        // this permission.
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && List.of(request.requestedPermissions).contains(permission)) {
            int[] results = new int[request.requestedPermissions.length];
            // Each requested permission's result is read back from the app. A request for several
            // permissions therefore reports granted for those already granted and denied for the
            // rest.
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
            }
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            say(top.getClass().getSimpleName() + " told the result of its request " + request.requestCode);
        }
    }

    private void png(String file) throws Exception {
        Activity top = top();
        if (top == null) { say("no screen shown"); return; }
        View root = top.getWindow().getDecorView();
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects zero,
        // which a decor view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen of " + top.getClass().getSimpleName() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ") saved to " + file);
    }

    /** The open camera hands n frames, one every 33 ms, to each surface of its sessions' repeating requests. */
    private void frames(int n) throws InterruptedException {
        // Counts surface deliveries: 3 frames to one session with two target surfaces give 6.
        int handed = 0;
        for (int i = 0; i < n; i++) {
            // Requests come from PhoneCaptureSession's map, so only repeating requests set through
            // the shadowed calls, on sessions not yet closed, receive frames.
            for (CaptureRequest request : PhoneCaptureSession.repeating.values()) {
                for (Surface surface : request.getTargets()) {
                    // The Surface's native handle is looked up among the handles PhoneSurface
                    // created. Surfaces not made from a SurfaceTexture have no entry and are
                    // skipped.
                    SurfaceTexture texture = PhoneSurface.textures.get(ReflectionHelpers.<Long>getField(surface, "mNativeObject"));
                    if (texture == null) continue;
                    // what SurfaceTexture's native side calls when a new image is queued
                    ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                            ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
                    handed++;
                }
            }
            // Each frame advances the main looper by 33 ms and sleeps as long, so frame callbacks
            // run and other threads keep pace; n frames take about n times 33 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Thread.sleep(33);
        }
        say("the camera handed " + n + " frames (" + handed + " to surfaces)");
    }

    /** JS renders the view manager's view: it is added to the shown screen, laid out, and a TextureView gets its surface. */
    private void view(ReactContext react, String name) throws InterruptedException {
        Activity top = top();
        // View managers are looked up in the React instance manager by their JS name.
        ViewManager<?, ?> manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getViewManager(name);
        if (top == null || manager == null) { say(top == null ? "no screen shown" : "no view manager " + name); return; }
        // The view is created with a ThemedReactContext that wraps the React context and the top
        // activity. It is then added to fill the screen's content.
        View view = manager.createView(new ThemedReactContext((ReactApplicationContext) react, top));
        top.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Settling first lays the view out, so the printed size and the size handed to the
        // listener are the laid-out ones.
        settle();
        say(name + " rendered on " + top.getClass().getSimpleName() + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        // Only a TextureView that already has a listener is given a new SurfaceTexture, sized to
        // its laid-out width and height.
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            // what the system does once it has made the view's layer
            TextureView texture = (TextureView) view;
            SurfaceTexture surface = new SurfaceTexture(false);
            texture.setSurfaceTexture(surface);
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
            say(name + " got its surface");
        }
    }

    /** The user taps notification #ID, or the action LABEL of it (a call's answer and decline, as API 35 shows them). */
    private void tap(String spec) throws Exception {
        // "12/answer" splits into id "12" and label "answer"; a plain "12" taps the content
        // intent.
        String[] parts = spec.split("/", 2);
        StatusBarNotification shown = null;
        // When several active notifications share the id, for example under different tags, the
        // last one listed wins.
        for (StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (String.valueOf(n.getId()).equals(parts[0])) shown = n;
        }
        if (shown == null) { say("no notification #" + parts[0]); return; }
        Notification n = shown.getNotification();
        PendingIntent intent = n.contentIntent;
        if (parts.length > 1) {
            // The labels answer and decline first map to the call-style intent extras. Any label
            // then also matches an action by its title, and that match overrides the extra. Other
            // labels get no extra and depend on an action title.
            intent = n.extras.getParcelable(parts[1].equals("answer") ? Notification.EXTRA_ANSWER_INTENT
                    : parts[1].equals("decline") ? Notification.EXTRA_DECLINE_INTENT : "", PendingIntent.class);
            for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (String.valueOf(a.title).equals(parts[1])) intent = a.actionIntent;
            }
        }
        if (intent == null) { say("notification #" + parts[0] + " has no " + (parts.length > 1 ? parts[1] : "content intent")); return; }
        intent.send();
        // Prints the intent saved in the PendingIntent, showing what the tap fired.
        say("tapped notification #" + spec + ": sent " + shadowOf(intent).getSavedIntent());
    }

    /** The user taps the control labelled text: that view, or the round button its label sits under. */
    private void click(String text) {
        Activity top = top();
        // Looks for the first TextView, depth-first, whose whole text equals TEXT exactly.
        View label = top == null ? null : find(top.getWindow().getDecorView(), text);
        if (label == null) { say("no \"" + text + "\" on the screen"); return; }
        View target = label;
        // A label that is not clickable passes the click to the sibling just before it in the same
        // parent, if that sibling is clickable. Otherwise the label itself is clicked.
        if (!label.isClickable() && label.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) label.getParent();
            int i = parent.indexOfChild(label);
            if (i > 0 && parent.getChildAt(i - 1).isClickable()) target = parent.getChildAt(i - 1);
        }
        // The printed boolean is performClick's result, which is true when a click listener ran.
        say("clicked \"" + text + "\" on " + top.getClass().getSimpleName() + ": " + target.performClick());
    }

    // Searches depth-first with children in index order, and returns the first match.
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs what the step posted, shows the activities the app started and prints what it logged and posted. */
    private void settle() throws InterruptedException {
        // A second on Robolectric's clock, as on the wall's: frames, delayed work and what other threads post back
        // (CameraX, Firebase, the GL thread) run as they come due, and the activities the app starts are shown.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            // Started activities are drained in every slice, so a screen launched by another
            // screen is shown within the same settle; permission requests are reported instead of
            // shown.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (PERMISSION_REQUEST.equals(next.getAction())) {
                    say("permission asked: " + List.of(next.getStringArrayExtra(PERMISSION_NAMES)) + " (answer with grant:NAME)");
                    continue;
                }
                say("app started " + next);
                show(next);
            }
        }
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                // A finished screen stays in screens, and top and show skip it; the isDestroyed
                // check keeps it from being destroyed twice.
                c.pause().stop().destroy();
                say(c.get().getClass().getSimpleName() + " finished");
            }
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            Notification notification = n.getNotification();
            String line = "notification #" + n.getId() + " [" + notification.getChannelId() + "] "
                    + notification.extras.get(Notification.EXTRA_TITLE) + ": " + notification.extras.get(Notification.EXTRA_TEXT)
                    + (notification.fullScreenIntent != null ? " (full screen)" : "");
            // The whole line, title and text included, is the key, so a changed notification
            // prints again and an unchanged one does not.
            if (shownNotifications.add(line)) say(line);
        }
        // Reports only changes in the engine's external video source flag.
        if (agora.isExternalVideoSource() != agoraSourceShown) {
            agoraSourceShown = agora.isExternalVideoSource();
            say("Agora stand-in: external video source " + (agoraSourceShown ? "on" : "off"));
        }
        // Pushes and telemetry are kept in indexed lists, and printing resumes at the first entry
        // not yet printed.
        for (; pushesShown < agora.getPushedFrames().size(); pushesShown++) {
            JSONObject push = agora.getPushedFrames().get(pushesShown), frame = push.optJSONObject("frame");
            say("Agora stand-in: frame pushed, texture " + frame.optInt("textureId") + " " + frame.optInt("stride") + "x"
                    + frame.optInt("height") + " on video track " + push.optInt("videoTrackId"));
        }
        for (; telemetryShown < backend.telemetry().size(); telemetryShown++) say("backend received push telemetry " + backend.telemetry().get(telemetryShown));
        // Tokens are compared as a whole map and the printed map is copied, so the next settle
        // prints only when the backend's map changes.
        if (!backend.pushTokens().equals(tokensShown)) {
            tokensShown = Map.copyOf(backend.pushTokens());
            say("backend push tokens " + tokensShown);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Only DEBUG level and above prints, and tags in HOST_TAGS are left out; the index
            // still moves past the skipped items.
            if (item.type >= android.util.Log.DEBUG && !HOST_TAGS.contains(item.tag)) System.out.println("    log " + item.tag + ": " + item.msg);
        }
    }

    // Returns the newest screen that is not finishing, or null once every screen has finished or
    // none was shown.
    private Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing()) return a;
        }
        return null;
    }

    private static String names(List<NativeModule> modules) {
        List<String> out = new ArrayList<>();
        for (NativeModule m : modules) out.add(m.getName());
        return out.toString();
    }

    // Returns the text after the last dot: "a.b.MainActivity" gives "MainActivity", and a name
    // with no dot is returned whole.
    private static String simple(String cls) { return cls.substring(cls.lastIndexOf('.') + 1); }

    private static void say(String line) { System.out.println("  " + line); }

    /** The phone's part of a Surface made from a SurfaceTexture, which Robolectric's native surfaces leave empty: a live handle to it. */
    @Implements(value = Surface.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class PhoneSurface extends ShadowNativeSurface {
        /**
         * Maps each handle created here to its SurfaceTexture; frames reads a Surface's
         * mNativeObject back through this map to find the texture to signal.
         */
        static final Map<Long, SurfaceTexture> textures = new ConcurrentHashMap<>();
        /**
         * Counter for the handles. incrementAndGet makes the first handle 2^48 + 1 and each later
         * one one higher, unique across threads.
         */
        private static final AtomicLong handles = new AtomicLong(1L << 48);

        @Implementation
        protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
            long handle = handles.incrementAndGet();
            textures.put(handle, texture);
            return handle;
        }

        @Implementation
        protected static boolean nativeIsValid(long handle) {
            // A handle counts as valid if it was created here or if the default native surface
            // accepts it.
            return textures.containsKey(handle) || ShadowNativeSurface.nativeIsValid(handle);
        }

        @Implementation
        protected static void nativeRelease(long handle) {
            // A handle created here is released by removing its entry; any other handle goes to
            // the default native release.
            if (textures.remove(handle) == null) ShadowNativeSurface.nativeRelease(handle);
        }
    }

    /** The phone's camera sessions keep their repeating request, whose surfaces the camera fills frame by frame. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class PhoneCaptureSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Keeps the latest repeating request for each open session. A new request replaces the
         * previous one, and close removes the entry.
         */
        static final Map<CameraCaptureSession, CaptureRequest> repeating = new ConcurrentHashMap<>();
        /**
         * The session instance this shadow handles, used as the map key.
         */
        @RealObject private CameraCaptureSessionImpl session;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            repeating.put(session, request);
            // The request is recorded before the default handling, so it stays in the map even if
            // super throws.
            return super.setRepeatingRequest(request, callback, handler);
        }

        @Implementation
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback)
                throws CameraAccessException {
            repeating.put(session, request);
            return super.setSingleRepeatingRequest(request, executor, callback);
        }

        @Implementation
        protected void close() {
            repeating.remove(session);
            super.close();
        }
    }

    /** The phone's keyguard answers a dismiss request to its callback, if any (Robolectric's calls a missing one). */
    @Implements(KeyguardManager.class)
    public static class PhoneKeyguard extends ShadowKeyguardManager {
        @Implementation
        protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
            // The anonymous callback overrides nothing, so each of its callback methods does
            // nothing.
            super.requestDismissKeyguard(activity, callback != null ? callback : new KeyguardManager.KeyguardDismissCallback() {});
        }
    }

    /** A JS promise: prints what it settles with. */
    private static final class Printed implements Promise {
        private final String call;

        /**
         * call holds the step's spec text, so each result line names the call that produced it.
         */
        Printed(String call) { this.call = call; }

        @Override public void resolve(Object value) { say("promise of " + call + " resolved: " + value); }
        @Override public void reject(String code, String message) { say("promise of " + call + " rejected: " + code + " " + message); }
        /**
         * Every reject form ends in reject(code, message). A throwable alone becomes its string
         * form under code ERROR, and a message given with a throwable drops the throwable.
         */
        @Override public void reject(String code, Throwable t) { reject(code, String.valueOf(t)); }
        @Override public void reject(String code, String message, Throwable t) { reject(code, message); }
        @Override public void reject(Throwable t) { reject("ERROR", String.valueOf(t)); }
    }
}
