/*
 * Drives the office part against the test backend, whose tables the tests seed and read through
 * table and byId. enter logs in and opens MainView as the portal tile does, then waits until the
 * static role name arrives. oaTile goes from MainView's right button to the paged OA launcher and
 * clicks the tile with a given label. Each screen is opened with the intent the previous screen
 * started (next), so extras pass as in the app. Choice and confirm dialogs are answered through
 * ShadowAlertDialog with choose and confirm. Much of the app's state sits in StaticData fields
 * (roleName, daiSub, ipPath, nowUser), which the tests wait on, read or restore.
 */
package com.melrarex.dangjian_qth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.branevia.util.Data;
import com.branevia.util.StaticData;
import com.branevia.view.*;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;


/** The office part (social-governance grid, OA documents, notices, address book, account, news portal, checks). */
public class OfficeTest extends BackendTest {

    private static Activity open(Class<? extends Activity> c, Intent i) {
        // The component is set to c before building, so both an intent from next and a bare new
        // Intent() open c.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Logs in and enters the office part the way the portal tile does (社会治理 → MainView). */
    private Activity enter(String user) {
        login(user, "123456");
        Activity main = open(MainView.class, new Intent().putExtra("systemid", "社会治理"));
        // roleName is filled after MainView loads, and later steps depend on it being set.
        waitFor(() -> !StaticData.roleName.isEmpty());
        return main;
    }

    /** From MainView's 办公 button to the OA launcher, then its tile with the given label. */
    private Intent oaTile(Activity main, String label) {
        // The right button of MainView leads to the OA launcher.
        main.findViewById(R.id.rightbutton).performClick();
        Intent i = next(main);
        assertEquals(com.branevia.view.MainActivity.class.getName(), target(i));
        Activity oa = open(com.branevia.view.MainActivity.class, i);
        // Launcher cells hold MainItems followed by OAItems, split into pages of PAGE_SIZE. With,
        // say, 6 main items, the label at OA index 3 and a page size of 8, at = 9 gives page 1,
        // cell 1.
        int at = Data.MainItems.length + java.util.Arrays.asList(Data.OAItems).indexOf(label), size = com.branevia.view.MainActivity.PAGE_SIZE;
        page(oa, at / size).performItemClick(null, at % size, 0);
        return next(oa);
    }

    private static GridView page(Activity oa, int n) {
        // Each child of the scroll layout is one page, a LinearLayout whose first child is that
        // page's GridView.
        return (GridView) ((LinearLayout) ((android.view.ViewGroup) oa.findViewById(R.id.main_ScrollLayout)).getChildAt(n)).getChildAt(0);
    }

    /**
     * Counts every child of the list layout, the footer row included. A full first page of 20
     * records therefore gives 21.
     */
    private static int rows(Activity a) { return ((LinearLayout) a.findViewById(R.id.listlayout)).getChildCount(); }

    private static String title(Activity a) { return ((TextView) a.findViewById(R.id.navtitle)).getText().toString(); }

    private static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    /** Waits for a choice dialog with n items and picks item i. */
    private static void choose(int n, int i) {
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getListView() != null && dialog().getListView().getCount() > 0);
        // The first item's text is the failure message, so a wrong item count shows which dialog
        // appeared.
        assertEquals(String.valueOf(shadowOf(dialog()).getItems()[0]), n, dialog().getListView().getCount());
        shadowOf(dialog()).clickOnItem(i);
    }

