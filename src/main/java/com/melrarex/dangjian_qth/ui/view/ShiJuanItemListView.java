/*
 * Shows one exam paper row (title, start and end times, creator) with a button whose label depends
 * on whether the exam has been answered. bind sets the label, and the button click reads that
 * label back to choose between starting the exam and opening its results. The label text is
 * therefore the only state linking the two. Starting goes through startActivityForResult on the
 * hosting ShiJuanListActivity, so that activity must be the view's context.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.Examinfo;
import com.melrarex.dangjian_qth.ui.activity.ExamKaoshiActivity_;
import com.melrarex.dangjian_qth.ui.activity.KaoshiResultActivity_;
import com.melrarex.dangjian_qth.ui.activity.ShiJuanListActivity;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_shijuan_list)
public class ShiJuanItemListView extends RelativeLayout {
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    Context context;
    Examinfo model;
    @ViewById
    TextView text_title;
    @ViewById
    TextView start_date;
    @ViewById
    TextView end_date;
    @ViewById
    TextView text_zhizuoren;
    @ViewById
    TextView you_icon;
    @ViewById
    Button kaikao_btn;
    public ShiJuanItemListView(Context context) {
        super(context);
        this.context=context;
    }

    @SuppressLint("NewApi")
    public void bind(Examinfo model) {
        // The icon font comes from the static MyApplication.app, since this class has no injected
        // app field.
        you_icon.setTypeface(MyApplication.app.iconfont);
        if(model!=null){
            this.model=model;
            text_title.setText(model.getExamName());
            start_date.setText(model.getExamCreationTime());
            end_date.setText(model.getExamOverTime());
            text_zhizuoren.setText(model.getExamCreatMan());
            // isAnswer "1" gives the green "开考" button; null or any other value gives the yellow
            // results button.
            if(model.getIsAnswer()!=null && model.getIsAnswer().equals("1")){//未答
                kaikao_btn.setBackground(getResources().getDrawable(R.drawable.bg_text_fillet_green));
                kaikao_btn.setText("开考");
            }else {
                kaikao_btn.setBackground(getResources().getDrawable(R.drawable.bg_text_fillet_huangse));
                kaikao_btn.setText("考试结果");
            }
        }
    }

    @Click
    void kaikao_btn(){
        // Before bind has run, the button holds its layout text, so this branch relies on bind
        // having set one of the two labels.
        if(kaikao_btn.getText().equals("开考")){
            // ExamKaoshiActivity_ receives the exam id and the time limit as kaoshiTime, and its
            // result returns to the list activity under request code 9.
            Intent intent = new Intent(context, ExamKaoshiActivity_.class);
            intent.putExtra("examid", model.getId());
            intent.putExtra("kaoshiTime", Integer.valueOf(model.getExamLimitedTime()));
            ((ShiJuanListActivity)context).startActivityForResult(intent, 9);
        }else {
            // The results screen is opened with only the exam id, and no result is expected back.
            Intent intent = new Intent(context, KaoshiResultActivity_.class);
            intent.putExtra("examid", model.getId());
            context.startActivity(intent);
        }
    }
}
