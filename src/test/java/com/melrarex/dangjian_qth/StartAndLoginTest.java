/*
 * Robolectric tests that drive the launcher, login form, settings screen and portal against the
 * backend set up by BackendTest, checking which activity each path starts and what login state
 * ends up in MyApplication.app.sp. Most tests start the launcher or log in through base-class
 * helpers, wait for background work to settle, then inspect the next started intent, toasts and
 * stored preferences. isLogin holds "1" while a user is logged in and "-1" otherwise.
 */
package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.activity.LoginInputActivity_;
import com.melrarex.dangjian_qth.ui.activity.Main2Activity_;
import com.melrarex.dangjian_qth.ui.activity.Main3Activity_;
import com.melrarex.dangjian_qth.ui.activity.MainActivity_;
import com.melrarex.dangjian_qth.ui.activity.SettingActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;


/** Start, log in, guest, log out. */
public class StartAndLoginTest extends BackendTest {

    @Test
    public void startWithoutLoginShowsLoginAndGuestButtons() {
        Activity launcher = startLauncher();
        // The loading indicator covers the startup check, so the buttons and the absence of a next
        // activity are only meaningful after it disappears.
        waitFor(() -> !LoadingShowing());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.login_youke).getVisibility());
        assertNull(next(launcher));
    }

    @Test
    public void startWithStoredLoginOpensTheUsersMainScreen() {
        // Seeds a stored login for the phone-number account, so the launcher skips the form,
        // finishes itself and routes as a fresh login of that account would.
        MyApplication.app.sp.edit().isLogin().put("1").id().put("u2").username().put("13800000001").apply();
        Activity launcher = startLauncher();
        waitFor(() -> launcher.isFinishing());
        assertEquals(Main2Activity_.class.getName(), target(next(launcher)));
    }

    @Test
    public void newerVersionDownloadsTheApkAndHandsItToTheInstaller() {
        // The backend reports 2.0, so the launcher offers an update; the wait matches the dialog
        // text naming 2.0 because the dialog only appears after the version check returns.
        backend.setLatestVersion("2.0");
        startLauncher();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本为2.0") != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // the second button downloads
        View[] buttons = buttons(update.getWindow().getDecorView());
        buttons[1].performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The download runs asynchronously, so the install intent is awaited rather than read at
        // once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed to the installer as a content URI from the app's own provider
        // authority.
        assertEquals("com.melrarex.dangjian_qth.provider", install.getData().getAuthority());
    }

    @Test
    public void loginRoutesByUserNameAndRemembersTheAccount() {
        // The target screen depends on the account: zhangsan opens MainActivity_, a phone number
        // Main2Activity_, wt_user1 Main3Activity_.
        assertEquals(MainActivity_.class.getName(), login("zhangsan", "123456"));
        assertEquals("zhangsan", MyApplication.app.sp.username().get());
        assertEquals("1", MyApplication.app.sp.isLogin().get());
        // Each successful login saves the account locally, one record per distinct user, hence 1
        // here and 3 after three accounts.
        assertEquals(1, MyApplication.app.dbUtils.findLocalUser(null).size());
        assertEquals(Main2Activity_.class.getName(), login("13800000001", "123456"));
        assertEquals(Main3Activity_.class.getName(), login("wt_user1", "123456"));
        assertEquals(3, MyApplication.app.dbUtils.findLocalUser(null).size());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsStayWithAMessage() {
        // A null result means no activity was started; the reason is shown only as a toast.
        assertNull(login("zhangsan", "bad"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(login("", "123456"));
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(login("zhangsan", ""));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts changed the stored login state.
        assertEquals("-1", MyApplication.app.sp.isLogin().get());
    }

    @Test
    public void guestOpensThePortal() {
        Activity launcher = startLauncher();
        launcher.findViewById(R.id.login_youke).performClick();
        // The guest button goes to the portal without any credentials.
        assertEquals(Main3Activity_.class.getName(), target(next(launcher)));
    }

    @Test
    public void logoutFromSettingsEndsTheLogin() {
        login("zhangsan", "123456");
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        settings.findViewById(R.id.btn_exit).performClick();
        assertEquals(LoginInputActivity_.class.getName(), target(next(settings)));
        assertTrue(settings.isFinishing());
        assertEquals("-1", MyApplication.app.sp.isLogin().get());
        // With the login cleared, the launcher stays open instead of forwarding.
        Activity launcher = startLauncher();
        waitFor(() -> !LoadingShowing());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void logoutFromThePortal() {
        login("wt_user1", "123456");
        Activity portal = Robolectric.buildActivity(Main3Activity_.class).setup().get();
        press(portal.getWindow().getDecorView(), "退出登录");
        assertEquals(LoginInputActivity_.class.getName(), target(next(portal)));
        // Logging out from the portal also clears the stored user id.
        assertEquals("", MyApplication.app.sp.id().get());
    }

}
