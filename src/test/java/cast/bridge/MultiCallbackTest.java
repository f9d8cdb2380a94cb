/*
 * Exercises MultiCallback, which picks its behaviour from an integer type and two payload objects.
 * The tests cover creating an instance without running any constructor, applying window insets to
 * a bottom-sheet view, and sending remote calls whose parcels are read back. They also cover
 * converting one Gson response body, a cached settings lookup through a content provider, and
 * setting up the global media router for output switching. Every test builds fresh objects on the
 * Robolectric application context, but the settings cache and the media router are static and
 * carry state between calls.
 */
package cast.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.billing.BottomSheetInsetsSettings;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.internal.auth.AuthProxyClient;
import com.google.android.gms.internal.auth.AccountApiClient;
import com.google.android.gms.internal.auth.AuthProxyService;
import com.google.android.gms.internal.auth.AccountService;
import com.google.android.gms.internal.auth.AccountTokenRequest;
import com.google.android.gms.internal.auth.GservicesCache;
import com.google.android.gms.internal.auth.ScopedAuthClient;
import com.google.android.gms.internal.cast.CastFeature;
import com.google.android.gms.internal.cast.CastFeatureUsage;
import com.google.android.gms.internal.cast.OutputSwitcherSetup;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import identity.IdentityClient;
import identity.IdentityRequest;
import identity.IdentityService;

import java.util.LinkedHashSet;

import k1.InsetsByType;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testing.FakeService;
import testing.RowsProvider;

