package cast.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import app.billing.p0_2;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.internal.auth.a0_2;
import com.google.android.gms.internal.auth.b4_2;
import com.google.android.gms.internal.auth.c0_2;
import com.google.android.gms.internal.auth.d4_2;
import com.google.android.gms.internal.auth.n0_2;
import com.google.android.gms.internal.auth.s0_2;
import com.google.android.gms.internal.auth.x0_2;
import com.google.android.gms.internal.cast.j1_2;
import com.google.android.gms.internal.cast.j2_2;
import com.google.android.gms.internal.cast.q_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

import identity.IdentityClient;
import identity.IdentityRequest;
import identity.IdentityService;

import java.util.LinkedHashSet;

import k1.y1_2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import viewcompat.WindowInsetsCompat;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static class NoDefaultConstructor {
        final String name;

        NoDefaultConstructor(String name) {
            throw new IllegalStateException("not to be called");
        }
    }

    @Test
    public void constructsWithoutRunningAConstructor() {
        Object made = new MultiCallback(0, NoDefaultConstructor.class, null).construct();
        assertTrue(made instanceof NoDefaultConstructor);
        assertNull(((NoDefaultConstructor) made).name);
        try {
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
        p0_2 holder = new p0_2();
        holder.b = behavior;
        holder.a = true;
        context.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL;
        View sheet = new View(context);
        new FrameLayout(context).addView(sheet, new FrameLayout.LayoutParams(10, 10));
        WindowInsetsCompat insets = new WindowInsetsCompat(new y1_2()
                .set(7, new d1.c_2(24, 10, 12, 30)).set(32, new d1.c_2(0, 0, 0, 40)));
        MultiCallback callback = new MultiCallback(0, holder, new d2.b_2(16, 0, 8, 4));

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
        assertEquals(1, behavior.updates);

        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        callback.onApplyWindowInsets(sheet, insets);
        assertEquals(32, sheet.getPaddingLeft());
        assertEquals(28, sheet.getPaddingRight());
    }

    /** Plays the remote service: records the call and answers through the callback binder. */
    static class FakeService extends Binder {
        int code;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            data.enforceInterface("svc");
            IBinder callback = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            answer.writeValue("answer " + code);
            try {
                callback.transact(1, answer, null, 0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            answer.recycle();
            reply.writeNoException();
            return true;
        }
    }

    private FakeService call(int type, Object first, Object second, boolean identity) throws Exception {
        FakeService service = new FakeService();
        com.google.android.gms.common.api.g_2 client = identity
                ? new IdentityClient(context, new IdentityService(service, "svc"))
                : type == 2 ? new a0_2(context, new c0_2(service, "svc")) : new b4_2(context, new d4_2(service, "svc"));
        TaskCompletionSource source = new TaskCompletionSource();
        new MultiCallback(type, first, second).g(client, source);
        assertEquals("answer " + service.code, source.getTask().getResult());
        return service;
    }

    @Test
    public void remoteCallsSendTheirRequestUnderTheirCode() throws Exception {
        IdentityRequest session = new IdentityRequest();
        session.sessionId = "session-1";
        assertEquals(4, call(0, session, GetPhoneNumberHintIntentRequest.builder().build(), true).code);
        assertEquals(1, call(1, session, BeginSignInRequest.builder().build(), true).code);
        assertEquals(1, call(2, null, new ProxyRequest.Builder("https://example.org/").build(), false).code);
        assertEquals(3, call(4, null, "scope", false).code);
        assertEquals(6, call(5, null, new Account("a@example.org", "com.google"), false).code);
        assertEquals(2, call(6, null, new n0_2("a@example.org", "scope"), false).code);
        assertEquals(4, call(3, null, new AccountChangeEventsRequest().setAccountName("a@example.org"), false).code);
    }

    @Test
    public void phoneHintParcelCarriesRequestSessionAndOptions() {
        IdentityRequest session = new IdentityRequest();
        session.sessionId = "session-1";
        GetPhoneNumberHintIntentRequest request = GetPhoneNumberHintIntentRequest.builder().build();
        Parcel[] sent = new Parcel[1];
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("svc");
                data.readStrongBinder();
                assertEquals(1, data.readInt());
                assertEquals(request, GetPhoneNumberHintIntentRequest.CREATOR.createFromParcel(data));
                assertEquals("session-1", data.readString());
                assertEquals(1, data.readInt());
                assertEquals(0, data.dataAvail());
                sent[0] = data;
                reply.writeNoException();
                return true;
            }
        };
        new MultiCallback(0, session, request).g(new IdentityClient(context, new IdentityService(service, "svc")), new TaskCompletionSource());
        assertTrue(sent[0] != null);
    }

    static class Name {
        String value;
    }

    @Test
    public void convertsOneJsonDocument() throws Exception {
        Gson gson = new GsonBuilder().setLenient().create();
        TypeAdapter<Name> adapter = gson.getAdapter(Name.class);
        MultiCallback converter = new MultiCallback(0, gson, adapter);
        MediaType json = MediaType.get("application/json");
        assertEquals("x", ((Name) converter.b(ResponseBody.create("{\"value\":\"x\"}", json))).value);
        try {
            converter.b(ResponseBody.create("{\"value\":\"x\"} {}", json));
            fail();
        } catch (JsonIOException e) {
            assertEquals("JSON document was not fully consumed.", e.getMessage());
        }
    }

    public static class SettingsProvider extends ContentProvider {
        static int queries;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            if (args[0].equals("present")) {
                cursor.addRow(new Object[]{"present", "value " + queries});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void settingsLookupIsCachedUntilTheProviderChanges() throws Exception {
        Robolectric.setupContentProvider(SettingsProvider.class, s0_2.a.getAuthority());
        SettingsProvider.queries = 0;
        s0_2.e = null;
        LinkedHashSet<String> scopes = new LinkedHashSet<>();
        scopes.add("profile");
        x0_2 loader = new x0_2(context, null, scopes);

        assertEquals("value 1", new MultiCallback(0, loader, "present").c());
        assertEquals("value 1", new MultiCallback(0, loader, "present").c());
        assertNull(new MultiCallback(0, loader, "absent").c());
        assertNull(new MultiCallback(0, loader, "absent").c());
        assertEquals(2, SettingsProvider.queries);

        context.getContentResolver().notifyChange(s0_2.a, null);
        assertEquals("value 3", new MultiCallback(0, loader, "present").c());
    }

    @Test
    public void outputSwitcherSetsUpTheRouter() {
        com.google.android.gms.internal.cast.r_2 controller = new com.google.android.gms.internal.cast.r_2();
        controller.c = new Object();
        controller.d = new ga.c_2();
        controller.d.k = true;
        controller.d.j = true;
        controller.f = new com.google.android.gms.internal.cast.v_2(new android.os.Handler(android.os.Looper.getMainLooper()));
        ga.c_2 castOptions = new ga.c_2();
        castOptions.m = true;

        new MultiCallback(0, controller, castOptions).onComplete(Tasks.forResult(new Bundle()));
        v4.g_2 router = v4.f0_2.c();
        assertTrue(router.p.b && router.p.c && router.p.d);
        v4.v_2 provider = router.e;
        assertTrue(provider instanceof v4.m_2);
        assertSame(provider, router.i.get(0).a);
        assertTrue(provider.f);
        ShadowLooper.idleMainLooper();
        assertFalse(provider.f);
        q_2 transfer = router.A;
        assertSame(controller.f, transfer.a);
        assertTrue(j2_2.used.contains(j1_2.CAST_TRANSFER_TO_LOCAL_ENABLED));

        Bundle off = new Bundle();
        off.putBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED", false);
        new MultiCallback(0, controller, castOptions).onComplete(Tasks.forResult(off));
        assertFalse(router.p.b);
        assertNull(router.e);
        assertTrue(router.i.isEmpty());
    }
}
