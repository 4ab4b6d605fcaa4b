package com.melrarex.dangjian_qth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.ui.activity.DaibanListActivity_;
import com.melrarex.dangjian_qth.ui.activity.HtmlWebviewActivity_;
import com.melrarex.dangjian_qth.ui.activity.InfoNotifyActivity_;
import com.melrarex.dangjian_qth.ui.activity.Main2Activity_;
import com.melrarex.dangjian_qth.ui.activity.MainActivity_;
import com.melrarex.dangjian_qth.ui.activity.SendListActivity_;
import com.melrarex.dangjian_qth.ui.activity.ShiJuanListActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import devlight.io.library.ntb.NavigationTabBar;

/** Main screens, portal and party map, to-dos, notifications. */
public class HomeTest extends BackendTest {

    @Test
    public void mainScreenShowsFiveTabsTheHomeToDosAndTheCircleBadge() {
        // The circle count goes into preferences before the main screen is built, so the tab-bar
        // badge is expected to read 3 once the screen is set up.
        assertEquals(MainActivity_.class.getName(), login("zhangsan", "123456"));
        MyApplication.app.sp.circleCount().put(3);
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        waitFor(() -> findText(main.getWindow().getDecorView(), "关于发展党员的报告") != null);
        NavigationTabBar bar = main.findViewById(R.id.navigationTabBar);
        // Waiting for isShown as well as for the text matters because a badge view can hold "3"
        // while still hidden.
        waitFor(() -> findText(bar, "3") != null && findText(bar, "3").isShown());
        // the organisation tab keeps its three pages however often it is shown
        for (int i = 0; i < 3; i++) {
            // Switching between the organisation tab and the last tab three times makes the
            // organisation page be shown again and again; the check after the loop expects its
            // inner pager still to hold exactly three pages.
            pager.setCurrentItem(2);
            pager.setCurrentItem(4);
        }
        ViewPager org = frag(main, 2).getView().findViewById(R.id.viewpager);
        assertEquals(3, org.getAdapter().getCount());
    }

