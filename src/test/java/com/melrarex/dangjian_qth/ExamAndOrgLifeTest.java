/*
 * Robolectric tests for exams and organisation-life meetings against the backend, run on a
 * 2000dp-tall screen so lists lay out every row. Exam tests build the exam screen from an intent
 * made by exam(), start it through the loading dialog with startExam(), answer by tapping option
 * text, and advance the main looper with idle() so delayed steps and the countdown run; results
 * are read from dialogs and toasts. Meeting tests go through orgLife(), which logs in, builds the
 * main screen, shows its third tab and then a page of the organisation fragment's inner pager;
 * row(), click() and shows() find a list row by visible text and act on one of its buttons. The
 * home field is set by orgLife() and read by page() and the tests, so orgLife() must run first.
 */
package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrarex.dangjian_qth.ui.activity.ExamKaoshiActivity_;
import com.melrarex.dangjian_qth.ui.activity.KSListActivity_;
import com.melrarex.dangjian_qth.ui.activity.KaoshiResultActivity_;
import com.melrarex.dangjian_qth.ui.activity.Main2Activity_;
import com.melrarex.dangjian_qth.ui.activity.MainActivity_;
import com.melrarex.dangjian_qth.ui.activity.ShiJuanListActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.fragment.OrganizationFragment;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Exams and organisation life (a tall screen, so that every row of a list is laid out). */
@Config(qualifiers = "h2000dp")
public class ExamAndOrgLifeTest extends BackendTest {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown dialog whose text holds part, or null. */
    static Dialog dialog(String part) {
        // Shown dialogs are scanned from the newest back, and only those still showing count, so
        // an older dismissed dialog with the same text never matches.
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            if (ds.get(i).isShowing() && findText(ds.get(i).getWindow().getDecorView(), part) != null) {
                return ds.get(i);
            }
        }
        return null;
    }

    /** Clicks the button labelled label of the shown dialog whose text holds part. */
    static void answer(String part, String label) {
        // dialog() gives null when nothing matches, so a missing dialog fails here with a
        // NullPointerException.
        press(dialog(part).getWindow().getDecorView(), label);
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * kaoshiTime is in minutes: 90 becomes a clock starting at 01:30:00.
     */
    static Intent exam(String id, int minutes) {
        return new Intent(RuntimeEnvironment.getApplication(), ExamKaoshiActivity_.class)
                .putExtra("examid", id).putExtra("kaoshiTime", minutes);
    }

    /** Opens the exam and starts it on the dialog that follows the loading. */
    Activity startExam(Intent intent) {
        Activity exam = Robolectric.buildActivity(ExamKaoshiActivity_.class, intent).setup().get();
        // The start dialog appears only once the questions have loaded, so the test waits for it
        // before pressing start.
        waitFor(() -> dialog("考题加载完毕") != null);
        answer("考题加载完毕", "开始");
        return exam;
    }

    @Test
    public void myExamsOpenFromTheMenuGridAndCountDownTheirLimit() throws Exception {
        // The limit is changed in the backend table before login, so the exam list passes 90 into
        // the start intent.
        byId("exams", "e1").put("examLimitedTime", "90");
        login("13800000001", "123456");
        Activity home = Robolectric.buildActivity(Main2Activity_.class).setup().get();
        waitFor(() -> findText(root(home), "我的考试") != null);
        tap(root(home), "我的考试");
        Intent open = next(home);
        assertEquals(ShiJuanListActivity_.class.getName(), target(open));
        Activity list = Robolectric.buildActivity(ShiJuanListActivity_.class, open).setup().get();
        waitFor(() -> findText(root(list), "党史知识竞赛") != null);
        press(root(list), "开考");
        Intent start = next(list);
        assertEquals(ExamKaoshiActivity_.class.getName(), target(start));
        assertEquals("e1", start.getStringExtra("examid"));
        assertEquals(90, start.getIntExtra("kaoshiTime", 0));
        press(root(list), "考试结果");
        Intent result = next(list);
        assertEquals(KaoshiResultActivity_.class.getName(), target(result));
        // The results button on the list targets exam e2, not the e1 started above.
        assertEquals("e2", result.getStringExtra("examid"));
        // the 90 minutes count down from 01:30:00, on the paper and on its overview
        Activity exam = startExam(start);
        String left = ((TextView) exam.findViewById(R.id.right_icon)).getText().toString();
        // Accepts 01:30:00 or 01:29:5x, allowing a few seconds to tick between starting and
        // reading.
        assertTrue(left, left.matches("01:(30:00|29:5\\d)"));
        exam.findViewById(R.id.all_shiti).performClick();
        Activity ks = Robolectric.buildActivity(KSListActivity_.class, next(exam)).setup().get();
        // Lets the overview's first clock update run before its title is read.
        idle(0);
        left = ((TextView) ks.findViewById(R.id.actionbar_title)).getText().toString();
        assertTrue(left, left.matches("01:(30:00|29:5\\d)"));
    }

    @Test
    public void timedExamScoresEachTypeAndSubmits() {
        login("zhangsan", "123456");
        Activity exam = startExam(exam("e1", 30));
        TextView count = exam.findViewById(R.id.text_count);
        // The paper has three questions; answering a single-choice one moves on after a delay,
        // hence idle(500) before 2/3.
        assertEquals("1/3", count.getText().toString());
        tap(root(exam), "A、实现共产主义");
        idle(500);
        assertEquals("2/3", count.getText().toString());
        for (String pick : new String[]{"D、群众纪律", "C、廉洁纪律", "B、组织纪律", "A、政治纪律"}) {
            tap(root(exam), pick);
        }
        exam.findViewById(R.id.next_shiti).performClick();
        tap(root(exam), "B、错误");
        idle(500);
        // On the last question the next button turns into submit.
        assertEquals("提交试卷", ((TextView) exam.findViewById(R.id.text_next)).getText().toString());
        exam.findViewById(R.id.next_shiti).performClick();
        // The expected total is 80.0 with one wrong answer.
        waitFor(() -> dialog("您的总分是：80.0") != null);
        assertNotNull(dialog("错题数:1"));
        answer("考试结果", "确定");
        assertTrue(exam.isFinishing());
        // Confirming the result closes the exam with result code 9.
        assertEquals(9, shadowOf(exam).getResultCode());
        // the server scored the same answers
        Activity result = Robolectric.buildActivity(KaoshiResultActivity_.class,
                new Intent().putExtra("examid", "e1")).setup().get();
        waitFor(() -> findText(root(result), "中国共产党的最高理想") != null);
    }

    @Test
    public void submittingOnAMultiChoiceQuestionScoresIt() throws Exception {
        JSONObject multi = byId("questions", "q2");
        table("questions").remove(multi);
        // Moving q2 to the end of the table makes the paper finish on its multi-choice question.
        table("questions").add(multi); // the paper ends on its multi-choice question
        login("zhangsan", "123456");
        Activity exam = startExam(exam("e1", 30));
        tap(root(exam), "A、实现共产主义");
        idle(500);
        tap(root(exam), "A、正确");
        idle(500);
        // The submit label is already shown before the multi-choice options are picked, so
        // submission must still score them.
        assertEquals("提交试卷", ((TextView) exam.findViewById(R.id.text_next)).getText().toString());
        for (String pick : new String[]{"A、政治纪律", "B、组织纪律", "C、廉洁纪律", "D、群众纪律"}) {
            tap(root(exam), pick);
        }
        exam.findViewById(R.id.next_shiti).performClick();
        waitFor(() -> dialog("您的总分是：100.0") != null);
        assertNotNull(dialog("错题数:0"));
        List<JSONObject> handedIn = table("examAnswers");
        // The newest examAnswers row is this submission, and its client score must match the 100.0
        // shown.
        assertEquals("100.0", handedIn.get(handedIn.size() - 1).getString("clientScore"));
    }

    @Test
    public void examAsksForAnAnswerAndBeforeLeaving() {
        login("zhangsan", "123456");
        Activity exam = startExam(exam("e1", 1));
        // Next with no answer is refused with a toast.
        exam.findViewById(R.id.next_shiti).performClick();
        assertEquals("必须答题才能哦", ShadowToast.getTextOfLatestToast());
        tap(root(exam), "B、全面建成小康社会");
        idle(500);
        tap(root(exam), "A、政治纪律");
        exam.findViewById(R.id.next_shiti).performClick();
        // One option on a multi-choice question is refused; the second pick then advances to 3/3.
        assertEquals("多选题最少选中两项哦", ShadowToast.getTextOfLatestToast());
        tap(root(exam), "B、组织纪律");
        exam.findViewById(R.id.next_shiti).performClick();
        assertEquals("3/3", ((TextView) exam.findViewById(R.id.text_count)).getText().toString());
        exam.onBackPressed();
        // Cancelling the leave dialog keeps the exam open; confirming finishes it.
        answer("退出后所答题将全部作废", "取消");
        assertFalse(exam.isFinishing());
        exam.onBackPressed();
        answer("退出后所答题将全部作废", "确定");
        assertTrue(exam.isFinishing());
        idle(61000); // a left exam is void: its time's end submits nothing
        assertNull(dialog("您的总分是"));
    }

    @Test
    public void timeUpSubmitsThePaper() {
        login("zhangsan", "123456");
        Activity exam = startExam(exam("e1", 1));
        tap(root(exam), "A、实现共产主义");
        // Idling past the one-minute limit submits the paper on its own: one answer scores 40.0
        // with two wrong.
        idle(61000);
        waitFor(() -> dialog("考试用时：1分钟") != null);
        assertNotNull(dialog("您的总分是：40.0"));
        assertNotNull(dialog("错题数:2"));
    }

    @Test
    public void overviewRefusesGapsKeepsTimeThroughARefusalThenSubmitsAndClosesOnBack() throws Exception {
        login("zhangsan", "123456");
        Activity exam = startExam(exam("e1", 30));
        tap(root(exam), "A、实现共产主义");
        exam.findViewById(R.id.all_shiti).performClick();
        Intent all = next(exam);
        Activity ks = Robolectric.buildActivity(KSListActivity_.class, all).setup().get();
        // Submitting from the overview is refused while any question is unanswered.
        ks.findViewById(R.id.right_icon).performClick();
        assertEquals("您还有未答的题", ShadowToast.getTextOfLatestToast());
        for (String pick : new String[]{"A、政治纪律", "B、组织纪律", "C、廉洁纪律", "D、群众纪律", "A、正确"}) {
            tap(root(ks), pick);
        }
        // the paper was handed in elsewhere meanwhile: the server refuses it and the clock runs on
        JSONObject elsewhere = new JSONObject().fluentPut("id", "ea9").fluentPut("userid", "u1").fluentPut("examid", "e1");
        // A prior submission row for this user and exam makes the server refuse the paper.
        table("examAnswers").add(elsewhere);
        ks.findViewById(R.id.right_icon).performClick();
        waitFor(() -> "您已提交过该试卷".equals(ShadowToast.getTextOfLatestToast()));
        TextView clock = ks.findViewById(R.id.actionbar_title);
        String left = clock.getText().toString();
        idle(2000);
        // The clock keeps running after the refusal: two seconds later its text has changed.
        assertNotEquals(left, clock.getText().toString());
        table("examAnswers").remove(elsewhere);
        ks.findViewById(R.id.right_icon).performClick();
        waitFor(() -> dialog("您的总分是：100.0") != null);
        ks.onBackPressed();
        assertTrue(ks.isFinishing());
        // Back from the overview after submitting finishes it with result code 8.
        assertEquals(8, shadowOf(ks).getResultCode());
        // Delivering result 8 with the original intent makes the exam screen finish too, with code
        // 9.
        shadowOf(exam).receiveResult(all, 8, null);
        assertTrue(exam.isFinishing());
        assertEquals(9, shadowOf(exam).getResultCode());
    }

    @Test
    public void resultsAreReadOnlyAndNeedATakenPaper() {
        login("13800000001", "123456");
        Activity result = Robolectric.buildActivity(KaoshiResultActivity_.class,
                new Intent().putExtra("examid", "e2")).setup().get();
        // Per-type score labels are shown, and options are not clickable on a results screen.
        waitFor(() -> findText(root(result), "(判断题50.0分)") != null);
        assertNotNull(findText(root(result), "(单选题50.0分)"));
        assertFalse(findText(root(result), "B、1921年").isClickable());
        login("zhangsan", "123456");
        // An account that has not taken e2 gets a toast instead of results.
        Robolectric.buildActivity(KaoshiResultActivity_.class, new Intent().putExtra("examid", "e2")).setup();
        waitFor(() -> "您还没有参加该考试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The organisation-life tab of the home screen after a login, on the given page. */
    Fragment orgLife(String user, int page) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login(user, "123456");
        // Kept in the home field so page() and next(home) use this screen.
        home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle(0);
        return page(page);
    }

    FragmentActivity home;

    Fragment page(int page) {
        Fragment org = null;
        // Keeps the last OrganizationFragment the manager lists.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrganizationFragment) {
                org = f;
            }
        }
        ((ViewPager) org.getView().findViewById(R.id.viewpager)).setCurrentItem(page);
        idle(0);
        // Takes the child fragment at the same index as the page, which holds only while the child
        // manager lists pages in pager order.
        Fragment p = org.getChildFragmentManager().getFragments().get(page);
        // Waits until the adapter holds more than two items before handing the page back.
        waitFor(() -> ((RecyclerView) p.getView().findViewById(R.id.xrecyclerView)).getAdapter().getItemCount() > 2);
        return p;
    }

    /** The list row holding text, or null. */
    static View row(Fragment page, String text) {
        View v = findText(page.getView(), text);
        // Climbs from the matched text to the direct child of the RecyclerView, the whole row;
        // null when the text is absent.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void click(Fragment page, String rowText, int id) {
        row(page, rowText).findViewById(id).performClick();
        // Runs work the click posted before the test checks its effects.
        idle(0);
    }

    static boolean shows(Fragment page, String rowText, int id) {
        View r = row(page, rowText);
        // False when the row is missing, so a removed row also reads as a hidden button.
        return r != null && r.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ongoingMeetingsSignInMinutesChatVideoAndClose() {
        Fragment going = orgLife("zhangsan", 0);
        String m1 = "学习新修订的党章", m3 = "研究发展党员工作";
        click(going, m1, R.id.layout_qiandao);
        answer("您将进行会议签到", "确定");
        // Signing in hides that meeting's sign-in button.
        waitFor(() -> !shows(going, m1, R.id.layout_qiandao));
        click(going, m3, R.id.layout_jilu);
        Intent minutes = next(home);
        assertEquals(WebViewCameraActivity_.class.getName(), target(minutes));
        // Minutes open in the camera web screen at the meeting's edit URL.
        assertEquals("/orglife/editMeeting.action?id=m3", minutes.getStringExtra("url"));
        click(going, m1, R.id.layout_jiaoliu);
        // Chat opens a URI whose targetId query names the meeting's room.
        assertEquals("room-m1", next(home).getData().getQueryParameter("targetId"));
        click(going, m1, R.id.layout_shipin);
        Intent video = next(home);
        assertEquals("INTENT_ACTION_JOIN_MEETING", video.getAction());
        assertEquals("800101", video.getStringExtra("roomId"));
        // Only m3 offers close; closing moves it from ongoing page 0 to finished page 1.
        assertFalse(shows(going, m1, R.id.layout_close));
        click(going, m3, R.id.layout_close);
        answer("关闭会议之后", "确定");
        waitFor(() -> row(going, m3) == null);
        Fragment done = page(1);
        assertNotNull(row(done, m3));
        row(done, "学习党史").performClick();
        // Clicking a finished meeting opens its view URL.
        assertEquals("/orglife/viewMeeting.action?id=m2", next(home).getStringExtra("url"));
    }

    @Test
    public void minutesPostedOnTheMeetingsPageShowOnItsDetail() throws Exception {
        Fragment going = orgLife("zhangsan", 0);
        click(going, "研究发展党员工作", R.id.layout_jilu);
        // Sends recorder and summary pairs to the minutes URL with web(); the detail page fetched
        // next must contain the summary.
        web(next(home).getStringExtra("url"), "recorder", "张三", "summary", "确定两名发展对象");
        row(going, "研究发展党员工作").performClick();
        assertTrue(web(next(home).getStringExtra("url")).contains("确定两名发展对象"));
    }

    @Test
    public void myLocationOnAMeetingIsSetAndCleared() {
        Fragment going = orgLife("zhangsan", 0);
        assertFalse(shows(going, "学习新修订的党章", R.id.location_icon));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.43);
        fix.setLatitude(39.90);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix is fed before the click so the location request receives it.
        shadowOf(lm).simulateLocation(fix);
        click(going, "研究发展党员工作", R.id.location_icon);
        answer("将定位您现在的位置", "定位");
        waitFor(() -> "定位成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Clicking again on a located meeting offers to turn location off.
        click(going, "研究发展党员工作", R.id.location_icon);
        answer("您已定位成功", "关闭定位");
        waitFor(() -> "关闭定位成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void activityPlansRequestARoomPrepareAndStart() {
        Fragment plans = orgLife("admin", 2);
        // the rows and the header band fill the width
        View plan = row(plans, "重温入党誓词");
        // Rows and the header band must match their parent's width.
        assertEquals(((View) plan.getParent()).getWidth(), plan.getWidth());
        View band = ((ViewGroup) plans.getParentFragment().getView().findViewById(R.id.scrollableLayout)).getChildAt(0);
        assertEquals(((View) band.getParent()).getWidth(), band.getWidth());
        // Each plan shows only the action its state allows: the room request is hidden on one, the
        // start button on the other.
        assertFalse(shows(plans, "重温入党誓词", R.id.layout_huiyishengqing));
        assertFalse(shows(plans, "学习新修订的党章", R.id.layout_kaiqihuiyi));
        click(plans, "学习新修订的党章", R.id.layout_huiyishengqing);
        answer("申请会议室", "确定");
        waitFor(() -> !shows(plans, "学习新修订的党章", R.id.layout_huiyishengqing));
        click(plans, "学习新修订的党章", R.id.layout_huiyizhunbei);
        assertEquals("/orglife/prepareDesign.action?id=g1", next(home).getStringExtra("url"));
        click(plans, "重温入党誓词", R.id.layout_kaiqihuiyi);
        answer("开启活动", "确定");
        waitFor(() -> !shows(plans, "重温入党誓词", R.id.layout_kaiqihuiyi));
        Fragment going = page(0);
        ((XRecyclerView) going.getView().findViewById(R.id.xrecyclerView)).refresh();
        waitFor(() -> row(going, "重温入党誓词") != null);
        assertTrue(shows(going, "重温入党誓词", R.id.layout_close));
    }
}
