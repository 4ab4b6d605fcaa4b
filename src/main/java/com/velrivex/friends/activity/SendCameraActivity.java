/*
 * Lets the user pick up to nine images and shows them in a grid. Tapping the cell past the last
 * image opens the image-selector library, seeded through its static Constant.imageList with the
 * current picks; any other cell opens PreviewImageActivity on that image. Both screens come back
 * through onActivityResult, which refills listUrl with the returned paths and refreshes the
 * adapter built over that same list object.
 */
package com.velrivex.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrivex.friends.adapter.SelectImageAdapter;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.MyGridView;
import com.melrarex.dangjian_qth.utils.Utils;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_send_party_construction)
public class SendCameraActivity extends BaseActivity {

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;
    @ViewById
    MyGridView gridView;
    @App
    MyApplication app;
    /**
     * The adapter is built on this list object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<String> listUrl = new ArrayList<>();
    SelectImageAdapter adapter;
    ImgSelConfig config;
    /**
     * Tags the selector's result so onActivityResult can tell it apart.
     */
    private static final int REQUEST_CODE = 1231;

    /**
     * Handed to both the selector and the preview screen so they draw paths with Glide.
     */
    private ImageLoader loader = new ImageLoader() {

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    @AfterViews
    void onCreate() {
        initActionbar();
        initView();
        adapter = new SelectImageAdapter(this, listUrl);
        gridView.setAdapter(adapter);
    }

    void initView() {
        // Multi-select with remembered picks, together with the prefilled Constant.imageList,
        // reopens the selector with the current images already checked.
        config = new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(true)
                // 记住已选图片
                .rememberSelected(true)
                // 按钮文字
                .btnText("选择")
                .btnTextColor(Color.WHITE)
                // 返回图标ResId
                .backResId(R.mipmap.y_back_video_icon)
                .title("图片")
                .statusBarColor(getResources().getColor(R.color.colorActionbar))
                .titleColor(Color.WHITE)
                .titleBgColor(getResources().getColor(R.color.colorActionbar))
                .allImagesText("All Images")
                // 开启剪切功能，默认不开启
                .needCrop(false)
                // 配置开启剪切功能后，的宽高比例
                .cropSize(1, 1, 300, 300)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9).build();

    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("");
        back_icon.setTypeface(this.app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        right_icon.setText("发送");
        right_icon.setTextSize(15);
        right_icon.setVisibility(View.VISIBLE);
    }

    @ItemClick
    void gridView(int poisition) {
        // A position equal to the list size lies past the last image; with three images, position
        // 3 opens the picker and positions 0 to 2 open the preview at that image.
        if (poisition == listUrl.size()) {
            selectImageList();
        } else {
            PreviewImageActivity.ShowPreviewImageActivity(this, listUrl, poisition, loader);
        }
    }

    @Click
    void back_icon() {
        finish();
    }

    void selectImageList() {
        // Cleared before the copy so picks from an earlier screen are not carried into this one.
        Constant.imageList.clear();
        if (listUrl.size() > 0)
            Constant.imageList.addAll(listUrl);
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The selector returns the whole selection, so listUrl is replaced, not appended to; an
        // empty result leaves the grid without a refresh.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            listUrl.clear();
            listUrl.addAll(pathList);
            if (listUrl.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
        // The preview screen is matched on resultCode alone, whatever the request code; its path
        // list replaces listUrl, an absent or empty list leaves the grid empty, and the grid is
        // refreshed either way.
        if (resultCode == PreviewImageActivity.REQUEST_COUND) {
            List<String> pathList = data.getStringArrayListExtra(PreviewImageActivity.IMAGELIST);
            listUrl.clear();
            if (pathList != null && pathList.size() > 0)
                listUrl.addAll(pathList);
            adapter.notifyDataSetChanged();
        }
    }
}
