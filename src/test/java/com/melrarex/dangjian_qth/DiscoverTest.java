/*
 * Robolectric tests that drive the discovery features end to end against the local backend at
 * BASE: QR scanning, nearby members, organisations and activities, shake-to-find wishes, server
 * web pages, the party circle feed, followed subjects and chat. Most tests begin with main(),
 * which logs in, builds the main screen and waits until it is ready; open() then clicks a tile and
 * builds whichever screen the click's intent names, passing that intent so its extras arrive.
 * field() reads private screen state by reflection, so tests can wait on lists filled by
 * background loads, and row() forces a RecyclerView to lay out so its rows can be inspected. The
 * main screen's controller is kept in mainScreen so that a later step can pause and resume that
 * same screen.
 */
package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.ChatType;
import com.melrarex.dangjian_qth.ui.activity.MainActivity_;
import com.velrivex.friends.activity.PreviewOnlineImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** Scan, nearby, shake, vanguard net, server pages, party circle, chat. */
public class DiscoverTest extends BackendTest {
    /**
     * Local backend address; URLs the app loads are compared against it, so the backend must serve
     * on exactly this host and port.
     */
    static final String BASE = "http://127.0.0.1:18765";

    /** Logs zhangsan in (his position stored as the main screen stores it) and returns the main screen. */
    org.robolectric.android.controller.ActivityController<MainActivity_> mainScreen;

    Activity main() {
        // Permissions are granted before the screen is built, so they are already held when
        // setup() runs its creation.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        login("zhangsan", "123456");
        // The controller, not just the activity, is stored so the circle test can pause and resume
        // this same instance; each call to main() replaces it.
        mainScreen = Robolectric.buildActivity(MainActivity_.class).setup();
        Activity m = mainScreen.get();
        // Fixed coordinates are written as strings into the position keys after setup, so the
        // screens opened later see this position whatever setup stored there.
        MyApplication.app.sp.edit().posX().put("116.4280").posY().put("39.9060").apply();
        // Both conditions must hold: the layout exists and the isLoginIm preference has turned
        // true, which happens asynchronously after setup.
        waitFor(() -> m.findViewById(R.id.friends_layout) != null && MyApplication.app.sp.isLoginIm().get());
        return m;
    }

    /** Clicks the view and builds the screen it starts, with the intent its caller built. */
    static Activity open(Activity from, int id) {
        // next(from) then takes the intent this click started.
        from.findViewById(id).performClick();
        return start(next(from));
    }