    @Test
    public void portalShowsBannerFunctionsVanguardMenusAndChannel() {
        // A phone-number login lands on the portal screen (Main2Activity_), not the main screen
        // used by the zhangsan tests.
        assertEquals(Main2Activity_.class.getName(), login("13800000001", "123456"));
        Activity main = Robolectric.buildActivity(Main2Activity_.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "第一党支部开展主题党日") != null);
        assertNotNull(findText(root, "先锋动态"));
        assertNotNull(findText(root, "机关党委召开年中工作会议"));
        click(findText(root, "我的考试"));
        assertEquals(ShiJuanListActivity_.class.getName(), target(next(main)));
        // Tapping the banner's first button is expected to open the web article whose id extra is
        // xc1.
        buttons(root.findViewById(R.id.banner))[0].performClick();
        Intent article = next(main);
        assertEquals(HtmlWebviewActivity_.class.getName(), target(article));
        assertEquals("xc1", article.getStringExtra("id"));
    }

    @Test
    public void partyMapShowsOrganisationsNearTheReportedLocationFilteredAndSearched() {
        login("13800000001", "123456");
        // The simulated GPS fix has fixed coordinates and the current time, and it is fed to the
        // shadow LocationManager before the portal is built.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4280);
        here.setLatitude(39.9060);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Activity main = Robolectric.buildActivity(Main2Activity_.class).setup().get();
        // The map page is opened only after posX is no longer empty, that is, after the position
        // has been stored.
        waitFor(() -> !MyApplication.app.sp.posX().get().isEmpty());
        ((ViewPager) frag(main, 0).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        MapView map = main.findViewById(R.id.mMapView);
        // Three organisations are expected near the reported point before any filter is applied.
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 3);
        main.findViewById(R.id.nice_spinner).performClick();
        // The spinner's drop-down shows up as the latest popup window, and its content view is the
        // list whose first entry is clicked to narrow the markers to one.
        AdapterView<?> list = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, 0, 0);
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);
        assertEquals("第一党支部", map.getMap().getMapScreenMarkers().get(0).getTitle());
        main.findViewById(R.id.search_icon).performClick();
        // The search icon opens a dialog; the name box and the search button are looked up inside
        // that dialog's window, not the activity's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("第二");
        dialog.findViewById(R.id.text_search).performClick();
        // A search for "第二" is expected to end with the "none found nearby" toast text.
        waitFor(() -> "没有搜索到附近组织".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void toDosOnTheHomePageAndInTheListOpenTheirPages() {
        login("zhangsan", "123456");
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> findText(root, "关于发展党员的报告") != null);
        AdapterView<?> toDos = main.findViewById(R.id.db_listView);
        assertEquals(2, toDos.getCount());
        // Comparing getChildCount with getCount checks that both loaded rows were laid out, not
        // only counted by the adapter.
        assertEquals(2, toDos.getChildCount());    // every loaded row laid out
        assertTrue(findText(root, "关于开展主题党日活动的请示").isShown());
        click(findText(root, "关于发展党员的报告"));
        Intent page = next(main);
        assertEquals(WebViewCameraActivity_.class.getName(), target(page));
        // The page URL carries the to-do's process instance, work item and business ids and the
        // role name.
        assertEquals("/businessworkitem/viewWorkitem.action?instProcessId=pi2&currentWorkitemId=wi2&businessId=bz2&roleName=办理人",
                page.getStringExtra("url"));
        main.findViewById(R.id.layout_daiban).performClick();
        assertEquals(DaibanListActivity_.class.getName(), target(next(main)));
        Activity list = Robolectric.buildActivity(DaibanListActivity_.class).setup().get();
        View lr = list.getWindow().getDecorView();
        waitFor(() -> findText(lr, "关于开展主题党日活动的请示") != null);
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> findText(lr, "五月党费收缴情况") != null);
        click(findText(lr, "五月党费收缴情况"));
        Intent done = next(list);
        assertEquals("五月党费收缴情况", done.getStringExtra("systemid"));
        assertTrue(done.getStringExtra("url").contains("workitemId=wi3"));
    }

    @Test
    public void notificationsByTypeAreMarkedReadWhenOpenedAndSentOnesListed() throws Exception {
        login("zhangsan", "123456");
        Activity notes = Robolectric.buildActivity(InfoNotifyActivity_.class).setup().get();
        View root = notes.getWindow().getDecorView();
        waitFor(() -> findText(root, "您有一条发文待审核。") != null);
        click(findText(root, "您有一条发文待审核。"));
        waitFor(() -> target(next(notes)) != null);
        // Opening the notification is expected to set readFlag to "yi" on row ms2 of the backend's
        // msgs table.
        assertEquals("yi", byId("msgs", "ms2").get("readFlag"));
        notes.findViewById(R.id.radio_system).performClick();
        waitFor(() -> findText(root, "系统将于周六晚升级维护") != null);
        notes.findViewById(R.id.right_icon).performClick();
        assertEquals(SendListActivity_.class.getName(), target(next(notes)));
        // Logging in again as admin switches the session before the sent list is built, so it
        // lists admin's sent notices.
        login("admin", "123456");
        Activity sent = Robolectric.buildActivity(SendListActivity_.class).setup().get();
        waitFor(() -> findText(sent.getWindow().getDecorView(), "接收人:张三") != null);
    }

    @Test
    public void aToDoHandledOnItsPageMovesToTheDoneList() throws Exception {
        login("zhangsan", "123456");
        Activity list = Robolectric.buildActivity(DaibanListActivity_.class).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "关于开展主题党日活动的请示") != null);
        click(findText(list.getWindow().getDecorView(), "关于开展主题党日活动的请示"));
        // The to-do is handled through its page URL with the pair opinion=同意; a freshly built list
        // must then show it only on the done page.
        web(next(list).getStringExtra("url"), "opinion", "同意");
        Activity again = Robolectric.buildActivity(DaibanListActivity_.class).setup().get();
        View root = again.getWindow().getDecorView();
        waitFor(() -> findText(root, "关于发展党员的报告") != null);
        assertNull(findText(root, "关于开展主题党日活动的请示"));
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> findText(root, "关于开展主题党日活动的请示") != null);
    }

    @Test
    public void aNoticeSentOnItsPageIsListedAsSentAndUnreadForTheReceiver() throws Exception {
        login("admin", "123456");
        Activity admin = Robolectric.buildActivity(MainActivity_.class).setup().get();
        click(findText(admin.findViewById(R.id.gridView_menu), "发送通知"));
        // The send page's URL gets the receiver u1, type, title and content as field pairs, and
        // the notice then appears in admin's sent list.
        web(next(admin).getStringExtra("url"), "userid", "u1", "msgType", "个人", "title", "支部学习", "content", "周五下午支部学习。");
        Activity sent = Robolectric.buildActivity(SendListActivity_.class).setup().get();
        waitFor(() -> findText(sent.getWindow().getDecorView(), "周五下午支部学习。") != null);
        login("zhangsan", "123456");
        Activity notes = Robolectric.buildActivity(InfoNotifyActivity_.class).setup().get();
        notes.findViewById(R.id.radio_person).performClick();
        View root = notes.getWindow().getDecorView();
        waitFor(() -> findText(root, "周五下午支部学习。") != null);
        View item = findText(root, "周五下午支部学习。");
        while (!(item instanceof com.melrarex.dangjian_qth.ui.view.NotifyItemView)) item = (View) item.getParent();
        android.widget.ImageView icon = item.findViewById(R.id.right_icon);
        assertEquals(R.mipmap.weidu_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(findText(root, "周五下午支部学习。"));
        // peekNextStartedActivity leaves the intent in place, so the next(notes) call below still
        // receives it.
        waitFor(() -> shadowOf(notes).peekNextStartedActivity() != null);
        assertTrue(web(next(notes).getStringExtra("url")).contains("周五下午支部学习。"));
        // The notice just sent is the last row of msgs, and opening it is expected to mark it
        // read.
        assertEquals("yi", table("msgs").get(table("msgs").size() - 1).getString("readFlag"));
    }

    /** Adds ten copies of to-do td1 with the id and title prefixes, dated by the prefix and 0–9. */
    private void addToDos(String id, String title, String date) throws Exception {
        for (int i = 0; i < 10; i++) {
            Map<String, Object> t = new HashMap<>(byId("todos", "td1"));
            t.put("id", id + i);
            t.put("title", title + i);
            t.put("sTime", date + i);
            table("todos").add(new com.alibaba.fastjson.JSONObject(t));
        }
    }

    @Test
    public void toDoPagesAppendUntilAnEmptyPageEndsLoading() throws Exception {
        // Ten extra to-dos are added before login, so the list has more rows than the first page.
        addToDos("tdx", "补充待办", "2023-01-1");
        login("zhangsan", "123456");
        Activity list = Robolectric.buildActivity(DaibanListActivity_.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.xrecyclerView);
        // header + rows + load-more footer
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        loadMore(rv);
        // Going by the comment above, 12 is header + 10 rows + footer, and 14 is header + 12 rows
        // + footer once the second page arrives.
        waitFor(() -> rv.getAdapter().getItemCount() == 14);
        loadMore(rv);
        // The next load gets an empty page and the count drops by one to 13, which is the
        // end-of-loading case this test checks.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        // Position 12 is the last row, where the oldest added to-do is expected.
        rv.scrollToPosition(12);
        waitFor(() -> findText(rv, "补充待办0") != null);
        // newer to-dos arrive after the end was reached: a pull to refresh pages on again
        addToDos("tdn", "新到待办", "2025-01-1");
        pullToRefresh(rv);
        waitFor(() -> findText(rv, "新到待办9") != null);
        loadMore(rv);
        // 22 is header + 20 rows + footer: the refreshed first page of 10 plus a second page of
        // 10.
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aRefreshWithNoToDosLeftClearsTheListAndShowsNoData() throws Exception {
        login("zhangsan", "123456");
        Activity list = Robolectric.buildActivity(DaibanListActivity_.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.xrecyclerView);
        waitFor(() -> findText(rv, "关于开展主题党日活动的请示") != null);
        // Removing every "dai" row from the backend makes the next refresh come back empty.
        table("todos").removeIf(t -> "dai".equals(t.getString("type")));
        pullToRefresh(rv);
        // The no-data image is a sibling of the list inside the list's parent, so it is looked up
        // there.
        View noData = ((View) rv.getParent()).findViewById(R.id.image_wushuju);
        waitFor(noData::isShown);
        assertNull(findText(rv, "关于开展主题党日活动的请示"));
        assertNull(findText(rv, "关于发展党员的报告"));
    }

    @Test
    public void onlyUnreadNotificationsAreMarkedAndOnesWithoutAPageOnlyTellSo() throws Exception {
        login("zhangsan", "123456");
        Activity notes = Robolectric.buildActivity(InfoNotifyActivity_.class).setup().get();
        View root = notes.getWindow().getDecorView();
        notes.findViewById(R.id.radio_person).performClick();
        waitFor(() -> findText(root, "党章学习资料已上传。") != null);
        click(findText(root, "党章学习资料已上传。"));
        // A notification without a detail page only shows a toast, and no activity is started.
        assertEquals("没有详情可看喔！", ShadowToast.getTextOfLatestToast());
        assertNull(next(notes));
        ((ViewPager) notes.findViewById(R.id.notify_viewpager)).setCurrentItem(3);
        waitFor(() -> findText(root, "五月学习积分已公示。") != null);
        // already read: opens at once, without asking the backend
        click(findText(root, "五月学习积分已公示。"));
        // An already read notification opens its points page straight away with the user id in the
        // URL.
        assertEquals("/djjifen/openJiFenTabs.action?userid=u1", next(notes).getStringExtra("url"));
    }

    @Test
    public void functionGridsShowTheAdminOnlyFunctionsToAdministratorsOnly() {
        login("zhangsan", "123456");
        Activity member = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // A member's main-screen admin grid is empty, while the portal grid's adapter count minus
        // one gives 4 functions.
        assertEquals(0, ((AdapterView<?>) member.findViewById(R.id.gridView_menu)).getCount());
        Activity portal = Robolectric.buildActivity(Main2Activity_.class).setup().get();
        assertEquals(4, ((RecyclerView) portal.findViewById(R.id.gridView_menu)).getAdapter().getItemCount() - 1);
        login("admin", "123456");
        Activity admin = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View grid = admin.findViewById(R.id.gridView_menu);
        // For the admin, the main-screen grid holds the 4 admin-only functions, and the portal
        // count minus one rises to 8.
        assertEquals(4, ((AdapterView<?>) grid).getCount());
        click(findText(grid, "发送通知"));
        // The send-notice page is opened with the admin's own user id, u4, at the end of its URL.
        assertTrue(next(admin).getStringExtra("url").endsWith("userid=u4"));
        portal = Robolectric.buildActivity(Main2Activity_.class).setup().get();
        assertEquals(8, ((RecyclerView) portal.findViewById(R.id.gridView_menu)).getAdapter().getItemCount() - 1);
    }

    // ------------------------------------------------------------------ helpers

    private static Fragment frag(Activity a, int page) {
        // Returns the fragment the outer pager's FragmentPagerAdapter gives for the page; page 0
        // and page 2 are used above.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(page);
    }

    /** Taps the row or button holding the view: a click listener up the tree, or the list's item click. */
    private static void click(View v) {
        // Climbs from v until it finds a view with a click listener or a direct child of an
        // AdapterView; v must sit under one of the two.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // The row is clicked through the list so that the item-click listener gets the row's
            // adapter position and item id.
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        }
    }

    /** Scrolls to the list's end and stops there, as a user asking for more does. */
    private static void loadMore(RecyclerView rv) {
        // Scrolls to the last adapter item and lets one waitFor pass run before the list is told
        // it is idle.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        // Reports the idle scroll state to the list itself, as a scroll that stops at the bottom
        // would.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the list's top and drags down well past the refresh threshold, then lets go. */
    private static void pullToRefresh(RecyclerView rv) {
        rv.scrollToPosition(0);
        waitFor(() -> true);
        // All events share one timestamp, taken from the uptime clock that MotionEvent uses.
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        // From the press at y = 100, fourteen moves in 50-pixel steps drag down to y = 800, a
        // 700-pixel pull, and the finger is lifted there.
        for (int y = 150; y <= 800; y += 50) {
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 800, 0));
    }

}
