/*
 * Runs a timed exam. It loads the question list for one exam, asks the user to start, then counts
 * down `kaoshiTime` minutes while the user moves through the questions in a pager. The shared
 * `listModel` list feeds the pager adapter and the full-list screen. It is also walked on
 * submission to build the answer string, the score and the wrong-answer count that are posted to
 * the server. A successful submission, or result code 8 from the list screen, sets `isK`, after
 * which back navigation exits with result 9 instead of asking for confirmation.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.ExamKaoshiPagerAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.data.model.KaoshiStateModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.JZViewPager;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 考试模块考试
 */
@EActivity(R.layout.activity_examlist_kaoshi)
public class ExamKaoshiActivity extends BaseActivity {
    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView right_icon;

    @App
    MyApplication app;
    @Extra
    String examid;
    @Extra
    Integer kaoshiTime;
    @ViewById
    TextView text_count;
    @ViewById
    JZViewPager viewPager;
    @ViewById
    TextView text_next;

    /**
     * Set in `onCreate` before any dialog, toast or loading indicator uses it; every later method
     * relies on it being non-null.
     */
    Context context;
    private TimeCount time;
    /**
     * Owned by this activity and shared by reference with the adapter, so it is always refilled
     * with clear/addAll rather than reassigned, followed by `notifyDataSetChanged`.
     */
    ArrayList<KaoshiModel> listModel = new ArrayList<KaoshiModel>();//列表考试实体
    /**
     * Milliseconds left at the last timer tick. It stays 0 before the first tick and is reset to 0
     * when time runs out; `submitShijian` reads 0 as "full exam time used".
     */
    private long syTime = 0;
    public ExamKaoshiPagerAdapter adapter;

    /**
     * True once the exam is over, either by a successful submission or by result code 8 from the
     * list screen; `back_panduan` then leaves without the quit warning.
     */
    boolean isK = false;

    BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
    BaseAnimatorSet bas_out = new FadeExit();
    private Date endKaoshiDate;
    private double totalScore = 0;
    /**
     * Reused across submissions; `submitShijian` empties it first so a retry after a failed post
     * does not append duplicate entries.
     */
    StringBuffer result = new StringBuffer();
    /**
     * Formats the start and end times sent to the server, in the device's default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long usetime;
    private int cuotiCount = 0;
    /**
     * Formats the remaining time for the countdown label; `updateDate` switches it to GMT so a
     * millisecond duration prints as a clock value.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        adapter = new ExamKaoshiPagerAdapter(context, listModel);
        viewPager.setAdapter(adapter);
        getData();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        actionbar_title.setText("考场");
        // The right-hand action bar icon starts blank and becomes the countdown display once the
        // timer ticks.
        right_icon.setText("");
        right_icon.setVisibility(View.VISIBLE);
        // Static state shared with other screens; it is set to 1 again when returning from the
        // full-list screen.
        KaoshiStateModel.TYPEMODDEL = 1;
    }

    /**
     * 获取试题数据
     */
    void getData() {
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("examid", examid);
        // The loading dialog is dismissed at the end of the callback whatever the outcome. An
        // empty or missing question list shows a toast and never offers the start dialog, so no
        // timer is started.
        BaseHttpUtils.HttpGet(app.url.getShiTiList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<KaoshiModel> list = DataStringJson.getkaotiListModel(ajaxJson.getData().toString());
                    // The start dialog is shown only after the list and the counter are populated,
                    // so the exam cannot start on an empty pager.
                    if (list != null && list.size() > 0) {
                        listModel.clear();
                        listModel.addAll(list);
                        updateCount();
                        adapter.notifyDataSetChanged();
                        showDialog();
                    } else {
                        ToastUtil.show(context, "暂无试题！");
                    }
                } else {
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    /**
     * 显示确定对话窗口；
     */
    void showDialog() {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content("考题加载完毕，是否开始考试！取消则退出。")//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .style(NormalDialog.STYLE_TWO)//
                .title("开始考试")//
                .titleTextSize(20)//
                .contentTextSize(15)//
                .titleTextColor(getResources().getColor(R.color.red))//
                .titleLineColor(getResources().getColor(R.color.red))//
                .btnText("取消", "开始")//
                .show();
        // Outside taps are disabled so the user must either quit ("取消" finishes the activity) or
        // start the exam.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      finish();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        // Start time is kept in static state; `submitShijian` later formats it as
                        // `starttime`.
                        KaoshiStateModel.kaikaoDate = new Date();
                        // Minutes to milliseconds with one-second ticks; for example, 30 minutes
                        // gives 30*60*1000 = 1,800,000 ms.
                        time = new TimeCount(kaoshiTime * 60 * 1000, 1000);
                        time.start();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 返回
     */
    @Click
    void back_icon() {
        back_panduan();
    }

    @Click
    void previous_shiti() {
        // At index 0 only a toast is shown; the button label is refreshed in both cases.
        if ((viewPager.getCurrentItem() - 1) >= 0) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() - 1), false);
            updateCount();
        } else {
            ToastUtil.show(context, "已是第一题");
        }
        updateNextBtn();
    }