    static Activity start(Intent intent) {
        try {
            // The target class comes from the intent's explicit component; an intent without one,
            // such as a chooser, has a null component and fails here with a NullPointerException.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent makes getIntent() in the new screen return it, so extras like url
            // reach it; setup() takes the screen through create, start and resume.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks from the runtime class up through each superclass and returns the first declared field
     * with the given name, so a subclass field hides a parent's field of the same name. The cast
     * to T is unchecked: a wrong type only fails at the caller's assignment with a
     * ClassCastException, and a name found nowhere raises an AssertionError.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        // Needed because the fields read this way are usually private.
                        f.setAccessible(true);
                        return (T) f.get(o);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // An explicit measure and layout at 1080 by 4000 pixels makes the layout manager create
        // child views; positions that fall below 4000 pixels get no view, and findViewByPosition
        // returns null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // XRecyclerView puts its refresh header first
        return list.getLayoutManager().findViewByPosition(position + 1);
    }

    /**
     * Plain HTTP GET with the given Cookie header, read whole as UTF-8. A status the connection
     * treats as an error makes getInputStream throw IOException, and an empty body makes next()
     * throw NoSuchElementException.
     */
    static String get(String url, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The delimiter \A matches only at the start of input, so the single token next()
            // returns is the entire body.
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Renders text as a 200 by 200 QR bitmap, giving ZXingView a real image to decode in place of
     * a camera frame.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // BitMatrix.get takes column then row, the same order as setPixel, so the image is
                // not transposed; set modules become opaque black, the rest opaque white.
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return b;
    }

    @Test
    public void scannedQrTextOpensItsLink() throws Exception {
        Activity scan = open(main(), R.id.saoyisao_layout);
        String link = BASE + "/wish/view.action?id=w1";
        // The decoded text must equal the link exactly.
        assertEquals(link, ((ZXingView) scan.findViewById(R.id.zxingview)).decodeQRCode(qr(link)));
        // Decoding alone makes the scan screen start the next screen, whose web view must have
        // loaded that same link.
        Activity web = start(next(scan));
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void nearbyMembersNearestFirstOnTheMap() {
        Activity near = open(main(), R.id.nearby_dangyuan);
        // The live list the screen fills in the background; holding its reference lets waitFor
        // watch it reach two entries.
        List<?> members = field(near, "listModel");
        waitFor(() -> members.size() == 2);
        // Positions 0 and 1 are checked by name, so this asserts the nearest-first order and not
        // only that both members are present.
        assertNotNull(findText(row(near, R.id.recyclerView, 0), "赵书记"));
        assertNotNull(findText(row(near, R.id.recyclerView, 1), "李四"));
        // The map opened from the list must show the same two members.
        Activity map = open(near, R.id.right_icon);
        assertEquals("附近党员", ((TextView) map.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(2, ((List<?>) field(map, "models")).size());
    }

    @Test
    public void nearbyOrganisationsAndActivitiesByDistance() {
        Activity m = main();
        Activity orgs = open(m, R.id.nearby_org);
        List<com.melrarex.dangjian_qth.data.model.GroupModel> l = field(orgs, "listModel");
        waitFor(() -> l.size() == 3);
        // Asserting all three names by index checks the distance order the list was sorted in.
        assertEquals("第一党支部", l.get(0).getOrgname());
        assertEquals("机关党委", l.get(1).getOrgname());
        assertEquals("第二党支部", l.get(2).getOrgname());
        // The same main screen m is reused, so both lists are opened from one login.
        Activity acts = open(m, R.id.nearby_activity);
        List<?> a = field(acts, "listModel");
        waitFor(() -> a.size() == 2);
        Activity map = open(acts, R.id.right_icon);
        assertEquals(2, ((List<?>) field(map, "models")).size());
    }

    @Test
    public void shakeFindsTheNearestWishAndOpensIt() {
        Activity wishes = open(main(), R.id.weixinyuan_layout);
        List<?> l = field(wishes, "listModel");
        waitFor(() -> l.size() == 3);
        Activity shake = open(wishes, R.id.right_icon);
        // a shake: 20 m/s² on the x axis
        ((SensorEventListener) field(shake, "sensorEventListener")).onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{20, 0, 0}).build());
        // The result card stays hidden until the shake's lookup finishes, so visibility is what
        // the test waits on.
        View card = shake.findViewById(R.id.layout_title);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertNotNull(findText(card, "为困难党员送温暖"));
        card.performClick();
        // Clicking the card starts a screen whose url extra points at wish w1.
        assertEquals(BASE + "/wish/view.action?id=w1", next(shake).getStringExtra("url"));
    }

    @Test
    public void serverPageCarriesTheLoginCookie() throws Exception {
        Activity web = open(main(), R.id.dangfei_layout);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL carries the logged-in account's user id.
        assertEquals(BASE + "/partyduesrec/calPartydues.action?userid=u1", url);
        // The session cookie the app set for this URL; fetching the page outside the WebView with
        // it must return the user's own name, showing the server recognises the session.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("JSESSIONID="));
        assertTrue(get(url, cookie).contains("张三"));
    }

    @Test
    public void findAMemberAndChat() {
        Activity list = open(main(), R.id.chat_layout);
        Activity search = open(list, R.id.right_icon);
        FloatingSearchView bar = search.findViewById(R.id.floating_search_view);
        ((FloatingSearchView.OnSearchListener) field(bar, "mSearchListener")).onSearchAction("赵");
        List<?> users = field(search, "userModels");
        waitFor(() -> users.size() == 1);
        // Position 0 is the single result, since row() already skips the refresh header.
        row(search, R.id.xrecyclerView, 0).performClick();
        Activity chat = start(next(search));
        assertEquals("赵书记", ((TextView) chat.findViewById(R.id.actionbar_title)).getText().toString());
        // The input box is a private field of the first child of layout_chat.
        EditText input = field(((ViewGroup) chat.findViewById(R.id.layout_chat)).getChildAt(0), "input");
        View talk = chat.getWindow().getDecorView();
        // The third, empty send must not become the last message: the list later must still show
        // the second message as the latest.
        for (String text : new String[]{"赵书记您好", "明天几点开会？", ""}) {
            input.setText(text);
            press(talk, "发送");
        }
        assertNotNull(findText(talk, "赵书记您好"));
        chat.findViewById(R.id.back_icon).performClick();
        View row = findText(list.getWindow().getDecorView(), "赵书记");
        // In the list row, child 1 of the name's parent holds the latest message.
        assertEquals("明天几点开会？", ((TextView) ((ViewGroup) row.getParent()).getChildAt(1)).getText().toString());
        // These static fields switch the chat type to a room before the chat screen is rebuilt
        // from the same intent; being static, they stay set for the rest of the process.
        ChatType.type = "聊天室";
        ChatType.roomID = "room-m1";
        Activity room = Robolectric.buildActivity(chat.getClass(), chat.getIntent()).setup().get();
        // The record screen opened from the room must load three entries.
        Activity record = open(room, R.id.right_icon);
        List<?> records = field(record, "listData");
        waitFor(() -> records.size() == 3);
    }

    @Test
    public void vanguardMenuSubMenuArticleAndFontSize() {
        Activity menu = open(main(), R.id.xianfengwang_layout);
        View root = menu.getWindow().getDecorView();
        waitFor(() -> findText(root, "学习园地") != null);
        tap(root, "学习园地");
        Activity sub = start(next(menu));
        View subRoot = sub.getWindow().getDecorView();
        waitFor(() -> findText(subRoot, "深入学习党的创新理论") != null);
        tap(subRoot, "深入学习党的创新理论");
        Activity article = start(next(sub));
        WebView web = article.findViewById(R.id.webview);
        // The article body arrives through loadDataWithBaseURL, so getLastLoadedUrl would not see
        // it.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("理论学习要联系实际"));
        android.widget.PopupMenu popup = field(article, "popupMenu");
        // Choosing the da item from the font menu must set the web view's text zoom to 400 and
        // store 3 in the fontSizt preference, so the size applies now and persists.
        popup.getMenu().performIdentifierAction(R.id.da, 0);
        assertEquals(400, web.getSettings().getTextZoom());
        assertEquals(3, (int) MyApplication.app.sp.fontSizt().get());
    }

    @Test
    public void aSubMenuInsideASubMenuOpensItsArticles() {
        Activity menu = open(main(), R.id.xianfengwang_layout);
        waitFor(() -> findText(menu.getWindow().getDecorView(), "学习园地") != null);
        tap(menu.getWindow().getDecorView(), "学习园地");
        Activity sub = start(next(menu));
        waitFor(() -> findText(sub.getWindow().getDecorView(), "专题学习") != null);
        ((android.support.v4.view.ViewPager) sub.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor(() -> findText(sub.getWindow().getDecorView(), "党史专题") != null);
        tap(sub.getWindow().getDecorView(), "党史专题");
        Activity nested = start(next(sub));
        waitFor(() -> findText(nested.getWindow().getDecorView(), "党史学习专题资料") != null);
    }

    Activity circle() {
        // Each call runs main() again, so it logs in anew and replaces mainScreen.
        Activity c = open(main(), R.id.friends_layout);
        List<?> feed = field(c, "listModel");
        waitFor(() -> feed.size() == 3);
        return c;
    }

    @Test
    public void circleFeedLikeCommentDeleteShareImages() throws Exception {
        Activity c = circle();
        // opening the circle clears zhangsan's new-post count on the backend and for the badge
        waitFor(() -> MyApplication.app.sp.circleCount().get() == 0);
        // The backend's dynamics table must still hold a single row.
        assertEquals(1, table("dynamics").size());
        TextView count = mainScreen.get().findViewById(R.id.txt_count);
        // The badge still shows the count stored at login; null when hidden makes that failure
        // distinct.
        assertEquals("1", count.isShown() ? count.getText().toString() : null); // the count stored at login
        // Resuming makes the screen reread the now-zero count and hide the badge.
        mainScreen.pause().resume(); // back from the circle
        assertEquals(View.GONE, count.getVisibility());
        // Row 0 is the user's own post; row 2 is another member's post with photos.
        View own = row(c, R.id.recyclerView, 0), cp1 = row(c, R.id.recyclerView, 2);
        assertNotNull(findText(own, "周末参观红色教育基地"));
        cp1.findViewById(R.id.shareTv).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(c).getAction());
        ((ViewGroup) cp1.findViewById(R.id.photosLayout)).getChildAt(1).performClick();
        assertEquals(PreviewOnlineImageActivity.class.getName(), target(next(c)));
        cp1.findViewById(R.id.commentTv).performClick();
        ((TextView) c.findViewById(R.id.circleEt)).setText("好的");
        c.findViewById(R.id.sendTv).performClick();
        waitFor(() -> findText(row(c, R.id.recyclerView, 2), "张三：好的") != null);
        own.findViewById(R.id.deleteTv).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        waitFor(() -> ((List<?>) field(c, "listModel")).size() == 2);
        // After deleting, the former row 2 sits at row 1, and as another member's post it has no
        // delete button.
        assertEquals(View.GONE, row(c, R.id.recyclerView, 1).findViewById(R.id.deleteTv).getVisibility());
    }

    @Test
    public void likeAndDislikeToggleAndEachCountsOnce() {
        Activity c = circle();
        TextView praise = row(c, R.id.recyclerView, 2).findViewById(R.id.praiseTv);
        // Like count trace: liked at 2, un-like gives 1, dislike gives a disliked count of 1, like
        // again gives 2 while the dislike stays at 1.
        assertEquals("已赞 2", praise.getText().toString());
        praise.performClick();
        waitFor(() -> ((TextView) row(c, R.id.recyclerView, 2).findViewById(R.id.praiseTv)).getText().toString().equals("赞 1"));
        row(c, R.id.recyclerView, 2).findViewById(R.id.caiTv).performClick();
        waitFor(() -> ((TextView) row(c, R.id.recyclerView, 2).findViewById(R.id.caiTv)).getText().toString().equals("已踩 1"));
        row(c, R.id.recyclerView, 2).findViewById(R.id.praiseTv).performClick();
        waitFor(() -> ((TextView) row(c, R.id.recyclerView, 2).findViewById(R.id.praiseTv)).getText().toString().equals("已赞 2"));
        // A fresh circle reloads from the backend, so both toggles must have been stored there.
        Activity again = circle();
        View cp1 = row(again, R.id.recyclerView, 2);
        assertEquals("已赞 2", ((TextView) cp1.findViewById(R.id.praiseTv)).getText().toString());
        assertEquals("已踩 1", ((TextView) cp1.findViewById(R.id.caiTv)).getText().toString());
    }

    @Test
    public void replyGoesToTheCommenterAndOwnCommentIsDeleted() {
        Activity c = circle();
        // Tapping an existing reply line makes its author the reply target, shown in the input
        // hint.
        tap(row(c, R.id.recyclerView, 2), "李四 回复 张三：一起加油。");
        TextView et = c.findViewById(R.id.circleEt);
        assertEquals("回复李四：", et.getHint().toString());
        et.setText("谢谢");
        c.findViewById(R.id.sendTv).performClick();
        waitFor(() -> findText(row(c, R.id.recyclerView, 2), "张三 回复 李四：谢谢") != null);
        // Tapping the user's own comment asks to delete it; the positive button confirms.
        tap(row(c, R.id.recyclerView, 2), "张三：学习了！");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        waitFor(() -> findText(row(c, R.id.recyclerView, 2), "学习了！") == null);
        Activity again = circle();
        // After a reload the deleted comment stays gone while the reply remains.
        assertEquals(null, findText(row(again, R.id.recyclerView, 2), "学习了！"));
        assertNotNull(findText(row(again, R.id.recyclerView, 2), "张三 回复 李四：谢谢"));
    }

    @Test
    public void subjectsFollowedAndSearched() {
        // The second header icon on the circle opens the followed-subjects list, starting with
        // two.
        Activity followed = open(circle(), R.id.right_icon2);
        List<?> l = field(followed, "userModels");
        waitFor(() -> l.size() == 2);
        assertNotNull(findText(row(followed, R.id.xrecyclerView, 0), "机关党委"));
        Activity search = open(followed, R.id.right_icon);
        ((FloatingSearchView.OnSearchListener) field(search.findViewById(R.id.floating_search_view), "mSearchListener")).onSearchAction("第一");
        List<?> found = field(search, "userModels");
        waitFor(() -> found.size() == 1);
        View r = row(search, R.id.xrecyclerView, 0);
        // Following the search result changes its label and must raise the followed count to three
        // on reopening.
        tap(r, "关注");
        waitFor(() -> findText(row(search, R.id.xrecyclerView, 0), "已关注") != null);
        Activity again = open(circle(), R.id.right_icon2);
        List<?> now = field(again, "userModels");
        waitFor(() -> now.size() == 3);
    }
}
