/*
 * Exercises the "我的" side of the app against the test backend: profile photo and contact changes,
 * password changes, the check-in calendar, points by year, settings switches and push messages.
 * Most tests log in through the inherited login helper and open a screen by clicking a row of the
 * main screen (open). They then drive its widgets and read the outcome back from the app's shared
 * preferences (app().sp) or straight from the backend over HTTP (get). Asynchronous UI work is
 * awaited with waitFor on something visible, such as a toast, a finishing activity or an adapter
 * count. update clears the toast record before each click, so a toast from an earlier step cannot
 * end its wait.
 */
package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.activity.CheckInActivity_;
import com.melrarex.dangjian_qth.ui.activity.InfoNotifyActivity_;
import com.melrarex.dangjian_qth.ui.activity.LoginInputActivity_;
import com.melrarex.dangjian_qth.ui.activity.MainActivity_;
import com.melrarex.dangjian_qth.ui.activity.MyIntegralActivity_;
import com.melrarex.dangjian_qth.ui.activity.SettingActivity_;
import com.melrarex.dangjian_qth.ui.activity.UpdateUserInfoActivity_;
import com.melrarex.dangjian_qth.ui.activity.UserInfoActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.suke.widget.SwitchButton;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;


/** Profile and its changes, check-in, points, settings, push messages. */
public class MeTest extends BackendTest {

    /**
     * Static application instance whose sp, url, dbUtils and client fields the tests read and
     * write directly.
     */
    private static MyApplication app() {
        return MyApplication.app;
    }

