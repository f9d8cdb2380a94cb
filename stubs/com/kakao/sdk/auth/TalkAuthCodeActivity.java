// Stand-in for the Kakao SDK (a sign-in service): the activity that receives the login result ends itself.
package com.kakao.sdk.auth;

import android.app.Activity;

public class TalkAuthCodeActivity extends Activity {
    public static void h(TalkAuthCodeActivity activity, Object result) {
        activity.finish();
    }
}
