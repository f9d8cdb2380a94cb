package referrer;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import app.dispatch3.DispatchTask;

/**
 * The install-referrer state listener: once the connection is set up (response 0), the referrer
 * is read on a worker thread.
 */
public class InstallReferrerHolder implements InvocationHandler {
    public final Object client;

    public InstallReferrerHolder(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onInstallReferrerSetupFinished")) {
            int responseCode = (Integer) args[0];
            if (responseCode == 0) {
                new Thread(new DispatchTask(23, this)).start();
            } else {
                Log.d("InstallReferrerState", "response " + responseCode);
            }
        }
        return null;
    }
}