    /** Logs in, opens the user's main screen and clicks a row of its "我的" page; builds the screen it opens. */
    private <T extends Activity> T open(String user, int row, Class<T> screen) throws Exception {
        // login returns the class name of the screen that follows a successful login. That class
        // is built and taken through setup, so its rows exist before one is clicked.
        Activity main = Robolectric.buildActivity(Class.forName(login(user, "123456")).asSubclass(Activity.class)).setup().get();
        main.findViewById(row).performClick();
        Intent intent = next(main);
        // next yields the intent the click started. Checking its target first makes a row that
        // leads elsewhere fail here, not later inside an unrelated screen.
        assertEquals(screen.getName(), target(intent));
        // The screen is built from the very intent the row started, so every extra the row put on
        // it reaches the screen as in the app.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the change screen (new value, repeat, login password) and sends it. */
    private static void update(Activity a, String value, String again, String pwd) {
        ((EditText) a.findViewById(R.id.text_info)).setText(value);
        ((EditText) a.findViewById(R.id.text_info_newpsw)).setText(again);
        ((EditText) a.findViewById(R.id.login_password)).setText(pwd);
        // Without this reset the wait below could be ended at once by a toast left over from an
        // earlier update call.
        ShadowToast.reset();
        a.findViewById(R.id.btn_update).performClick();
        // A change either closes the screen or shows a toast. Either one ends the wait, and the
        // caller asserts which of the two happened.
        waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    private static Activity updater(String type) {
        // Opens the change screen directly with the "type" extra, e.g. "phone" or "email", without
        // walking through the profile rows.
        return Robolectric.buildActivity(UpdateUserInfoActivity_.class,
                new Intent().putExtra("type", type)).setup().get();
    }

    private static void dialogButton(int i) {
        // The latest dialog must be showing before its buttons are read. buttons returns the decor
        // view's buttons in order, so i = 1 is the second one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        buttons(ShadowDialog.getLatestDialog().getWindow().getDecorView())[i].performClick();
    }

    private static byte[] get(String path) throws Exception {
        // Reads the path from the backend's base URL with a plain URL stream, outside the app's
        // own client, so the test sees what the server stored.
        try (InputStream in = new URL(app().url.getBaseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void profileChangesPhotoAndMobile() throws Exception {
        Activity info = open("zhangsan", R.id.user_layout, UserInfoActivity_.class);
        assertEquals("第一党支部", text(info, R.id.text_orgname));
        assertEquals("13900000011", text(info, R.id.txt_phone));

        info.findViewById(R.id.selectImg_layout).performClick();
        Intent pick = next(info);
        assertEquals(ImgSelActivity.class.getName(), target(pick));
        File photo = new File(info.getCacheDir(), "me.png");
        // Seven bytes are written so that the copy served back by the server can be compared by
        // exact length.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picker's answer is delivered as a "result" string list holding the file's path,
        // which is what starts the upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The stored photo path gains the /upload/photo/u1_ prefix only once the upload has
        // finished. The served file must then be exactly the seven bytes written.
        waitFor(() -> app().sp.userImg().get().startsWith("/upload/photo/u1_"));
        assertEquals(7, get(app().sp.userImg().get()).length);

        info.findViewById(R.id.layout_phone).performClick();
        Intent edit = next(info);
        Activity mobile = Robolectric.buildActivity(UpdateUserInfoActivity_.class, edit).setup().get();
        assertEquals("13900000011", text(mobile, R.id.text_info));
        // The repeat field stays empty because only the password change screen checks it.
        update(mobile, "13911112222", "", "123456");
        assertTrue(mobile.isFinishing());
        // Even with RESULT_CANCELED the profile shows the new number, so its refresh does not
        // depend on the result code.
        shadowOf(info).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("13911112222", text(info, R.id.txt_phone));
        // Logging in again reloads the profile from the server. The stored mobile therefore proves
        // that the backend saved it, not just the local preferences.
        login("zhangsan", "123456");
        assertEquals("13911112222", app().sp.mobile().get());
    }

    @Test
    public void eachChangeSendsItsOwnFieldAndKeepsTheOthers() {
        login("zhangsan", "123456");
        // Two separate changes, phone then email, each sent through its own change screen.
        update(updater("phone"), "010-1234", "", "123456");
        update(updater("email"), "z@x.cn", "", "123456");
        login("zhangsan", "123456");
        assertEquals("010-1234", app().sp.phone().get());
        assertEquals("z@x.cn", app().sp.email().get());
        // After logging in again both new values are present, and the mobile still holds its seed
        // value, so neither change overwrote the other fields.
        assertEquals("13900000011", app().sp.mobile().get());
    }

    @Test
    public void passwordChangeChecksAndErrorsFromTheServer() throws Exception {
        Activity settings = open("zhangsan", R.id.setting_layout, SettingActivity_.class);
        settings.findViewById(R.id.layout_pwd).performClick();
        Activity pwd = Robolectric.buildActivity(UpdateUserInfoActivity_.class, next(settings)).setup().get();
        // Only the password type shows the repeat row, layout_again.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.layout_again).getVisibility());
        // Three refusals in turn: a repeat that differs, a wrong old password, and a
        // three-character new password that ends in 密码修改失败.
        update(pwd, "654321", "654320", "123456");
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        update(pwd, "654321", "654321", "bad");
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        update(pwd, "654", "654", "123456");
        assertEquals("密码修改失败", ShadowToast.getTextOfLatestToast());
        backend.stop();                                  // a restarted server knows no session
        startBackend();
        update(pwd, "654321", "654321", "123456");
        // With the session gone, the same valid request fails with 用户信息修改失败 instead of changing
        // anything.
        assertEquals("用户信息修改失败", ShadowToast.getTextOfLatestToast());
        login("zhangsan", "123456");
        update(pwd, "654321", "654321", "123456");
        // After a fresh login the change succeeds. The screen then starts the login screen and
        // isLogin is set to "-1".
        assertEquals(LoginInputActivity_.class.getName(), target(next(pwd)));
        assertEquals("-1", app().sp.isLogin().get());
        // Logging in with the new password yields a screen name, so the server saved it.
        assertNotNull(login("zhangsan", "654321"));
    }

    private static ViewPager checkIn(Activity check) {
        ViewPager pager = check.findViewById(R.id.viewpager);
        // Callers rely on exactly three month pages, with the last child being the current month.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        return pager;
    }

    @Test
    public void checkInShowsTheMonthsWithTodayLast() throws Exception {
        ViewPager pager = checkIn(open("zhangsan", R.id.checkin_layout, CheckInActivity_.class));
        // Index 2 is the last of the three pages, so the current month is the one selected.
        assertEquals(2, pager.getCurrentItem());
        Calendar now = Calendar.getInstance();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull(findText(page, String.format("%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)));
        assertNotNull(findText(page, "已连续签到：1天"));
        // a past month's own calendar: 1 June 2024 is a Saturday, June has 30 days
        GridView june = ((View) findText(pager, "2024年06月").getParent().getParent()).findViewById(R.id.gv_calendar);
        // The grid starts with a seven-cell weekday row, then one blank per weekday before the
        // 1st. With Sunday first and 1 June on a Saturday that is six blanks, so day 1 sits at 7 +
        // 6 = 13 and the count is 13 + 30 = 43.
        assertEquals(1, june.getAdapter().getItem(7 + 6));
        assertEquals(7 + 6 + 30, june.getAdapter().getCount());
    }

    @Test
    public void checkInCountsADayOnceAndMarksItOnTheCalendar() {
        login("zhangsan", "123456");
        // The first opening performs today's check-in. The second opening shows that the streak
        // stays at one day, so the day is counted once.
        checkIn(Robolectric.buildActivity(CheckInActivity_.class).setup().get());
        ViewPager pager = checkIn(Robolectric.buildActivity(CheckInActivity_.class).setup().get());
        View page = pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull(findText(page, "已连续签到：1天"));
        GridView grid = page.findViewById(R.id.gv_calendar);
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int first = 7 + c.get(Calendar.DAY_OF_WEEK) - 1;  // weekday row, then blanks up to the 1st (Sunday first)
        // The cell before the 1st is a blank whose item is null. If the 1st is a Wednesday,
        // DAY_OF_WEEK is 4, so first = 10 and index 9 is blank.
        assertEquals(null, grid.getAdapter().getItem(first - 1));
        assertEquals(1, grid.getAdapter().getItem(first));
        // Today's cell sits at first + today − 1. For example, first = 10 and today = 15 give
        // index 24.
        View cell = grid.getAdapter().getView(first + today - 1, null, grid);
        assertEquals(String.valueOf(today), ((TextView) cell).getText().toString());
        // A checked-in day has a solid colour background. The 1st is compared against colour 0
        // only when today is not the 1st, since otherwise that cell is today itself.
        assertEquals(0xFFE53935, ((ColorDrawable) cell.getBackground()).getColor());
        if (today > 1) {
            assertEquals(0, ((ColorDrawable) grid.getAdapter().getView(first, null, grid).getBackground()).getColor());
        }
        Activity points = Robolectric.buildActivity(MyIntegralActivity_.class).setup().get();
        // The single check-in creates exactly one points record, and the current total becomes 1.
        waitFor(() -> ((ListView) points.findViewById(R.id.integral_listView)).getAdapter().getCount() == 1);
        assertEquals("1", text(points, R.id.txt_currentjifen));
    }

    @Test
    public void pointsByYearWithDetails() throws Exception {
        Activity points = open("zhangsan", R.id.integral_layout, MyIntegralActivity_.class);
        Spinner years = points.findViewById(R.id.actionbar_spinner_title);
        ListView list = points.findViewById(R.id.integral_listView);
        // The first load has to finish before the year changes, or its result could replace the
        // 2024 list.
        waitFor(() -> !LoadingShowing());
        // The 2024 position is looked up by label, so the order of the year list does not matter.
        // false selects it without animation.
        years.setSelection(((ArrayAdapter<String>) years.getAdapter()).getPosition("2024"), false);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("10", text(points, R.id.txt_zongjifen));      // all years
        assertEquals("8", text(points, R.id.txt_currentjifen));    // 2024
        assertEquals("5", text(points, R.id.txt_currentGiveJifen)); // 2024, 组织奖励 only
        // The first row of the 2024 list is the 组织奖励 entry worth 5 points.
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(row, "组织奖励"));
        assertNotNull(findText(row, "5积分"));
    }

    @Test
    public void settingsSwitchesOrganisationLocationAndCacheClearing() throws Exception {
        Activity settings = open("admin", R.id.setting_layout, SettingActivity_.class);
        ((SwitchButton) settings.findViewById(R.id.wifi_switch_button)).toggle(false);
        assertTrue(app().sp.isWifi().get());
        ((SwitchButton) settings.findViewById(R.id.tishiyin_button)).toggle(false);
        assertFalse(app().sp.isWarningTone().get());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.5);
        here.setLatitude(39.95);
        // A simulated GPS fix gives the location switch coordinates to send.
        shadowOf((LocationManager) settings.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        SwitchButton share = settings.findViewById(R.id.location_btn);
        share.toggle(false);
        // Switching sharing off sets posStatus to "0". Switching it back on sets "1" and stores
        // the simulated longitude.
        waitFor(() -> "0".equals(app().sp.posStatus().get()));
        share.toggle(false);
        waitFor(() -> "1".equals(app().sp.posStatus().get()));
        assertEquals("116.5", app().sp.posX().get());

        // The organisation-location row is visible for admin, the user opened above.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_zuzhi_location).getVisibility());
        settings.findViewById(R.id.layout_zuzhi_location).performClick();
        dialogButton(1);
        waitFor(() -> "组织信息定位成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A nearby query at the same point must list o1 first at distance 0, so the organisation's
        // position was saved as the phone's.
        String near = new String(get("/learn/partyCircleOrgNearby.action?posX=116.5&posY=39.95"), "UTF-8");
        assertTrue(near, near.matches(".*\\[\\{\"orgid\":\"o1\".*\"distance\":0.*"));

        settings.findViewById(R.id.layout_huancun).performClick();
        dialogButton(1);
        assertEquals("缓存清理成功！", ShadowToast.getTextOfLatestToast());
        // After clearing the cache and logging in again, the longitude is still 116.5, so it comes
        // back from the server.
        login("admin", "123456");
        assertEquals("116.5", app().sp.posX().get());
    }

    private static void push(String json) {
        // Hands the JSON to the push library's deliver as a received custom message, the same
        // entry point a real push would use.
        JPushInterface.deliver(app(), JPushInterface.ACTION_MESSAGE_RECEIVED, json);
    }

    /** Pushes a message and returns the notification it shows. */
    private static Notification notified(String json) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first lets size() == 1 and get(0) refer to this message's notification alone.
        nm.cancelAll();
        push(json);
        waitFor(() -> shadowOf(nm).size() == 1);
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void pushMessageOpensItsPage() throws Exception {
        login("zhangsan", "123456");
        Robolectric.buildActivity(MainActivity_.class).setup();
        // With the main screen set up, a msgType 6 message for circle cp2 raises circleCount to 2.
        push("{\"msgType\":\"6\",\"userid\":\"u1\",\"content\":\"cp2\"}");
        waitFor(() -> app().sp.circleCount().get() == 2);
        Notification n = notified("{\"msgType\":\"2\",\"title\":\"T\",\"content\":\"C\",\"url\":\"/notice/1.html\"}");
        // The saved intent of the notification's PendingIntent is what a tap would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebViewCameraActivity_.class.getName(), target(tap));
        Activity page = Robolectric.buildActivity(WebViewCameraActivity_.class, tap).setup().get();
        // The message's relative url is loaded with the backend's base URL in front.
        assertEquals(app().url.getBaseUrl() + "/notice/1.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pushTypesCountCirclesOrNotify() {
        login("zhangsan", "123456");
        assertEquals(1, (int) app().sp.circleCount().get());   // the server's count for circle cp2
        push("{\"msgType\":\"6\",\"userid\":\"u1\",\"content\":\"cp2\"}");
        push("{\"msgType\":\"6\",\"userid\":\"u1\",\"content\":\"cp2\"}");
        // Each of the two pushes counts once, taking the server's 1 to 3. The local record for
        // u1/cp2 holds the same count.
        waitFor(() -> app().sp.circleCount().get() == 3);
        assertEquals(3, app().dbUtils.getLocalCircleDynamic("u1", "cp2").getDjcount());
        // A msgType 1 message is labelled 待办事项, plays a sound and opens the info-notice screen.
        Notification n = notified("{\"msgType\":\"1\",\"title\":\"T\",\"content\":\"C\"}");
        assertEquals("待办事项", n.extras.getString(Notification.EXTRA_INFO_TEXT));
        assertNotNull(n.sound);
        assertEquals(InfoNotifyActivity_.class.getName(), target(shadowOf(n.contentIntent).getSavedIntent()));
        // With the warning tone off, the next notification has no sound but still has a vibration
        // pattern.
        app().sp.isWarningTone().put(false);
        n = notified("{\"msgType\":\"4\",\"title\":\"T\",\"content\":\"C\"}");
        assertEquals("定时通知", n.extras.getString(Notification.EXTRA_INFO_TEXT));
        assertEquals(null, n.sound);
        assertNotNull(n.vibrate);
    }
}