    @Click
    void next_shiti() {
        // 提交 checks the last question as 下一题 checks each one; a paper with no questions is
        // submitted at once.
        boolean submit = !text_next.getText().toString().equals("下一题");
        if (submit && listModel.isEmpty()) {
            submitShijian();
            return;
        }
        // Multiple-choice questions (type 2) need at least two selections and are graded here by
        // `jisuanAw` before moving on. Other types only need `isResult` to differ from "-1", the
        // value this code treats as unanswered.
        KaoshiModel ksModel = listModel.get(viewPager.getCurrentItem());
        if (ksModel.getTestType() == 2) {
            if (ksModel.getYxAnswers().size() > 1) {
                jisuanAw(ksModel);
                // `jisuanAw` may only toast about a broken answer key and leave `isResult`
                // unchanged; navigation or submission still proceeds.
                if (submit) submitShijian(); else next();
            } else {
                ToastUtil.show(context, "多选题最少选中两项哦");
            }
        } else {
            if (!ksModel.getIsResult().equals("-1")) {
                if (submit) submitShijian(); else next();
            } else {
                ToastUtil.show(context, "必须答题才能哦");
            }
        }
    }

    public void next() {
        // Moves forward only when a later question exists, so on the last question this only
        // refreshes the button label.
        if ((viewPager.getCurrentItem() + 1) <= listModel.size() - 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1), false);
            updateCount();
        }
        updateNextBtn();
    }

    private void updateNextBtn() {
        // The label text doubles as state: `next_shiti` decides between advancing and submitting
        // by comparing it with "下一题".
        if (viewPager.getCurrentItem() == (listModel.size() - 1)) {
            text_next.setText("提交试卷");
        } else {
            text_next.setText("下一题");
        }
    }

    /**
     * 提交试卷
     */
    void submitShijian() {
        LoadingDialog.getInstance(context).show();
        endKaoshiDate = new Date();
        // The timer is stopped first so a tick or `onFinish` cannot overwrite `syTime` or submit
        // again while this post is in flight.
        if (time != null) {
            time.cancel();
        }
        // Elapsed seconds: with 30 minutes and 600,000 ms left, (1,800,000 - 600,000) / 1000 =
        // 1200 s.
        if (syTime == 0) {
            usetime = kaoshiTime * 60;
        } else {
            usetime = (kaoshiTime * 60 * 1000 - syTime) / 1000;
        }

        if (listModel.size() > 0) {
            // 重新提交时清空上次的统计结果
            result.setLength(0);
            totalScore = 0;
            cuotiCount = 0;
            // Each question of type 1, 2 or 3 adds "type,stId,answer;". Multiple-choice selections
            // are joined with no separator, so type 2, id 7 and picks A and C give "2,7,AC;".
            for (KaoshiModel mm : listModel) {
                if (mm.getTestType() == 1) {
                    result.append(mm.getTestType());
                    result.append(",");
                    result.append(mm.getStId());
                    result.append(",");
                    result.append(mm.getYxAnswer());
                    result.append(";");
                }
                if (mm.getTestType() == 2) {
                    result.append(mm.getTestType());
                    result.append(",");
                    result.append(mm.getStId());
                    result.append(",");
                    for (String s : mm.getYxAnswers()) {
                        result.append(s);
                    }
                    result.append(";");
                }
                if (mm.getTestType() == 3) {
                    result.append(mm.getTestType());
                    result.append(",");
                    result.append(mm.getStId());
                    result.append(",");
                    result.append(mm.getYxAnswer());
                    result.append(";");
                }
                // Only "1" scores points; wrong and unanswered questions ("0" or "-1") both count
                // toward `cuotiCount`.
                if (mm.getIsResult().equals("1")) {
                    totalScore = mm.getScore() + totalScore;
                } else {
                    cuotiCount++;
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", app.sp.id().get());
            params.put("examid", examid);
            // Drops the trailing ";" of the last entry.
            params.put("result", result.substring(0, result.length() - 1));
            params.put("totalScore", totalScore + "");
            params.put("starttime", sdf.format(KaoshiStateModel.kaikaoDate));
            params.put("endtime", sdf.format(endKaoshiDate));
            params.put("usetime", usetime + "");
            getSubDate(params);
        } else {
            // With no questions there is nothing to post, so only the loading dialog is closed.
            LoadingDialog.getInstance(context).dismiss();
        }
    }

    /**
     * 获取提交的返回数据
     *
     * @param params
     */
    void getSubDate(Map<String, String> params) {
        BaseHttpUtils.HttpPost(app.url.getSubmitExam(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    // Minutes use integer division, so 1259 s of use shows as 20 minutes.
                    String pingjie = "您的总分是：" + totalScore + ";\n\n" +
                            "错题数:" + cuotiCount + ";\n\n" +
                            "考试用时：" + usetime / 60 + "分钟";
                    kaoshiResult(pingjie);
                    // Set after the result dialog is opened; the dialog's button calls
                    // `back_panduan`, which then exits with result 9.
                    isK = true;
                } else {
                    ToastUtil.show(context, ajaxJson.getErrmsg());
                    // On a failed post the exam resumes from the remaining time; if time had
                    // already run out (`syTime` 0), no timer is restarted.
                    if (syTime > 0) {
                        time = new TimeCount(syTime, 1000);
                        time.start();
                    }
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }


    void updateCount() {
        // One-based position over total, such as "3/20" on the third of twenty questions.
        text_count.setText((viewPager.getCurrentItem() + 1) + "/" + listModel.size());
    }

    /**
     * 更新时间
     */
    public void updateDate(long ms) {

        // A GMT zone makes the remaining milliseconds print as a duration: 1,799,000 ms shows
        // "00:29:59". A value of 24 hours or more would wrap around.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(ms);
        right_icon.setText(hms);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // If the user has already quit, the expired timer does not submit the abandoned exam.
            if (!isFinishing()) { // 时间到自动交卷（已退出的考试作废）
                // Cleared before submitting so `submitShijian` records the full exam time as used.
                syTime = 0;
                submitShijian();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeping the latest remaining time lets `submitShijian` compute time used and lets a
            // failed submission or the list screen resume from it.
            syTime = millisUntilFinished;
            updateDate(millisUntilFinished);
        }
    }


    void jisuanAw(KaoshiModel ksModel) {
        if (ksModel != null) {
            if (ksModel.getAnswerArr() != null && ksModel.getAnswerArr().size() > 0) {
                // Correct only when the selection has the same size as the answer key and every
                // pick is in the key. Key [A,C]: picks [C,A] give "1", [A,B] give "0", and [A]
                // gives "0" by the size check.
                if (ksModel.getAnswerArr().size() == ksModel.getYxAnswers().size()) {
                    for (String an : ksModel.getYxAnswers()) {
                        if (!ksModel.getAnswerArr().contains(an)) {
                            ksModel.setIsResult("0");
                            return;
                        }
                    }
                    ksModel.setIsResult("1");
                } else {
                    ksModel.setIsResult("0");
                }
            } else {
                // A missing or empty answer key leaves `isResult` untouched, so the question keeps
                // its previous state.
                ToastUtil.show(context, "本题题库有误，请联系管理员");
            }
        }


    }

    /**
     * 显示考试结果
     *
     * @param str
     */
    void kaoshiResult(String str) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(str)//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .style(NormalDialog.STYLE_TWO)//
                .title("考试结果")//
                .titleTextSize(20)//
                .contentTextSize(15)//
                .titleTextColor(getResources().getColor(R.color.red))//
                .titleLineColor(getResources().getColor(R.color.red))//
                .btnText("确定")//
                .btnNum(1)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                back_panduan();
            }
        });
    }

    /**
     * 全部试题
     */
    @Click
    void all_shiti() {
        Intent intent = new Intent(this, KSListActivity_.class);
        // Hands over the current questions, remaining time and position; this activity's timer
        // keeps running while the list screen is shown.
        intent.putParcelableArrayListExtra("listModel", listModel);
        intent.putExtra("examid", examid);
        intent.putExtra("kaoshiTime", kaoshiTime);
        intent.putExtra("syTime", syTime);
        intent.putExtra("count", viewPager.getCurrentItem());
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code: 9 returns an updated question list
        // and 8 ends the exam.
        if (resultCode == 9) {
            if (data != null) {
                KaoshiStateModel.TYPEMODDEL = 1;
                List<KaoshiModel> list = data.getParcelableArrayListExtra("listModel");
                int count = -1;
                if (list != null)
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            KaoshiModel m = list.get(i);
                            // Multiple-choice answers changed on the list screen are re-graded
                            // here whenever at least one option is picked, unlike `next_shiti`,
                            // which requires two.
                            if (m.getTestType() == 2) {
                                if (m.getYxAnswers().size() > 0) {
                                    jisuanAw(m);
                                }
                            }
                            // Remembers the first unanswered question so the pager can jump to it;
                            // if every question is answered, the pager goes to the last one, where
                            // the button reads "提交试卷".
                            if (m.getIsResult().equals("-1")) {
                                if (count == -1) {
                                    count = i;
                                }
                            }
                        }
                    }
                listModel.clear();
                listModel.addAll(list);
                adapter.notifyDataSetChanged();
                if (count != -1) {
                    viewPager.setCurrentItem(count);
                } else {
                    viewPager.setCurrentItem((listModel.size() - 1));
                }
                updateNextBtn();
                updateCount();
            }
        }
        if (resultCode == 8) {
            // Marking the exam as finished makes `back_panduan` return result 9 and close without
            // the quit dialog.
            isK = true;
            back_panduan();
        }
    }


    @Override
    public void onBackPressed() {
        back_panduan();
    }

    void back_panduan() {
        // Before submission any exit goes through the warning dialog; afterwards result 9 is
        // returned to the caller.
        if (isK) {
            setResult(9);
            finish();
        } else {
            tuiKaoDialog();
        }
    }

    void tuiKaoDialog() {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content("您正在考试，退出后所答题将全部作废，是否确定退出？")//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .style(NormalDialog.STYLE_TWO)//
                .title("退出提醒")//
                .titleTextSize(20)//
                .contentTextSize(15)//
                .titleTextColor(getResources().getColor(R.color.red))//
                .titleLineColor(getResources().getColor(R.color.red))//
                .btnText("取消", "确定")//
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Cancelling the timer means `onFinish` cannot fire and submit answers the
                        // user chose to discard.
                        if (time != null) {
                            time.cancel();
                        }
                        finish();
                    }
                });
    }

}