    /** Waits for a dialog titled t and presses its positive button. */
    private static void confirm(String t) {
        // Matches on the title, so the dialog with the expected title is the one confirmed.
        waitFor(() -> dialog() != null && dialog().isShowing() && t.equals(String.valueOf(shadowOf(dialog()).getTitle())));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    // ---------------------------------------------------------------- social-governance grid

    @Test
    public void gridOpensDiariesThatSearchAddAndOpenDetails() {
        Activity main = enter("zhangsan");
        GridView grid = main.findViewById(R.id.GridView1);
        // Cell 5 opens the grid manager's web page. Cell 0 opens the visit diaries.
        grid.performItemClick(null, 5, 0);
        assertTrue(next(main).getStringExtra("url").startsWith("/gmsgrid/gridManager.action"));
        grid.performItemClick(null, 0, 0);
        Activity diary = open(DiaryListView.class, next(main));
        waitFor(() -> rows(diary) > 0);
        // The title carries the record count, here the two seeded diaries.
        assertEquals("走访日志(2)", title(diary));
        // The grid-choice spinner stays hidden on this list for this user.
        assertEquals(View.GONE, diary.findViewById(R.id.Spinner_grid).getVisibility());
        ((EditText) diary.findViewById(R.id.visitedobjectname_edittextview)).setText("陈");
        diary.findViewById(R.id.query_button).performClick();
        // Searching the visited person's name "陈" narrows the count to one.
        waitFor(() -> title(diary).equals("走访日志(1)"));
        tap(diary.findViewById(R.id.listlayout), "陈大爷");
        // A row's detail url ends with that record's id.
        assertTrue(next(diary).getStringExtra("url").endsWith("&id=dr1"));
        diary.findViewById(R.id.add_button).performClick();
        Intent add = next(diary);
        assertEquals(WebViewCameraActivity_.class.getName(), target(add));
        // Adding opens the camera web view on the base-info form page.
        assertTrue(add.getStringExtra("url").contains("pageId=frmBaseInfo"));
    }

    @Test
    public void agenciesFilterByTheTilesTypeOpenDetailAddAndDeleteUncommittedRowsAcrossPages() throws Exception {
        // 24 uncommitted agencies older than the seed's one: 25 rows in two pages (ag1, 居民123 … 居民105 | 居民104 … 居民100)
        for (int i = 0; i < 24; i++) table("agencies").add(JSONObject.parseObject("{'id':'n" + i + "','gridno':'110101001001001','type':'政务承办','subtype':'证照办理',"
            + "'clientname':'居民" + (100 + i) + "','mobile':'1351111" + (1000 + i) + "','agencyday':'2024-05-" + (i < 9 ? "0" : "") + (i + 1) + "','agencycontent':'代办居住证','status':'nocommit'}"));
        Activity main = enter("zhangsan");
        ((GridView) main.findViewById(R.id.GridView1)).performItemClick(null, 2, 0);
        Activity ag = open(AgencyListView.class, next(main));
        waitFor(() -> title(ag).startsWith("政务承办("));
        // 25 is the seed's ag1 plus the 24 added rows.
        assertEquals("政务承办(25)", title(ag));
        View list = ag.findViewById(R.id.listlayout);
        tap(list, "陈大爷");
        assertTrue(next(ag).getStringExtra("url").contains("&id=ag1&type="));
        ag.findViewById(R.id.add_button).performClick();
        // The add button opens the agency form for the tile's module.
        assertTrue(next(ag).getStringExtra("url").startsWith("/gmsagency/viewGmsAgency.action?moduleName=ff80"));
        // delete two uncommitted rows of page 1, the second further down: exactly those two go
        assertEquals(21, rows(ag));
        // The row is the name's parent view, and its 删除 button is pressed.
        press((View) findText(list, "居民120").getParent(), "删除");
        confirm("是否删除");
        // Each delete is awaited before the next, so every one removes exactly one row.
        waitFor(() -> rows(ag) == 20);
        press((View) findText(list, "居民110").getParent(), "删除");
        confirm("是否删除");
        waitFor(() -> rows(ag) == 19);
        assertNull(findText(list, "居民120"));
        assertNull(findText(list, "居民110"));
        // Neighbours on both sides of each deleted row stay, so only the chosen rows went.
        for (String kept : new String[]{"居民121", "居民119", "居民111", "居民109", "居民105"}) assertNotNull(kept, findText(list, kept));
        // The two rows are gone from the backend table as well.
        assertNull(byId("agencies", "n20"));
        assertNull(byId("agencies", "n10"));
        // the footer still loads page 2, which is the backend's page 2 and opens its own record
        tap(list, "点击查看更多");
        waitFor(() -> findText(list, "已经没有数据了") != null);
        // The count in the title drops to 25 − 2 = 23.
        assertEquals("政务承办(23)", title(ag));
        // 18 remaining first-page rows, 3 second-page rows and the footer make 22.
        assertEquals(22, rows(ag));
        for (String shown : new String[]{"居民102", "居民101", "居民100", "居民105"}) assertNotNull(shown, findText(list, shown));
        tap(list, "居民101");
        // 居民101 was added with index 1, so its row opens its own record n1.
        assertTrue(next(ag).getStringExtra("url").contains("&id=n1&type="));
    }

    @Test
    public void diaryListPagesByTwentyAndLoadsMoreFromTheFooter() throws Exception {
        // 21 committed diaries plus the two seeded ones make 23 in all.
        for (int i = 0; i < 21; i++) table("diaries").add(JSONObject.parseObject("{'id':'x" + i + "','gridno':'110101001001001','visitedobjectname':'居民" + i
            + "','visitedcontent':'走访','visitday':'2024-05-0" + (i % 9) + "','status':'commit'}"));
        Activity main = enter("zhangsan");
        ((GridView) main.findViewById(R.id.GridView1)).performItemClick(null, 0, 0);
        Activity diary = open(DiaryListView.class, next(main));
        waitFor(() -> rows(diary) > 0);
        assertEquals("走访日志(23)", title(diary));
        // The first page holds 20 rows, plus the footer.
        assertEquals(21, rows(diary));
        tap(diary.findViewById(R.id.listlayout), "点击查看更多");
        // The footer loads the last 3 records: 23 rows plus the footer make 24.
        waitFor(() -> rows(diary) == 24);
        // Rows are numbered, so the 23rd record shows No.23, and the footer reports that no data
        // is left.
        assertNotNull(findText(diary.findViewById(R.id.listlayout), "No.23"));
        assertNotNull(findText(diary.findViewById(R.id.listlayout), "已经没有数据了"));
    }

    @Test
    public void diariesAndChecksAddedOnTheirPagesShowInTheListAndOpen() throws Exception {
        Activity main = enter("zhangsan");
        ((GridView) main.findViewById(R.id.GridView1)).performItemClick(null, 0, 0);
        Intent diaries = next(main);
        Activity diary = open(DiaryListView.class, diaries);
        diary.findViewById(R.id.add_button).performClick();
        // web sends these field/value pairs to the add page's url, as the form would.
        web(next(diary).getStringExtra("url"), "gridno", "110101001001002", "visitedobjectname", "马大姐", "visitedcontent", "节日慰问", "status", "nocommit");
        // Reopening with the same intent reloads the list from the backend.
        Activity again = open(DiaryListView.class, diaries);
        waitFor(() -> findText(again.findViewById(R.id.listlayout), "马大姐") != null);
        tap(again.findViewById(R.id.listlayout), "马大姐");
        // The detail page of the new diary contains its visit content.
        assertTrue(web(next(again).getStringExtra("url")).contains("节日慰问"));
        // Security checks go through the same add-then-list path, reached from the OA launcher.
        Intent checks = oaTile(main, "安全检查");
        Activity check = open(SecuritycheckListView.class, checks);
        check.findViewById(R.id.add_button).performClick();
        web(next(check).getStringExtra("url"), "gridno", "110101001001001", "unitname", "东华门药店", "checkday", "2024-06-21");
        Activity after = open(SecuritycheckListView.class, checks);
        waitFor(() -> findText(after.findViewById(R.id.listlayout), "东华门药店") != null);
    }

    // ---------------------------------------------------------------- OA documents

    /** Opens the to-do list from the launcher and the document with the given title. */
    private Activity todo(Activity main, String docTitle) {
        Activity list = open(OADaiListView.class, oaTile(main, "待办公文"));
        waitFor(() -> findText(list.findViewById(R.id.listlayout), docTitle) != null);
        tap(list.findViewById(R.id.listlayout), docTitle);
        Intent i = next(list);
        Activity info = open(OADaiInfoView.class, i);
        // A non-null work item id on daiSub shows the document has loaded, and the submit dialogs
        // need it.
        waitFor(() -> StaticData.daiSub.getWorkitemId() != null);
        return info;
    }

    /** Submits the first to-do towards 领导审批 and picks 赵书记 on the users screen; returns the opinion screen. */
    private Activity opinionForTheLeader() {
        Activity info = todo(enter("zhangsan"), "关于开展主题党日活动的请示");
        info.findViewById(R.id.rightbutton).performClick();
        choose(2, 0);                                   // 提交
        choose(3, 0);                                   // 领导审批
        Activity op = open(OADaiOpinionView.class, next(info));
        assertEquals("领导审批", ((TextView) op.findViewById(R.id.oanode)).getText().toString());
        op.findViewById(R.id.oauser).performClick();
        Activity users = open(OADaiUserView.class, next(op));
        ListView ul = users.findViewById(R.id.userlist);
        // Waits until the user list has loaded at least one entry.
        waitFor(() -> ul.getCount() > 0);
        int at = 0;
        while (!"赵书记".equals(((Map<?, ?>) ul.getItemAtPosition(at)).get("title"))) at++;
        ul.performItemClick(null, at, 0);
        // The users screen starts a new opinion screen carrying the chosen user.
        return open(OADaiOpinionView.class, next(users));
    }

    @Test
    public void submittingATodoHandsItToTheChosenNodeAndUser() throws Exception {
        Activity op2 = opinionForTheLeader();
        assertEquals("赵书记", ((TextView) op2.findViewById(R.id.oauser)).getText().toString());
        ((EditText) op2.findViewById(R.id.commentText)).setText("同意");
        op2.findViewById(R.id.rightbutton).performClick();
        confirm("提交成功");
        // After confirming, the screen returns to the to-do list ("dai").
        assertEquals("dai", next(op2).getStringExtra("todoType"));
        assertEquals("yi", byId("todos", "td1").getString("type"));
        JSONObject handed = table("todos").get(table("todos").size() - 1);
        assertEquals("u4", handed.getString("userid"));
        assertEquals("领导审批", handed.getString("rwName"));
    }

    @Test
    public void aHandwrittenOpinionIsSentAsAnImage() throws Exception {
        Activity op = opinionForTheLeader();
        op.findViewById(R.id.hands).performClick();
        Activity hand = open(OAHandView.class, next(op));
        assertEquals("赵书记", ((TextView) hand.findViewById(R.id.hoauser)).getText().toString());
        hand.onWindowFocusChanged(true);
        View pad = ((android.view.ViewGroup) hand.findViewById(R.id.hand_view)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // One stroke: down at (10, 10), move to (60, 40), up there.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 60, 40, 0));
        android.widget.AdapterView<?> strokes = hand.findViewById(R.id.sexangleView);
        waitFor(() -> strokes.getAdapter().getCount() == 2);    // snapshotted a second after the stroke
        hand.findViewById(R.id.rightbutton).performClick();
        confirm("提交成功");
        // The last opinion of td1 holds an empty text and the handwriting as Base64. Its first
        // bytes FF D8 are the JPEG start-of-image marker.
        JSONObject op1 = byId("todos", "td1").getJSONArray("optionlist").getJSONObject(byId("todos", "td1").getJSONArray("optionlist").size() - 1);
        byte[] jpeg = android.util.Base64.decode(op1.getString("sxyj"), android.util.Base64.DEFAULT);
        assertEquals("", op1.getString("yj"));
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
    }

    @Test
    public void returningATodoSendsItBackToTheEarlierHandler() throws Exception {
        Activity info = todo(enter("zhangsan"), "关于开展主题党日活动的请示");
        info.findViewById(R.id.rightbutton).performClick();
        choose(2, 1);                                   // 回退: the one earlier handler is taken directly
        Activity back = open(OADaiBOpinionView.class, next(info));
        // The node field shows the earlier handler's name instead of a node.
        assertEquals("赵书记", ((TextView) back.findViewById(R.id.oanode)).getText().toString());
        ((EditText) back.findViewById(R.id.commentText)).setText("请补充材料");
        back.findViewById(R.id.rightbutton).performClick();
        confirm("回退成功");
        assertEquals(OADaiListView.class.getName(), target(next(back)));
        JSONObject handed = table("todos").get(table("todos").size() - 1);
        assertEquals("u4", handed.getString("userid"));
        assertEquals("dai", handed.getString("type"));
    }

    @Test
    public void theEndNodeNeedsNoRecipientAndStartsNoNewTodo() throws Exception {
        Activity info = todo(enter("zhangsan"), "关于开展主题党日活动的请示");
        int before = table("todos").size();
        info.findViewById(R.id.rightbutton).performClick();
        choose(2, 0);
        choose(3, 2);                                   // 办结
        Activity op = open(OADaiOpinionView.class, next(info));
        // The end node needs no recipient, which the user field states.
        assertEquals("无须选择人员", ((TextView) op.findViewById(R.id.oauser)).getText().toString());
        op.findViewById(R.id.rightbutton).performClick();
        confirm("提交成功");
        assertEquals(before, table("todos").size());
        assertEquals("yi", byId("todos", "td1").getString("type"));
    }

    @Test
    public void doneAndToReadListsOpenDocumentsAndMarkThemRead() throws Exception {
        Activity main = enter("zhangsan");
        Activity yi = open(OAYiListView.class, oaTile(main, "已办公文"));
        // The done list shows a finished document, and the to-read list shows a notice to read.
        waitFor(() -> findText(yi.findViewById(R.id.listlayout), "五月党费收缴情况") != null);
        Activity yue = open(OAYueListView.class, oaTile(main, "待阅公文"));
        waitFor(() -> findText(yue.findViewById(R.id.listlayout), "关于端午节值班安排的通知") != null);
        tap(yue.findViewById(R.id.listlayout), "关于端午节值班安排的通知");
        Activity info = open(OADaiInfoView.class, next(yue));
        waitFor(() -> StaticData.daiSub.getWorkitemId() != null);
        info.findViewById(R.id.rightbutton).performClick();
        choose(1, 0);                                   // 阅毕
        waitFor(info::isFinishing);
        // After 阅毕 the screen closes and td4 is marked "yueyi".
        assertEquals("yueyi", byId("todos", "td4").getString("type"));
    }

    @Test
    public void signOffSavesTheChosenSignerWhichTheDocumentThenShows() throws Exception {
        // With td1's node set to 审签, 提交 opens the sign-off screen.
        byId("todos", "td1").put("rwName", "审签");
        Activity main = enter("zhangsan"), info = todo(main, "关于开展主题党日活动的请示");
        info.findViewById(R.id.rightbutton).performClick();
        choose(2, 0);                                   // 提交 opens the sign-off screen
        Activity qp = open(OADaiQPView.class, next(info));
        TextView who = qp.findViewById(R.id.qpuser);
        // Placeholder text shown before anyone is chosen.
        assertEquals("点选人员", who.getText().toString());
        who.performClick();
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getListView() != null && dialog().getListView().getCount() > 0);
        // The signer is picked by name among the dialog items.
        shadowOf(dialog()).clickOnItem(java.util.Arrays.asList(shadowOf(dialog()).getItems()).indexOf("赵书记"));
        ((EditText) qp.findViewById(R.id.commentText)).setText("请签发");
        qp.findViewById(R.id.tonext).performClick();
        choose(3, 0);
        // After the 3-item node choice, the sign-off screen goes on to the opinion screen.
        assertEquals(OADaiOpinionView.class.getName(), target(next(qp)));
        // The backend stores u4 as td1's signer, and reopening the document shows 赵书记 in the
        // signer field.
        assertEquals("u4", byId("todos", "td1").getString("qpUserid"));
        Activity again = todo(main, "关于开展主题党日活动的请示");
        again.findViewById(R.id.rightbutton).performClick();
        choose(2, 0);
        Activity qp2 = open(OADaiQPView.class, next(again));
        assertEquals("赵书记", ((TextView) qp2.findViewById(R.id.qpuser)).getText().toString());
    }

    @Test
    public void documentListsItsAttachmentsAndUploadsAnEditedOne() throws Exception {
        Activity info = todo(enter("zhangsan"), "关于开展主题党日活动的请示");
        LinearLayout att = info.findViewById(R.id.oaatt);
        // button2 makes the attachment block visible.
        info.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, att.getVisibility());
        assertNotNull(findText(att, "活动方案.pdf"));
        java.io.File f = new java.io.File(StaticData.SFH_FILE_PATH, "ct1;活动方案.pdf");
        f.getParentFile().mkdirs();
        java.nio.file.Files.write(f.toPath(), "edited".getBytes());
        findText(att, "上传").performClick();
        waitFor(() -> "6".equals(byId("todos", "td1").getJSONArray("attlist").getJSONObject(0).getString("size")));
        JSONObject a = byId("todos", "td1").getJSONArray("attlist").getJSONObject(0);
        assertEquals("活动方案.pdf", a.getString("name"));
    }

