/*
 * A catalog row that shows either a chapter heading or a resource entry, and lets the user start a
 * resource download. bind hides both layouts and then shows one of them: a chapter heading when
 * the id is "-1", or otherwise a resource row with a type icon, duration or page count, progress
 * dots and download state. bind stores the model and the fragment, so the download click acts on
 * the last non-null model that was bound. It checks that the resource has a URL, marks the model
 * as downloading, saves it, and only if the save succeeds starts DownloadService_ and tells the
 * fragment.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.service.DownloadService_;
import com.melrarex.dangjian_qth.ui.fragment.CatalogFragment;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.Date;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 目录item
 */
@EViewGroup(R.layout.item_listcatalog)
public class CatalogItemView extends LinearLayout {
    @App
    MyApplication app;
    @ViewById
    TextView videoOrimage_icon, download_icon;
    @ViewById
    LinearLayout course_title_layout;//课程名称布局
    @ViewById
    TextView txt_title;
    @ViewById
    LinearLayout main_layout;//资源item布局
    @ViewById
    TextView yuandian_icon, yuandian_bj;//已学未学状态
    @ViewById
    TextView txt_course_title;//课程标题
    @ViewById
    TextView txt_dateorpage;//课程日期或页码
    @ViewById
    TextView download_txt;
    /**
     * Set by bind only when the model is not null. The click handler reads these two fields.
     */
    CourseResourseModel resourseModel;
    Context context;
    CatalogFragment fragment;

    public CatalogItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(CourseResourseModel model, CatalogFragment fragment) {
        // Rows are reused, so both sections are hidden first. A non-null model then shows exactly
        // one of them, and a null model leaves the row empty.
        course_title_layout.setVisibility(GONE);
        main_layout.setVisibility(GONE);
        if (model != null) {
            this.fragment = fragment;
            this.resourseModel = model;
            //下载状态
            if (model.getIsDown() == 1) {
                // isDown codes 1, 0 and -1 show a status text and make the icon not clickable.
                // Only -2 shows the download glyph and makes it clickable. Any other value keeps
                // the text and clickable state from the previous bind.
                download_icon.setText("正在下载");
                download_icon.setClickable(false);
            }
            if (model.getIsDown() == 0) {
                download_icon.setText("已下载");
                download_icon.setClickable(false);
            }
            if (model.getIsDown() == -1) {
                download_icon.setText("下载中");
                download_icon.setClickable(false);
            }
            if (model.getIsDown() == -2) {
                // The glyph comes from a string resource and is drawn with the iconfont typeface
                // that initView applies.
                download_icon.setText(getResources().getString(R.string.download_icon));
                download_icon.setClickable(true);
            }

            //课程章节名称
            if (model.getId().equals("-1")) {
                // An id of "-1" marks a chapter heading, so only its title is shown. getId() must
                // not be null at this point.
                course_title_layout.setVisibility(VISIBLE);
                txt_title.setText(model.getTitle());
            }

            //资源图标
            else {
                main_layout.setVisibility(VISIBLE);
                if (model.getType().equals("视频")) {
                    videoOrimage_icon.setText(getResources().getString(R.string.vedio_icon));
                    // Passes the int value of the duration to Utils.secToMinutes.
                    txt_dateorpage.setText(Utils.secToMinutes(model.getDuration().intValue()));//视频的时分秒转换
                }

                if (model.getType().equals("图片")) {
                    videoOrimage_icon.setText(getResources().getString(R.string.image_icon));
                    txt_dateorpage.setText(model.getImagePage() + "页");
                }

                if (model.getType().equals("文档")) {
                    // Documents use the same icon and page-count text as images.
                    videoOrimage_icon.setText(getResources().getString(R.string.image_icon));
                    txt_dateorpage.setText(model.getImagePage() + "页");
                }
                // Applies app.iconfont to both icon views. This happens only for resource rows.
                initView();
                //学习状态
                if (model.getResoursePro() == 0) {
                    // Progress 0 hides the background and makes the dot invisible but keeps its
                    // space. Values from 1 to 99 show both, for example 50. Exactly 100 shows only
                    // the dot. Values outside 0–100 keep the previous state.
                    yuandian_bj.setVisibility(View.GONE);
                    yuandian_icon.setVisibility(View.INVISIBLE);
                }
                if (model.getResoursePro() > 0 && model.getResoursePro() < 100) {
                    yuandian_bj.setVisibility(View.VISIBLE);
                    yuandian_icon.setVisibility(View.VISIBLE);
                }

                if (model.getResoursePro() == 100) {
                    yuandian_bj.setVisibility(View.GONE);
                    yuandian_icon.setVisibility(View.VISIBLE);
                }
                txt_course_title.setText(model.getTitle());
            }

        }
    }

    void initView() {
        videoOrimage_icon.setTypeface(app.iconfont);
        download_icon.setTypeface(app.iconfont);
    }

    @Click
    void download_icon() {
        if (resourseModel != null) {
            // A video, image or document with a null or empty URL for its type stops with a toast.
            // Types other than these three skip the check.
            if (resourseModel.getType().equals("视频") && (resourseModel.getVideoUrl() == null || resourseModel.getVideoUrl().equals(""))) {
                Toast.makeText(context, "找不到下载资源", Toast.LENGTH_SHORT).show();
                return;
            } else if (resourseModel.getType().equals("图片") && (resourseModel.getImageUrl() == null || resourseModel.getImageUrl().equals(""))) {
                Toast.makeText(context, "找不到下载资源", Toast.LENGTH_SHORT).show();
                return;
            } else if (resourseModel.getType().equals("文档") && (resourseModel.getPdfUrl() == null || resourseModel.getPdfUrl().equals(""))) {
                Toast.makeText(context, "找不到下载资源", Toast.LENGTH_SHORT).show();
                return;
            }
            // The model is marked -1 and dated before it is saved, so the saved record already
            // shows the downloading state.
            resourseModel.setIsDown(-1);
            resourseModel.setDownloadDate(new Date());
            boolean bol = app.dbUtils.saveCourseResourseMmodel(resourseModel);
            if (bol) {
                // The service receives type 1 and the model. updateData then passes the changed
                // model to the fragment.
                DownloadService_.intent(app.getApplicationContext()).extra("type", 1).extra("resourseModel", resourseModel).start();
                fragment.updateData(resourseModel);
            }
        }

    }
}
