/*
 * Runs Robolectric tests of the course, quiz, note, discussion, learning-centre, ranking and
 * download/offline screens against the same backend fixture. Before each test every media source
 * reports a five-minute length, so video progress and quiz timing follow from how long the main
 * looper is advanced. The helpers play, quiz and course drive those screens, and resource reads a
 * resource's progress back from the backend as JSON text. Several tests write through one screen
 * and then read through another or straight from the backend, so results from earlier steps
 * (progress, notes, discussions, downloads) carry into later ones within a test.
 */
package com.melrarex.dangjian_qth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melrarex.dangjian_qth.ui.activity.ArticleListActivity_;
import com.melrarex.dangjian_qth.ui.activity.ListDetails2Activity_;
import com.melrarex.dangjian_qth.ui.activity.MainActivity_;

import com.melrarex.dangjian_qth.application.MyApplication;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alibaba.fastjson.JSONObject;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.allanex.ccparty.view.online.XEL_Beidanci_KstkView_;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.time.Duration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import com.allanex.ccparty.view.online.XEL_Math_Beidanci_Result100_View;
import com.allanex.ccparty.view.online.XEL_Math_Beidanci_ResultNo100_View;
import com.melrarex.dangjian_qth.data.service.DownloadService_;
import com.melrarex.dangjian_qth.ui.activity.DiscussAddActivity_;
import com.melrarex.dangjian_qth.ui.activity.DiscussAddNewActivity_;
import com.melrarex.dangjian_qth.ui.activity.DiscussDetailsActivity_;
import com.melrarex.dangjian_qth.ui.activity.DownloadListActivity_;
import com.melrarex.dangjian_qth.ui.activity.LearningCenterActivity_;
import com.melrarex.dangjian_qth.ui.activity.ListDetailsActivity_;
import com.melrarex.dangjian_qth.ui.activity.NoteAddActivity_;
import com.melrarex.dangjian_qth.ui.activity.OffLineActivity_;
import com.melrarex.dangjian_qth.ui.activity.RankingActivity_;
import com.melrarex.dangjian_qth.ui.activity.StudyPlanActivity_;
import com.melrarex.dangjian_qth.ui.activity.TaskDetailsActivity_;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Courses, studying, notes, discussions, learning centre, rankings, offline. */
public class LearningTest extends BackendTest {

    @org.junit.Before
    public void media() {
        // Each data source reports a duration of 300000 ms (five minutes) and no preparation
        // delay, so video progress can be worked out from elapsed time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    @Test
    public void coursesByCategoryOpenACourse() {
        assertEquals(MainActivity_.class.getName(), login("zhangsan", "123456"));
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> findText(main.getWindow().getDecorView(), "党务工作") != null);
        // The category opens the article list, and its intent is passed on so the list screen gets
        // the same extras.
        tap(main.getWindow().getDecorView(), "党务工作");
        Intent list = next(main);
        assertEquals(ArticleListActivity_.class.getName(), target(list));
        Activity articles = Robolectric.buildActivity(ArticleListActivity_.class, list).setup().get();
        waitFor(() -> findText(articles.getWindow().getDecorView(), "党务工作实务") != null);
        View rv = articles.findViewById(R.id.xrecyclerView_articlelist);
        tap(rv, "党务工作实务");
        Intent course = next(articles);
        assertEquals(ListDetails2Activity_.class.getName(), target(course));
        // The course row opens the newer course screen with the course id c3.
        assertEquals("c3", course.getStringExtra("id"));
    }

    @Test
    public void studyACourseReportsPdfAndImageProgress() {
        login("zhangsan", "123456");
        Activity a = course("c1");
        assertNotNull(findText(a.getWindow().getDecorView(), "逐章解读党章总纲"));
        View cover = a.findViewById(R.id.title_bg_image);
        // The cover must be as wide as its parent, that is, it fills the screen's width.
        assertEquals(((View) cover.getParent()).getWidth(), cover.getWidth());
        ListView catalog = a.findViewById(R.id.listviewCatalog);
        pressShown(a.findViewById(R.id.buttomLayout_continue)); // r2, the PDF last studied, read to the last page
        // The PDF dialog is ready once some text holding "/" appears, taken here as the page
        // counter.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "/") != null);
        View next = ShadowDialog.getLatestDialog().findViewById(R.id.you_jt);
        // Twelve taps on the next arrow turn to the last page, after which r2's progress must
        // reach 100.
        for (int i = 0; i < 12; i++) {
            next.performClick();
        }
        waitFor(() -> resource("c1", "r2").contains("\"resoursePro\":100"));
        catalog.performItemClick(null, 4, 4); // r3, the image
        waitFor(() -> resource("c1", "r3").contains("\"resoursePro\":100"));
        // Catalog row 0 is rendered on its own to check the chapter heading.
        assertNotNull(findText(catalog.getAdapter().getView(0, null, catalog), "第一章 总纲"));
    }

