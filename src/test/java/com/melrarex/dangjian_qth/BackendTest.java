package com.melrarex.dangjian_qth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrarex.dangjian_qth.ui.activity.LoginActivity_;
import com.melrarex.dangjian_qth.ui.activity.LoginInputActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;

/** Runs each test against a fresh stand-in backend on the address Project.properties names. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The port is the one Project.properties names: wait while another test run on this machine holds it.
        for (int i = 0; ; i++) {
            try {
                backend = Backend.start(18765);
                return;
            } catch (java.net.BindException e) {
                if (i > 3000) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // answers still on their way belong to this test: let them fail here, not in the next test
        Thread.sleep(100);
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
        }
        // ORMLite keeps its database helper in a static: close it so the next test's application opens its own database
        java.lang.reflect.Field count = com.j256.ormlite.android.apptools.OpenHelperManager.class.getDeclaredField("instanceCount");
        count.setAccessible(true);
        for (int n = count.getInt(null); n > 0; n--) {
            com.j256.ormlite.android.apptools.OpenHelperManager.releaseHelper();
        }
    }

    /** Runs the main looper until the condition holds (background threads and HTTP calls finish meanwhile). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected Activity startLauncher() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        return Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    /** Logs in on the login screen and returns the screen it opens (null if none). */
    protected String login(String user, String password) {
        Activity input = Robolectric.buildActivity(LoginInputActivity_.class).setup().get();
        ((EditText) input.findViewById(R.id.login_username)).setText(user);
        ((EditText) input.findViewById(R.id.login_password)).setText(password);
        ShadowToast.reset();
        input.findViewById(R.id.btn_login).performClick();
        final Intent[] opened = new Intent[1];
        final String[] toast = new String[1];
        waitFor(() -> (opened[0] = next(input)) != null || (toast[0] = ShadowToast.getTextOfLatestToast()) != null);
        return target(opened[0]);
    }

    protected static boolean LoadingShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    protected static TextView findText(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static View[] buttons(View root) {
        List<View> list = new ArrayList<>();
        collectClickable(root, list);
        return list.toArray(new View[0]);
    }

    protected static void collectClickable(View v, List<View> list) {
        if (v.hasOnClickListeners()) {
            list.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectClickable(((ViewGroup) v).getChildAt(i), list);
            }
        }
    }

    /** Clicks the nearest clickable view holding the text, then runs what the click posted. */
    protected static void tap(View root, String text) {
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown button labelled exactly label under v. */
    protected static void press(View v, String label) {
        for (View b : buttons(v)) {
            if (b instanceof TextView && label.equals(((TextView) b).getText().toString()) && b.isShown()) {
                b.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** A GET through the app's HTTP layer; waits for its answer. */
    protected static AjaxJson get(String url, Map<String, String> params) {
        AjaxJson[] r = new AjaxJson[1];
        BaseHttpUtils.HttpGet(url, params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson j) {
                r[0] = j;
            }
        });
        waitFor(() -> r[0] != null);
        return r[0];
    }

    /** A server page the app opens in its web screen, as the web view loads it with the login cookie: POSTs the form fields when given. */
    protected static String web(String url, String... fields) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        okhttp3.Request.Builder req = new okhttp3.Request.Builder().url(com.melrarex.dangjian_qth.application.MyApplication.app.url.getBaseUrl() + url);
        try (okhttp3.Response r = com.melrarex.dangjian_qth.application.MyApplication.app.client.newCall(fields.length > 0 ? req.post(form.build()).build() : req.build()).execute()) {
            return r.body().string();
        }
    }

    /** A table of the stand-in backend's data. */
    @SuppressWarnings("unchecked")
    protected List<JSONObject> table(String name) throws Exception {
        java.lang.reflect.Field f = Backend.class.getDeclaredField("db");
        f.setAccessible(true);
        return ((Map<String, List<JSONObject>>) f.get(backend)).get(name);
    }

    protected JSONObject byId(String t, String id) throws Exception {
        for (JSONObject o : table(t)) if (id.equals(o.getString("id"))) return o;
        return null;
    }
}