    // ---------------------------------------------------------------- notices

    @Test
    public void noticesListOpenAndSearchTheReadOnes() throws Exception {
        Intent i = oaTile(enter("zhangsan"), "通知公告");
        // The controller is kept so pause and resume can reload the list later.
        org.robolectric.android.controller.ActivityController<MessageListView> c = Robolectric.buildActivity(MessageListView.class, i.setClass(RuntimeEnvironment.getApplication(), MessageListView.class)).setup();
        Activity list = c.get();
        waitFor(() -> findText(list.findViewById(R.id.listlayout), "系统升级通知") != null);
        tap(list.findViewById(R.id.listlayout), "系统升级通知");
        Activity info = open(MessageInfoView.class, next(list));
        assertEquals("系统将于周六晚升级维护。", ((TextView) info.findViewById(R.id.msginfo)).getText().toString().trim());
        // Opening the notice marks ms1 as read ("yi").
        waitFor(() -> "yi".equals(byId("msgs", "ms1").getString("readFlag")));
        list.findViewById(R.id.button2).performClick();
        // The search on the read list is reached through button2 and then the right button.
        list.findViewById(R.id.rightbutton).performClick();
        Activity search = open(MessageSearchView.class, next(list));
        ((EditText) search.findViewById(R.id.title)).setText("资料");
        search.findViewById(R.id.pwdsub).performClick();
        // The search screen closes after submitting.
        assertTrue(search.isFinishing());
        LinearLayout yi = list.findViewById(R.id.listlayoutyi);
        // Pause and resume reload the read list with the search term, so only the notice whose
        // title contains 资料 is listed.
        c.pause().resume();
        waitFor(() -> findText(yi, "学习资料分享") != null);
        assertNull(findText(yi, "学习积分公示"));
    }