    @Test
    public void watchingAVideoAsksThePopUpAndFinalQuizzesAndCompletesIt() {
        login("zhangsan", "123456");
        // The controller is kept so the screen can be paused and resumed later, as when it comes
        // back from the quiz.
        ActivityController<ListDetails2Activity_> c = Robolectric.buildActivity(ListDetails2Activity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ListDetails2Activity_.class).putExtra("id", "c2")).setup();
        Activity a = c.get();
        waitFor(() -> a.findViewById(R.id.listviewCatalog) != null && ((ListView) a.findViewById(R.id.listviewCatalog)).getCount() == 4);
        ((ListView) a.findViewById(R.id.listviewCatalog)).performItemClick(null, 1, 1); // r4, the video
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // not on Wi-Fi: play on
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoplayer).getVisibility());
        // Playing 61 seconds crosses the 60-second mark, where the pop-up quiz opens with group
        // "60".
        Intent quiz = play(a, 61);
        assertEquals(XEL_Beidanci_KstkView_.class.getName(), target(quiz));
        assertEquals("60", quiz.getStringExtra("choosedzu"));
        // 60 s of the 300 s video is 20%, which is the progress the backend should hold.
        waitFor(() -> resource("c2", "r4").contains("\"resoursePro\":20")); // reported every 30 s
        c.pause().resume(); // back from the quiz, the video goes on
        // Up to 240 more seconds plays to the end at 300 s, where the final quiz uses group 9999
        // and names the resource r4.
        quiz = play(a, 240);
        assertEquals("9999", quiz.getStringExtra("choosedzu"));
        assertEquals("r4", quiz.getStringExtra("curriculumNumber"));
        waitFor(() -> resource("c2", "r4").contains("\"resoursePro\":100"));
        pressShown(a.findViewById(R.id.back_icon)); // ← while the video plays its last seconds
        Activity b = course("c1");
        // On course c1 no quiz starts within five seconds of play.
        assertNull(play(b, 5));
        assertTrue(resource("c1", "r2").contains("\"progressDate\":6"));
    }

    /** Plays on for up to the given seconds, until a quiz opens; returns it. */
    static Intent play(Activity a, int seconds) {
        // seconds × 4 steps of 250 ms covers the given time; for 61 that is 244 steps. The first
        // started intent returned by next ends the loop, and null means none started.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = next(a);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void finalQuizWithAWrongAnswerShowsTheScoreAndRank() throws Exception {
        login("zhangsan", "123456");
        // Answering A then B on r1's two-question final quiz gives one right of two, shown as 50分.
        Activity quiz = quiz("r1", "9999", "A", "B");
        Intent result = next(quiz);
        assertEquals(XEL_Math_Beidanci_ResultNo100_View.class.getName(), target(result));
        assertEquals("50分", result.getStringExtra("core"));
        assertEquals("2", result.getStringExtra("sortno")); // behind qr1's 100, ahead of qr2's slower 50
        // A third question is added to r1's group 9999 with right answer A, so the next run has
        // three questions.
        table("quiz").add(new JSONObject(true).fluentPut("id", "qz7").fluentPut("resId", "r1").fluentPut("zu", "9999")
                .fluentPut("testContent", "党的基层组织建立在哪里？").fluentPut("testAns1", "党的基层单位").fluentPut("testAns2", "党的中央机关")
                .fluentPut("testAns3", "").fluentPut("testAns4", "").fluentPut("ansR", "A"));
        result = next(quiz("r1", "9999", "B", "B", "B")); // three questions, all wrong
        List<JSONObject> posted = table("quizResults");
        // Three wrong answers must post a score of 0, and the result view must show 0分.
        assertEquals(0, posted.get(posted.size() - 1).getIntValue("resultscore"));
        Activity shown = Robolectric.buildActivity(XEL_Math_Beidanci_ResultNo100_View.class, result).setup().get();
        assertEquals("0分", ((TextView) shown.findViewById(R.id.tv_core)).getText().toString());
    }

    @Test
    public void quizAllRightOpensTheFullMarksViewAndEmptyGroupSaysSo() {
        login("zhangsan", "123456");
        Intent full = next(quiz("r1", "9999", "A", "A"));
        assertEquals(XEL_Math_Beidanci_Result100_View.class.getName(), target(full));
        Activity r = Robolectric.buildActivity(XEL_Math_Beidanci_Result100_View.class, full).setup().get();
        // The full-marks view states the count of right and wrong answers.
        assertNotNull(findText(r.getWindow().getDecorView(), "对2道题    错0道题"));
        pressShown(r.findViewById(R.id.next)); // 下一组
        assertEquals(XEL_Beidanci_KstkView_.class.getName(), target(next(r)));
        // r2 has no questions in group 9999, so the quiz screen must show the dialog saying there
        // is no next group.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XEL_Beidanci_KstkView_.class)
                .putExtra("curriculumNumber", "r2").putExtra("choosedzu", "9999").putExtra("resourceTypeNo", "3");
        Robolectric.buildActivity(XEL_Beidanci_KstkView_.class, i).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "没有下一组了") != null);
        android.app.Dialog loading;
        // The screen is built, its loading dialog cancelled and Back pressed while the test holds
        // the backend object's monitor.
        synchronized (backend) {    // the list is still loading when Back closes the loading dialog and the screen
            Activity left = Robolectric.buildActivity(XEL_Beidanci_KstkView_.class, i).setup().get();
            loading = ShadowDialog.getLatestDialog();
            loading.cancel();
            left.onBackPressed();
        }
        // Waiting two seconds of wall-clock time lets the late answer arrive; the latest dialog
        // must still be the cancelled loading one.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertSame(loading, ShadowDialog.getLatestDialog());   // no dialog on the closed screen
    }

    /** Runs the quiz of the resource and group with the given answers until it closes. */
    static Activity quiz(String res, String zu, String... answers) {
        // The intent fills in the extras the quiz screen is started with, using the given resource
        // and group.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XEL_Beidanci_KstkView_.class).putExtra("nextStep", "2")
                .putExtra("curriculumNumber", res).putExtra("choosedzu", zu).putExtra("resourceTypeNo", "3").putExtra("title", "考试中心").putExtra("zulist", "");
        Activity q = Robolectric.buildActivity(XEL_Beidanci_KstkView_.class, i).setup().get();
        // Only the first two answer keys are used, so answers must be A or B: 'A' - 'A' is index 0
        // and 'B' - 'A' is index 1.
        TextView[] keys = {q.findViewById(R.id.an_1), q.findViewById(R.id.an_2)};
        for (int n = 0; n < answers.length; n++) {
            String no = String.valueOf(n + 1);
            // Each answer waits until the question number n + 1 is shown, so an answer never lands
            // on the previous question.
            waitFor(() -> no.equals(((TextView) q.findViewById(R.id.testNo)).getText().toString()));
            keys[answers[n].charAt(0) - 'A'].performClick();
        }
        // The quiz screen finishes itself after the last answer, and the helper returns only then.
        waitFor(q::isFinishing);
        return q;
    }

    @Test
    public void theOlderCourseScreenHostsTheCatalogueAndTextDiscussions() {
        login("zhangsan", "123456");
        Activity a = Robolectric.buildActivity(ListDetailsActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ListDetailsActivity_.class).putExtra("id", "c3")).setup().get();
        waitFor(() -> a.findViewById(R.id.listviewCatalog) != null && ((ListView) a.findViewById(R.id.listviewCatalog)).getCount() == 4);
        ((ListView) a.findViewById(R.id.listviewCatalog)).performItemClick(null, 3, 3); // r7, the PDF
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // stops the dialog's progress timer
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling the main looper after the page switch lets page 2 be laid out before pressShown
        // checks where its button is.
        shadowOf(Looper.getMainLooper()).idle();
        pressShown(a.findViewById(R.id.buttomLayout_rightAddDiscuss));
        Activity add = Robolectric.buildActivity(DiscussAddActivity_.class, next(a)).setup().get();
        add.findViewById(R.id.right_icon).performClick();
        // An empty discussion is refused with a toast before anything is sent.
        assertEquals("讨论内容不能为空哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_content)).setText("组织生活会 要认真准备");
        add.findViewById(R.id.right_icon).performClick();
        waitFor(add::isFinishing);
        Map<String, String> p = new HashMap<>();
        p.put("courseid", "c3");
        // The new discussion is checked by reading c3's discussion list straight from the backend.
        assertTrue(get(MyApplication.app.url.getDiscussList(), p).getData().toString().contains("组织生活会 要认真准备"));
    }

    @Test
    public void notesAreAddedEditedAndDeleted() {
        login("zhangsan", "123456");
        Activity a = course("c1");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
        View notes = a.findViewById(R.id.note_listView);
        waitFor(() -> findText(notes, "总纲要点") != null);
        pressShown(a.findViewById(R.id.buttomLayout_rightAddNote));
        Intent add = next(a);
        Activity note = Robolectric.buildActivity(NoteAddActivity_.class, add).setup().get();
        note.findViewById(R.id.right_icon).performClick();
        assertEquals("笔记内容不能为空哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) note.findViewById(R.id.edit_content)).setText("入党 誓词");
        note.findViewById(R.id.right_icon).performClick();
        waitFor(note::isFinishing);
        // The note screen's result code is handed back to the course screen so it reloads its
        // notes, as returning from the note screen would.
        shadowOf(a).receiveResult(add, shadowOf(note).getResultCode(), null);
        waitFor(() -> findText(notes, "入党 誓词") != null);
        // row climbs from the note text to its list row, so the edit button belongs to that note.
        row(findText(notes, "入党 誓词")).findViewById(R.id.text_edit).performClick();
        Intent edit = next(a);
        Activity note2 = Robolectric.buildActivity(NoteAddActivity_.class, edit).setup().get();
        EditText text = note2.findViewById(R.id.edit_content);
        assertEquals("入党 誓词", text.getText().toString());
        text.setText("入党誓词要牢记");
        note2.findViewById(R.id.right_icon).performClick();
        waitFor(note2::isFinishing);
        shadowOf(a).receiveResult(edit, shadowOf(note2).getResultCode(), null);
        waitFor(() -> findText(notes, "要牢记") != null);
        row(findText(notes, "要牢记")).findViewById(R.id.txt_delete).performClick();
        // The delete action sheet is the first ListView in the dialog, and its first entry
        // confirms the delete.
        ListView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 0, 0);
        waitFor(() -> findText(notes, "要牢记") == null);
        Map<String, String> p = new HashMap<>();
        p.put("courseid", "c1");
        String left = get(MyApplication.app.url.getNoteList(), p).getData().toString();
        assertTrue(left.contains("总纲要点"));
        // The edited text "入党誓词" must be gone from the backend, while the fixture note stays.
        assertFalse(left.contains("入党誓词"));
    }

    @Test
    public void rateACourseThenCommentAndLikeADiscussion() {
        login("zhangsan", "123456");
        Activity a = course("c1");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        ListView list = a.findViewById(R.id.discuss_listView);
        // Two discussions exist before the rating adds a third.
        waitFor(() -> list.getAdapter().getCount() == 2);
        pressShown(a.findViewById(R.id.buttomLayout_rightAddDiscuss));
        Intent add = next(a);
        Activity rate = Robolectric.buildActivity(DiscussAddNewActivity_.class, add).setup().get();
        ((RatingBar) rate.findViewById(R.id.ratingBar1)).setRating(4);
        rate.findViewById(R.id.right_icon).performClick();
        waitFor(rate::isFinishing);
        shadowOf(a).receiveResult(add, shadowOf(rate).getResultCode(), null);
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 2); // d1, the oldest
        Activity d = Robolectric.buildActivity(DiscussDetailsActivity_.class, next(a)).setup().get();
        // The detail is ready once "2条评论" shows and the loading dialog is gone.
        waitFor(() -> findText(d.getWindow().getDecorView(), "2条评论") != null && !LoadingShowing());
        d.findViewById(R.id.layout_zan).performClick();
        waitFor(() -> "3".equals(((TextView) d.findViewById(R.id.txt_zan_count)).getText().toString()));
        // After one like the count reads 3 and the like button stops being clickable.
        assertFalse(d.findViewById(R.id.layout_zan).isClickable());
        d.findViewById(R.id.layout_input).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edit_content)).setText("学习了");
        pop.findViewById(R.id.confirm_btn).performClick();
        // Sending a comment from the input pop-up raises the count to 3.
        waitFor(() -> findText(d.getWindow().getDecorView(), "3条评论") != null);
    }

    @Test
    public void learningCentreShowsPlansTasksCoursesAndNotes() {
        login("zhangsan", "123456");
        Activity c = Robolectric.buildActivity(LearningCenterActivity_.class).setup().get();
        ListView plans = c.findViewById(R.id.myplanListView);
        // The learning centre lists two plans, and position 1 is the older plan p1.
        waitFor(() -> plans.getAdapter().getCount() == 2);
        plans.performItemClick(null, 1, 1); // p1, the older plan
        Intent plan = next(c);
        assertEquals(StudyPlanActivity_.class.getName(), target(plan));
        Activity sp = Robolectric.buildActivity(StudyPlanActivity_.class, plan).setup().get();
        // The plan screen shows a task count of two before the first task is opened.
        waitFor(() -> "2条".equals(((TextView) sp.findViewById(R.id.text_count)).getText().toString()));
        ((ListView) sp.findViewById(R.id.task_list)).performItemClick(null, 0, 0);
        Activity task = Robolectric.buildActivity(TaskDetailsActivity_.class, next(sp)).setup().get();
        waitFor(() -> findText(task.getWindow().getDecorView(), "党章学习第二讲") != null);
        ((ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> findText(c.findViewById(R.id.xrecyclerView_articlelist), "党务工作实务") != null);
        ((ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> findText(c.findViewById(R.id.note_listView), "三会一课") != null);
    }

    @Test
    public void planRankingOrdersOrganisationsByCompletion() {
        login("zhangsan", "123456");
        Activity c = Robolectric.buildActivity(LearningCenterActivity_.class).setup().get();
        ListView plans = c.findViewById(R.id.myplanListView);
        waitFor(() -> plans.getAdapter().getCount() == 2);
        plans.performItemClick(null, 0, 0); // p2, then p1 from the drop-down
        Activity sp = Robolectric.buildActivity(StudyPlanActivity_.class, next(c)).setup().get();
        sp.findViewById(R.id.right_icon).performClick();
        Activity r = Robolectric.buildActivity(RankingActivity_.class, next(sp)).setup().get();
        waitFor(() -> findText(r.findViewById(R.id.learningListView), "第一党支部") != null);
        // The title area opens a pop-up list of plans, and picking entry 1 switches the ranking to
        // p1's 2024 plan.
        pressShown(r.findViewById(R.id.top_layout));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals("2024年度党员学习计划", ((TextView) r.findViewById(R.id.txt_title)).getText().toString());
        waitFor(() -> findText(r.findViewById(R.id.learningListView), "第二党支部") != null);
        assertEquals("1", ((TextView) r.findViewById(R.id.current_ranking)).getText().toString());
        assertEquals("第一党支部", ((TextView) r.findViewById(R.id.org_name)).getText().toString());
        // The first branch ranks 1 with an average of 25.0 for the chosen plan.
        assertEquals("25.0", ((TextView) r.findViewById(R.id.average_percent)).getText().toString());
        View list = r.findViewById(R.id.learningListView);
        // Measuring and laying out the list at 480 × 2000 pixels gives its rows real tops, so
        // their order on screen can be compared.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        int o1 = row(findText(list, "第一党支部")).getTop(), o2 = row(findText(list, "第二党支部")).getTop();
        int o3 = row(findText(list, "社区党支部")).getTop();
        assertTrue(o1 < o2 && o2 < o3);
    }

    @Test
    public void downloadAResourceThenOpenAndDeleteItOffline() {
        login("zhangsan", "123456");
        Activity a = course("c2");
        ListView catalog = a.findViewById(R.id.listviewCatalog);
        // Catalog rows 3 and 1 are the PDF r5 and the video r4, and each one's download button
        // queues it.
        View row = catalog.getAdapter().getView(3, null, catalog); // r5, the PDF
        row.findViewById(R.id.download_icon).performClick();
        catalog.getAdapter().getView(1, null, catalog).findViewById(R.id.download_icon).performClick(); // r4, the video
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService_.class.getName(), target(svc));
        Activity queue = Robolectric.buildActivity(DownloadListActivity_.class).setup().get();
        ListView down = queue.findViewById(R.id.down_list);
        waitFor(() -> down.getAdapter().getCount() == 2);
        // Running the started service with start id 1 does the downloads, after which the queue
        // must be empty.
        Robolectric.buildService(DownloadService_.class, svc).create().startCommand(0, 1);
        waitFor(() -> down.getAdapter().getCount() == 0);
        Activity off = Robolectric.buildActivity(OffLineActivity_.class).setup().get();
        ListView items = off.findViewById(R.id.offline_listView);
        waitFor(() -> items.getAdapter().getCount() == 2);
        ListView again = course("c2").findViewById(R.id.listviewCatalog);
        // The course catalog now labels r5 as downloaded.
        assertEquals("已下载", ((TextView) again.getAdapter().getView(3, null, again).findViewById(R.id.download_icon)).getText().toString());
        String file = ((com.melrarex.dangjian_qth.data.model.CourseResourseModel) items.getAdapter().getItem(0)).getLocalUrl();
        // The offline copy must exist on disk and have content before it is opened and deleted.
        assertTrue(new java.io.File(file).length() > 0);
        items.performItemClick(null, 0, 0);
        // The downloaded PDF opens at page 0 of 5.
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0/5") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // The long-click listener is called directly, and its dialog's delete option removes r5's
        // file and its database row.
        items.getOnItemLongClickListener().onItemLongClick(items, null, 0, 0);
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertEquals(1, items.getAdapter().getCount());
        assertFalse(new java.io.File(file).exists());
        assertNull(MyApplication.app.dbUtils.getCourseResourseModel("r5"));
        items.performItemClick(null, 0, 0); // r4 plays full screen, after the course screens above
        play(off, 3);
        assertNotNull(findText(off.findViewById(android.R.id.content), "00:02")); // the full-screen player plays on
    }

    /** Clicks v only where it is shown within its window's bounds. */
    static void pressShown(View v) {
        // Asserts before clicking that v is shown and lies within its root view's height, so a
        // hidden or off-screen button fails the test instead of being clicked.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(v.isShown() && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        v.performClick();
    }

    /**
     * Climbs from v to the view whose parent is a RecyclerView, that is, the whole row; v must
     * have such an ancestor.
     */
    static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search that checks v itself first and returns the first view of the type, or
     * null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Opens the newer course screen for the id and returns once its catalog has rows and no
     * loading dialog shows.
     */
    Activity course(String id) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ListDetails2Activity_.class).putExtra("id", id);
        Activity a = Robolectric.buildActivity(ListDetails2Activity_.class, in).setup().get();
        waitFor(() -> a.findViewById(R.id.listviewCatalog) != null && ((ListView) a.findViewById(R.id.listviewCatalog)).getCount() > 0 && !LoadingShowing());
        return a;
    }

    /** The resource as the backend now reports it. */
    static String resource(String course, String id) {
        // Reads the course's resources from the backend as JSON text and slices out the object
        // holding the given id.
        Map<String, String> p = new HashMap<>();
        p.put("courseid", course);
        String all = get(MyApplication.app.url.getCourseResourseDetails(), p).getData().toString();
        // From the position of "id":"<id>", the slice starts at the nearest '{' before it and
        // stops at the next '}', which is left out; for {"id":"r2","resoursePro":100} it gives
        // {"id":"r2","resoursePro":100. This needs the id to be present and the object to have no
        // nested braces.
        int at = all.indexOf("\"id\":\"" + id + "\"");
        return all.substring(all.lastIndexOf('{', at), all.indexOf('}', at));
    }

}
