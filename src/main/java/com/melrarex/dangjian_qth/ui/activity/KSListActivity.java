/*
 * Answer-sheet screen for an exam in progress. It receives the question list under the intent key
 * "listModel", the remaining time in ms (syTime), the exam length in minutes, the exam id and a
 * position to scroll to. A CountDownTimer writes the remaining time into syTime and shows it in
 * the title every second. Submitting checks that every question is answered, scores the answers,
 * encodes them as "type,id,answer;" records and posts them; on success a result dialog closes the
 * screen with result code 8. Going back instead returns the list in the intent with code 9. Static
 * state in KaoshiStateModel is shared with other screens: the start date, and TYPEMODDEL, which is
 * set here.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.KaoshiListAdapter;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.data.model.KaoshiStateModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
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
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_kaoshi_list)
public class KSListActivity extends BaseActivity {

    @App
    MyApplication app;

    @ViewById
    ListView listview;

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;

    Context context;
    KaoshiListAdapter adapter;

    Intent intent;
    ArrayList<KaoshiModel> listModel;

    @Extra
    int count;

    /**
     * Remaining time in ms. It is overwritten on every tick, so it stays frozen at the last tick
     * after the timer is cancelled. It is used both to restart the timer and to compute usetime.
     */
    @Extra
    long syTime = 0;

    /**
     * Becomes true only after a successful submission. Back then finishes with code 8 instead of
     * returning the list.
     */
    boolean isK = false;
    /**
     * 上传的结果
     */
    StringBuffer result;
    /**
     * 记录总分
     */
    private double totalScore = 0;
    /**
     * 结束考试时间
     */
    private Date endKaoshiDate;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private long usetime;
    /**
     * 错题数
     */
    private int cuotiCount = 0;

    /**
     * Shows the remaining duration as a clock. updateDate sets the zone to GMT so the duration is
     * not shifted by the local offset.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");  // 实例化模板对象
    BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
    BaseAnimatorSet bas_out = new FadeExit();

    @Extra
    Integer kaoshiTime;

    /*** 倒计时 */
    private TimeCount time;

    @AfterViews
    void onCreate() {
        initActionbar();
        context = this;
        intent = getIntent();
        // The adapter and the submission both read this same list object.
        listModel = intent.getParcelableArrayListExtra("listModel");
        initView();
    }

    void initView(){
        KaoshiStateModel.TYPEMODDEL = 2;
        adapter = new KaoshiListAdapter(this, listModel);
        listview.setAdapter(adapter);
        // A count of -1 or below leaves the list at the top.
        if(count > -1){
            listview.setSelection(count);
        }

        // If syTime is 0, CountDownTimer.start calls onFinish at once and onTick never runs, so
        // the title is never filled in.
        time = new TimeCount(syTime, 1000);// 构造CountDownTimer对象
        time.start();
    }

    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText("提交试卷");
        right_icon.setVisibility(View.VISIBLE);
    }

    @Click
    void right_icon(){
        submitShijian();
    }

    @Click
    void back_icon(){
        // The timer is stopped before leaving. syTime keeps the last remaining value, but only the
        // list is put into the result intent.
        if (time != null) {
            time.cancel();
        }
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra("listModel", listModel);
        setResult(9,intent);
        finish();
    }

    void submitShijian(){
        // Totals and the result buffer are reset on each call, so a retry after a failed post or
        // an unanswered question starts from zero.
        totalScore = 0;
        cuotiCount = 0;
        result = new StringBuffer();
        LoadingDialog.getInstance(context).show();
        // An empty list only hides the loading dialog; nothing is sent.
        if(listModel.size() > 0){
            for(int i=0; i<listModel.size(); i++){
                KaoshiModel mm = listModel.get(i);
                // Types 1 and 3 record a single answer. For example, type 1, id 12, answer A
                // appends "1,12,A;". Their isResult must already be set elsewhere, because only
                // type 2 is graded here.
                if(mm.getTestType() == 1){
                    result.append(mm.getTestType());
                    result.append(",");
                    result.append(mm.getStId());
                    result.append(",");
                    result.append(mm.getYxAnswer());
                    result.append(";");
                }
                // Multiple-choice questions are graded by jisuanAw before isResult is read below.
                // The chosen options are joined without a separator, so A and C give "2,7,AC;".
                if(mm.getTestType() == 2){
                    jisuanAw(mm);
                    result.append(mm.getTestType());
                    result.append(",");
                    result.append(mm.getStId());
                    result.append(",");
                    for(String s : mm.getYxAnswers()){
                        result.append(s);
                    }
                    result.append(";");
                }
                if(mm.getTestType() == 3){
                    result.append(mm.getTestType());
                    result.append(",");
                    result.append(mm.getStId());
                    result.append(",");
                    result.append(mm.getYxAnswer());
                    result.append(";");
                }
                // The first unanswered question ("-1") stops the submission, scrolls to it and
                // hides the loading dialog. The timer keeps running because it is only cancelled
                // further down.
                if(mm.getIsResult().equals("-1")){
                    ToastUtil.show(context, "您还有未答的题");
                    listview.setSelection(i);
                    LoadingDialog.getInstance(context).dismiss();
                    return;
                }else if(mm.getIsResult().equals("1")){
                    // "1" adds the question's score. Any other value counts as a wrong answer.
                    totalScore += mm.getScore();
                }else{
                    cuotiCount++;
                }
            }
            endKaoshiDate = new Date();

            if (time != null) {
                time.cancel();
            }

            if(syTime == 0){
                // With no time left recorded, the whole exam length counts as used.
                usetime = kaoshiTime * 60;
            }else{
                // Elapsed seconds = (length in ms − remaining ms) / 1000. For example, 30 minutes
                // with 600000 ms left gives (1800000 − 600000) / 1000 = 1200 s.
                usetime = (kaoshiTime * 60000 - syTime)/1000;
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", app.sp.id().get());
            params.put("examid", examid);
            // Drops the trailing ';', so "1,12,A;2,7,AC;" is sent as "1,12,A;2,7,AC".
            params.put("result", result.substring(0, result.length() - 1));
            params.put("totalScore", "" + totalScore);
            // The exam start time comes from the static KaoshiStateModel.kaikaoDate, which this
            // class does not set.
            params.put("starttime", sdf.format(KaoshiStateModel.kaikaoDate));
            params.put("endtime",  sdf.format(endKaoshiDate));
            params.put("usetime", usetime + "");
            getSubDate(params);
        }else {
            LoadingDialog.getInstance(context).dismiss();
        }
    }

    @Extra
    String examid;

    /**
     * On success, shows the score, the wrong-answer count and the minutes used, then sets isK. The
     * minutes come from integer division, so 1259 s shows as 20. On failure it shows the server
     * message and restarts the countdown from the frozen syTime, so time resumes where it stopped.
     * The loading dialog is dismissed in both cases.
     */
    void getSubDate(Map<String, String> params){
        BaseHttpUtils.HttpPost(app.url.getSubmitExam(),
                params, new DataStringCallback() {
                    @Override
                    public void onAjaxJson(AjaxJson ajaxJson) {
                        super.onAjaxJson(ajaxJson);
                        if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                            String pingjie = "您的总分是："
                                    + totalScore
                                    + ";\n\n"
                                    + "错题数:"
                                    + cuotiCount
                                    + ";\n\n"
                                    + "考试用时："
                                    + usetime / 60 +"分钟";
                            kaoshiResult(pingjie);
                            isK = true;
                        } else {
                            ToastUtil.show(context, ajaxJson.getErrmsg());
                            time = new TimeCount(syTime, 1000);
                            time.start();
                        }
                        LoadingDialog.getInstance(context).dismiss();
                    }
                });
    }

    /**
     * Grades a multiple-choice question as an unordered set. The counts must match and every
     * chosen option must be in the answer list. For example, with answers [A,C], choosing [C,A]
     * gives "1", [A] gives "0" and nothing gives "-1". A null or empty answer list only shows a
     * toast and leaves isResult as it was.
     */
    void jisuanAw(KaoshiModel ksModel) {
        if (ksModel != null) {

            if(ksModel.getAnswerArr() != null && ksModel.getAnswerArr().size()>0) {
                if (ksModel.getYxAnswers().size() > 0) {
                    if (ksModel.getAnswerArr().size() == ksModel
                            .getYxAnswers().size()) {
                        for (String anger : ksModel.getYxAnswers()) {
                            if (!ksModel.getAnswerArr().contains(anger)) {
                                ksModel.setIsResult("0");
                                return;
                            }
                        }
                    } else {
                        ksModel.setIsResult("0");
                        return;
                    }
                } else {
                    ksModel.setIsResult("-1");
                    return;
                }

                ksModel.setIsResult("1");
            }else{
                ToastUtil.show(context, "本题题库有误，请联系管理员");
            }
        }
    }

    /**
     * The ms value is formatted as a time of day in GMT, so 3723000 ms shows as "01:02:03".
     */
    public void updateDate(long ms) {
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        String hms = formatter.format(ms);
        actionbar_title.setText(hms);
    }

    void kaoshiResult(String str){
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(str)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .style(NormalDialog.STYLE_TWO)
                .title("考试结果")
                .titleTextSize(20)
                .contentTextSize(15).titleTextColor(getResources().getColor(R.color.red))
                .titleLineColor(getResources().getColor(R.color.red))
                .btnText("确定")
                .btnNum(1)

                .show();
        // The dialog cannot be dismissed by tapping outside, so the screen closes only through its
        // single button, with code 8.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        setResult(8);
                        finish();
                    }
                });
    }

    /**
     * Ticks once per second and keeps syTime current for a restart or for usetime. Reaching zero
     * only stops the ticks; nothing is submitted automatically.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            syTime = millisUntilFinished;
            updateDate(millisUntilFinished);
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onBackPressed() {
        // After a successful submit, closes with code 8. Otherwise it behaves like the back icon
        // and returns the list with code 9.
        if(isK) {
            setResult(8);
            finish();
        }else{
            back_icon();
        }
    }
}