    @Test
    public void theLauncherStartsThePollingServiceWhichNotifiesPendingWork() throws Exception {
        Activity main = enter("zhangsan");
        main.findViewById(R.id.rightbutton).performClick();
        Activity oa = open(com.branevia.view.MainActivity.class, next(main));
        // Opening the launcher starts MessageService.
        assertEquals(MessageService.class.getName(), shadowOf(oa).getNextStartedService().getComponent().getClassName());
        // on the office APN (not Wi-Fi): the same server is reached, so the thread polls after its minute
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) oa.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Extra info on the active network is set to the office APN name.
        cm.getActiveNetworkInfo().setExtraInfo("rhlwgh.hl");
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) oa.getSystemService(Activity.NOTIFICATION_SERVICE);
        // Polls for up to 90 seconds, because the service waits a minute before its first poll.
        for (long end = System.currentTimeMillis() + 90000; shadowOf(nm).size() == 0 && System.currentTimeMillis() < end; ) Thread.sleep(200);
        android.app.Notification n = shadowOf(nm).getNotification(0);
        // One notification sums the pending counts of the three kinds.
        assertEquals("您有2待办公文,2通知公告,1待阅公文", String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        // Tapping it opens LoginView.
        assertEquals(LoginView.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- address book

    @Test
    public void addressBookWalksDepartmentsToAContact() {
        Activity root = open(AddressListView.class, oaTile(enter("zhangsan"), "通讯录"));
        ListView l = root.findViewById(R.id.userlist);
        waitFor(() -> l.getCount() == 1);
        // The root level has a single department, which is opened.
        l.performItemClick(null, 0, 0);                 // 机关党委
        Activity dept = open(AddressListView.class, next(root));
        ListView d = dept.findViewById(R.id.userlist);
        // That department has three entries, and the first, a branch, is opened.
        waitFor(() -> d.getCount() == 3);
        d.performItemClick(null, 0, 0);                 // 第一党支部
        Activity branch = open(AddressListView.class, next(dept));
        ListView b = branch.findViewById(R.id.userlist);
        waitFor(() -> b.getCount() > 0);
        int at = 0;
        while (!"赵书记".equals(((Map<?, ?>) b.getItemAtPosition(at)).get("title"))) at++;
        b.performItemClick(null, at, 0);
        Activity card = open(AddressInfoView.class, next(branch));
        // The card fills in after loading, so its name is awaited.
        waitFor(() -> ((TextView) card.findViewById(R.id.username)).getText().toString().equals("赵书记"));
        assertEquals("第一党支部", ((TextView) card.findViewById(R.id.deptname)).getText().toString());
    }

    // ---------------------------------------------------------------- account

    @Test
    public void userInfoSavesAndPasswordChangeChecksItsRules() throws Exception {
        Activity me = open(UserInfoView.class, oaTile(enter("zhangsan"), "个人信息"));
        EditText email = me.findViewById(R.id.email);
        waitFor(() -> ((TextView) me.findViewById(R.id.username)).getText().length() > 0);
        email.setText("zs@example.org");
        me.findViewById(R.id.editsub).performClick();
        // Submitting asks for confirmation first, then reports success in a second dialog.
        confirm("是否提交修改信息");
        confirm("更新成功");
        assertEquals("zs@example.org", byId("users", "u1").getString("email"));
        me.findViewById(R.id.editpwd).performClick();
        Activity pwd = open(PasswordView.class, next(me));
        ((EditText) pwd.findViewById(R.id.old)).setText("123456");
        ((EditText) pwd.findViewById(R.id.new1)).setText("abcdef");
        ((EditText) pwd.findViewById(R.id.new2)).setText("abcdeg");
        pwd.findViewById(R.id.pwdsub).performClick();
        // The mismatch is reported in a dialog. Resubmitting with matching entries then succeeds.
        confirm("两次输入的新密码不一致");
        ((EditText) pwd.findViewById(R.id.new2)).setText("abcdef");
        pwd.findViewById(R.id.pwdsub).performClick();
        confirm("更新成功");
        // The backend now holds the new password.
        assertEquals("abcdef", byId("users", "u1").getString("password"));
    }

    @Test
    public void officeLoginAboutAndServerAddress() {
        Activity main = enter("zhangsan");
        // The backend reports a newer version, so the about screen offers 发现新版本.
        backend.setLatestVersion("9.9");
        Activity about = open(AboutView.class, oaTile(main, "关于"));
        TextView update = about.findViewById(R.id.cinfo);
        waitFor(() -> update.getText().toString().equals("发现新版本"));
        update.performClick();
        waitFor(() -> dialog() != null && "发现新版本".equals(String.valueOf(shadowOf(dialog()).getTitle())));
        Activity ip = open(IPSetView.class, oaTile(main, "服务器地址"));
        // ipPath is a static, so it is saved and restored afterwards to let later steps reach the
        // server.
        String was = StaticData.ipPath;
        ((EditText) ip.findViewById(R.id.iptext)).setText(was + "/x");
        // The left button stores the typed address in ipPath.
        ip.findViewById(R.id.leftbutton).performClick();
        assertEquals(was + "/x", StaticData.ipPath);
        StaticData.ipPath = was;
        Activity login = open(LoginView.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.loginbtn).performClick();
        waitFor(login::isFinishing);
        // A successful office login sets the current user, role name and grid number statics.
        assertEquals("u4", StaticData.nowUser.getUserid());
        assertEquals("街道管理员", StaticData.roleName);
        assertEquals("110101", StaticData.gridno);
    }

    // ---------------------------------------------------------------- security checks

    @Test
    public void securityChecksListTheUsersAreaAndOpenTheDetail() {
        Activity list = open(SecuritycheckListView.class, oaTile(enter("zhangsan"), "安全检查"));
        waitFor(() -> rows(list) > 0);
        assertNotNull(findText(list.findViewById(R.id.listlayout), "东华门便利店"));
        // Only checks in the user's area are listed, so 景山小餐馆 is absent.
        assertNull(findText(list.findViewById(R.id.listlayout), "景山小餐馆"));
        tap(list.findViewById(R.id.listlayout), "东华门便利店");
        // The detail url ends with the record's id.
        assertTrue(next(list).getStringExtra("url").endsWith("id=ck1"));
    }

    // ---------------------------------------------------------------- news portal and launchers

    @Test
    public void launcherOpensTheNewsPortalTodosAndLinkGrids() throws Exception {
        Activity main = enter("zhangsan");
        main.findViewById(R.id.rightbutton).performClick();
        Activity oa = open(com.branevia.view.MainActivity.class, next(main));
        // Takes the polling service start off the queue, since this test does not run it.
        shadowOf(oa).getNextStartedService();
        GridView grid = page(oa, 0);
        grid.performItemClick(null, 4, 0);              // 党建网
        Activity portal = open(com.branevia.options.SlidingMenuControlActivity.class, next(oa));
        ListView news = portal.findViewById(R.id.news_item_ListView);
        // The portal is ready once the news list holds at least two items and the headline is
        // shown.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() >= 2
                && findText(portal.findViewById(R.id.slidingmenu_control_FrameLayout), "市委召开党建工作推进会") != null);
        portal.findViewById(R.id.public_viewpager_spinner_ImageView).performClick();   // the column editor
        waitFor(() -> portal.findViewById(R.id.column_edit_gv_gvcolumn) != null);
        GridView services = portal.findViewById(R.id.column_edit_gv_gvcolumn);
        int before = services.getCount();
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
        // Clicking a column in the editor removes it from the grid.
        assertEquals(before - 1, services.getCount());
        ((com.branevia.options.SlidingMenuControlActivity) portal).onLeftMenuClick(null, null, 1, new com.branevia.domain.LeftMenuItem(1, ""));
        // Left menu item 1 starts two activities. Their order is not fixed, so each is told apart
        // by its target.
        Intent first = next(portal), second = next(portal);
        Intent old = target(first).equals(com.branevia.ui.MainActivity.class.getName()) ? first : second;
        assertEquals(com.branevia.view.MainActivity.class.getName(), target(old == first ? second : first));
        Activity older = open(com.branevia.ui.MainActivity.class, old);
        page(older, 0).performItemClick(null, 1, 0);     // 个人空间
        assertEquals(com.branevia.options.quickwork.todo.DaibanActivity.class.getName(), target(next(older)));
        grid.performItemClick(null, 0, 0);              // 待办事项
        Activity todo = open(com.branevia.options.quickwork.todo.DaibanActivity.class, next(oa));
        ListView tl = todo.findViewById(R.id.daibanListView);
        waitFor(() -> tl.getAdapter() != null && tl.getAdapter().getCount() >= 2);
        tl.performItemClick(null, 1, 0);
        Intent web = next(todo);
        assertEquals(com.branevia.options.quickwork.todo.WebViewActivity.class.getName(), target(web));
        // A to-do row opens the form web view with its work item id in the url.
        assertTrue(web.getStringExtra("url").contains("workitemId=wi"));
        WebView form = open(com.branevia.options.quickwork.todo.WebViewActivity.class, web).findViewById(R.id.webView1);
        String shown = shadowOf(form).getLastLoadedUrl();   // a link to the login page is not loaded
        assertTrue(shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, shown.replaceAll("(//[^/]+).*", "$1/extcomponent/security/login.jsp")));
        assertEquals(shown, shadowOf(form).getLastLoadedUrl());
        grid.performItemClick(null, 1, 0);              // 个人空间
        Activity links = open(com.branevia.options.quickwork.WangTaoActivity.class, next(oa));
        // The 个人空间 tile passes systemid "personal".
        assertEquals("personal", links.getIntent().getStringExtra("systemid"));
        grid.performItemClick(null, 3, 0);              // 在线学习
        Activity online = open(com.branevia.options.quickwork.OnlineActivity.class, next(oa));
        page(online, 0).performItemClick(null, 0, 0);   // 在线视频
        Intent video = next(online);
        assertEquals(com.branevia.options.quickwork.todo.VideoViewActivity.class.getName(), target(video));
        Activity player = open(com.branevia.options.quickwork.todo.VideoViewActivity.class, video);
        // The VideoView is the first child of the content view, and its URI is what the player
        // plays.
        String played = shadowOf((android.widget.VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoURIString();
        // The played URL is fetched with the app's OkHttp client, and the backend must answer with
        // an mp4 body.
        try (okhttp3.Response r = com.melrarex.dangjian_qth.application.MyApplication.app.client.newCall(new okhttp3.Request.Builder().url(played).build()).execute()) {
            assertEquals("video/mp4", r.header("Content-Type")); // the backend's video for 在线视频
        }
    }
}