import viewcompat.WindowInsetsCompat;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The constructor throws, so an instance returned by construct proves no constructor ran,
     * which leaves name null.
     */
    static class NoDefaultConstructor {
        final String name;

        NoDefaultConstructor(String name) {
            throw new IllegalStateException("not to be called");
        }
    }

    @Test
    public void constructsWithoutRunningAConstructor() {
        Object made = new MultiCallback(0, NoDefaultConstructor.class, null).construct();
        assertNull(((NoDefaultConstructor) made).name);
        try {
            // An interface cannot be instantiated, so construct is expected to throw a
            // RuntimeException naming the type.
            new MultiCallback(0, Runnable.class, null).construct();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Unable to create instance of interface java.lang.Runnable"));
        }
    }

    @Test
    public void appliesWindowInsetsToTheBottomSheet() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.n = behavior.o = behavior.p = behavior.r = behavior.t = true;
        BottomSheetInsetsSettings holder = new BottomSheetInsetsSettings();
        holder.behavior = behavior;
        holder.applyGestureInsets = true;
        // Without FLAG_SUPPORTS_RTL the later RTL layout direction would not take effect, and the
        // start/end swap could not be seen.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View sheet = new View(context);
        new FrameLayout(context).addView(sheet, new FrameLayout.LayoutParams(10, 10));
        WindowInsetsCompat insets = new WindowInsetsCompat(new InsetsByType()
                .set(7, new d1.Insets(24, 10, 12, 30)).set(32, new d1.Insets(0, 0, 0, 40)));
        // The relative paddings map as start 16, top 0, end 8, bottom 4. In LTR, left becomes 16 +
        // 24 = 40, right 8 + 12 = 20 and bottom 4 + 30 = 34.
        MultiCallback callback = new MultiCallback(0, holder, new d2.RelativePadding(16, 0, 8, 4));

        // The same insets object is returned.
        assertSame(insets, callback.onApplyWindowInsets(sheet, insets));
        assertEquals(40, sheet.getPaddingLeft());
        assertEquals(20, sheet.getPaddingRight());
        assertEquals(34, sheet.getPaddingBottom());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        assertEquals(24, margins.leftMargin);
        assertEquals(0, margins.rightMargin);
        assertEquals(10, margins.topMargin);
        assertEquals(10, behavior.v);
        assertEquals(30, behavior.u);
        assertEquals(40, behavior.l);
        // One call produces exactly one update on the behavior.
        assertEquals(1, behavior.updates);

        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        callback.onApplyWindowInsets(sheet, insets);
        // In RTL start and end swap sides, so left becomes 8 + 24 = 32 and right 16 + 12 = 28.
        assertEquals(32, sheet.getPaddingLeft());
        assertEquals(28, sheet.getPaddingRight());
    }

    /**
     * Types 0 and 1 use IdentityClient, 2 uses AuthProxyClient and every other type uses
     * AccountApiClient. The task result must read "answer" followed by the first transaction code
     * the FakeService received.
     */
    private FakeService call(int type, Object first, Object second) {
        FakeService service = new FakeService();
        ApiClient client = type < 2 ? new IdentityClient(context, new IdentityService(service, "svc"))
                : type == 2 ? new AuthProxyClient(context, new AuthProxyService(service, "svc")) : new AccountApiClient(context, new AccountService(service, "svc"));
        TaskCompletionSource source = new TaskCompletionSource();
        new MultiCallback(type, first, second).execute(client, source);
        assertEquals("answer " + service.codes.get(0), source.getTask().getResult());
        return service;
    }

    @Test
    public void remoteCallsSendTheirRequestUnderTheirCode() {
        IdentityRequest session = new IdentityRequest();
        session.sessionId = "session-1";
        GetPhoneNumberHintIntentRequest hint = GetPhoneNumberHintIntentRequest.builder().build();
        FakeService phone = call(0, session, hint);
        assertEquals(4, (int) phone.codes.get(0));
        // The parcel holds the callback binder, an int 1, the parcelled hint, the session id,
        // another int 1, and nothing after that.
        phone.last.readStrongBinder();
        assertEquals(1, phone.last.readInt());
        assertEquals(hint, GetPhoneNumberHintIntentRequest.CREATOR.createFromParcel(phone.last));
        assertEquals("session-1", phone.last.readString());
        assertEquals(1, phone.last.readInt());
        assertEquals(0, phone.last.dataAvail());

        // The transaction code depends on type: 1 and 2 send code 1, 4 sends 3, 5 sends 6, 6 sends
        // 2, and 3 sends 4.
        assertEquals(1, (int) call(1, session, BeginSignInRequest.builder().build()).codes.get(0));
        assertEquals(1, (int) call(2, null, new ProxyRequest.Builder("https://example.org/").build()).codes.get(0));
        assertEquals(3, (int) call(4, null, "scope").codes.get(0));
        assertEquals(6, (int) call(5, null, new Account("a@example.org", "com.google")).codes.get(0));
        assertEquals(2, (int) call(6, null, new AccountTokenRequest("a@example.org", "scope")).codes.get(0));
        assertEquals(4, (int) call(3, null, new AccountChangeEventsRequest().setAccountName("a@example.org")).codes.get(0));
    }

    static class Name {
        String value;
    }

    @Test
    public void convertsOneJsonDocument() throws Exception {
        // The reader is lenient, so rejecting trailing content after the first document comes from
        // convert's own full-consumption check.
        Gson gson = new GsonBuilder().setLenient().create();
        MultiCallback converter = new MultiCallback(0, gson, gson.getAdapter(Name.class));
        MediaType json = MediaType.get("application/json");
        assertEquals("x", ((Name) converter.convert(ResponseBody.create("{\"value\":\"x\"}", json))).value);
        try {
            converter.convert(ResponseBody.create("{\"value\":\"x\"} {}", json));
            fail();
        } catch (JsonIOException e) {
            assertEquals("JSON document was not fully consumed.", e.getMessage());
        }
    }

    @Test
    public void settingsLookupIsCachedUntilTheProviderChanges() throws Exception {
        Robolectric.setupContentProvider(RowsProvider.class, GservicesCache.CONTENT_URI.getAuthority());
        RowsProvider.queries = 0;
        // A row is returned only for the key "present", and its value embeds the running query
        // count, so a cached answer can be told apart from a fresh one.
        RowsProvider.rows = (cursor, args) -> {
            if (args[0].equals("present")) {
                cursor.addRow(new Object[]{"present", "value " + RowsProvider.queries});
            }
        };
        // The string cache is static and is cleared so earlier lookups cannot answer this test.
        GservicesCache.stringCache = null;
        LinkedHashSet<String> scopes = new LinkedHashSet<>();
        scopes.add("profile");
        ScopedAuthClient loader = new ScopedAuthClient(context, null, scopes);

        // The first "present" lookup runs query 1, the repeat is served from cache, and "absent"
        // queries once with its null cached too, giving 2 queries in all.
        assertEquals("value 1", new MultiCallback(0, loader, "present").queryAll());
        assertEquals("value 1", new MultiCallback(0, loader, "present").queryAll());
        assertNull(new MultiCallback(0, loader, "absent").queryAll());
        assertNull(new MultiCallback(0, loader, "absent").queryAll());
        assertEquals(2, RowsProvider.queries);

        // A change notification on CONTENT_URI invalidates the cache, so the next lookup runs
        // query 3.
        context.getContentResolver().notifyChange(GservicesCache.CONTENT_URI, null);
        assertEquals("value 3", new MultiCallback(0, loader, "present").queryAll());
    }

    @Test
    public void outputSwitcherSetsUpTheRouter() {
        OutputSwitcherSetup controller = new OutputSwitcherSetup();
        controller.router = new Object();
        controller.castOptions = new ga.CastTransferOptions();
        controller.castOptions.transferToLocalEnabled = true;
        controller.castOptions.outputSwitcherEnabled = true;
        controller.transferController = new com.google.android.gms.internal.cast.SessionTransferController(new Handler(Looper.getMainLooper()));
        ga.CastTransferOptions castOptions = new ga.CastTransferOptions();
        castOptions.sessionTransferEnabled = true;

        // A result Bundle without the output-switcher flag leaves the output switcher enabled.
        new MultiCallback(0, controller, castOptions).onComplete(Tasks.forResult(new Bundle()));
        v4.GlobalMediaRouter router = v4.MediaRouter.getGlobalRouter();
        assertTrue(router.params.mediaTransferEnabled && router.params.outputSwitcherEnabled && router.params.transferToLocalEnabled);
        v4.RouteProvider provider = router.systemProvider;
        assertTrue(provider instanceof v4.SystemRouteProvider);
        assertSame(provider, router.providers.get(0).provider);
        // The discovery request stays pending until the main looper runs its queued work.
        assertTrue(provider.discoveryRequestPending);
        ShadowLooper.idleMainLooper();
        assertFalse(provider.discoveryRequestPending);
        assertSame(controller.transferController, router.transferListener.transferController);
        assertTrue(CastFeatureUsage.used.contains(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED));

        Bundle off = new Bundle();
        // An explicit false flag turns media transfer off and removes the system route provider.
        off.putBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED", false);
        new MultiCallback(0, controller, castOptions).onComplete(Tasks.forResult(off));
        assertFalse(router.params.mediaTransferEnabled);
        assertNull(router.systemProvider);
        assertTrue(router.providers.isEmpty());
    }
}
