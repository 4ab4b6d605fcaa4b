/*
 * Shows the signed-in user's profile from app.sp and lets the user change the avatar or open
 * UpdateUserInfoActivity_ for the mobile, email or landline field. For the avatar,
 * selectImg_layout opens the image picker and onActivityResult receives the chosen file.
 * uploadImageFile then posts the file and stores the returned path in app.sp and in the RongIM
 * user cache. When an edit started with request code 9 returns, every text field is reloaded from
 * app.sp, where the update screen writes its changes. onResume and onPause forward to
 * JPushInterface.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {
    @App
    MyApplication app;

    @ViewById
    View actionbar_back_title;

    @ViewById
    RoundedImageView touxiang_image;

    /**
     * Each of these text views is filled from one app.sp key in initView.
     */
    @ViewById
    TextView nickname_txt, actionbar_title, back_icon, text_username, text_orgname, text_sex, text_chusheng,
            text_rudang, text_zhengzhi, text_person, txt_phone, text_guphone, text_email, text_role,text_isliudong,text_wenhua;

    /**
     * Request code for the image picker, kept apart from 9, which the edit screens use.
     */
    private static final int REQUEST_CODE = 0x00;

    /**
     * Picker results; cleared before each fill so index 0 is always the latest pick.
     */
    private ArrayList<String> path = new ArrayList<>();

    Context context;

    /**
     * Loader the picker uses to draw its thumbnails through Glide.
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
        context = this;
        // The stored avatar is a server-relative path, so it is appended to the base URL; the
        // default image is shown if loading fails.
        Glide.with(this).load(app.url.getBaseUrl() + app.sp.userImg().get()).error(R.mipmap.default_touxiang).into(touxiang_image);
        initView();
        initActionbar();
    }

    /**
     * Reads only local storage, with no network call, so it can be rerun cheaply when an edit
     * screen returns.
     */
    void initView() {
        nickname_txt.setText(app.sp.nickname().get());
        text_username.setText(app.sp.username().get());
        text_orgname.setText(app.sp.orgName().get());
        text_sex.setText(app.sp.sex().get());
        text_chusheng.setText(app.sp.birthDate().get());
        text_rudang.setText(app.sp.rudangDate().get());
        text_zhengzhi.setText(app.sp.politicsStates().get());
        text_person.setText(app.sp.personStates().get());
        txt_phone.setText(app.sp.mobile().get());
        text_isliudong.setText(app.sp.isLiudong().get());
        text_guphone.setText(app.sp.phone().get());
        text_email.setText(app.sp.email().get());
        text_role.setText(app.sp.role().get());
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("用户信息");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);
    }


    @Click
    void selectImg_layout() {
        // Single selection with a 1:1 crop at 300 by 300, with the camera offered as the first
        // tile.
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                // 是否多选
                .multiSelect(false)
                // 确定按钮文字
                .btnText("Confirm")
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(getResources().getColor(R.color.colorActionbar))
                // 返回图标ResId
                .backResId(R.mipmap.y_back_video_icon)
                .title("Images")
                .titleColor(Color.WHITE)
                .titleBgColor(getResources().getColor(R.color.colorActionbar))
                .allImagesText("All Images")
                .needCrop(true)
                .cropSize(1, 1, 300, 300)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its paths under "result"; a cancel or missing data leaves the avatar
        // unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            List<String> pathList = data.getStringArrayListExtra("result");
            path.clear();
            path.addAll(pathList);

            if (path.size() > 0) {
                // The local file is shown at once, before the upload finishes; if the upload fails
                // it stays on screen while app.sp keeps the old path.
                Glide.with(this).load(path.get(0)).centerCrop().into(touxiang_image);
                uploadImageFile(path.get(0));
            }
        }
        // Checked whatever the resultCode, so even leaving the edit screen with back reloads the
        // fields.
        if (requestCode == 9) {
            initView();
        }
    }

    void uploadImageFile(String url) {
        // Dismissed in onAjaxJson once the server answers.
        LoadingDialog.getInstance(this).show();
        File file = new File(url);
        if (file == null) {
            Toast.makeText(this, "图片不存在！", Toast.LENGTH_SHORT).show();
        } else {
            // The upload URL is the upload endpoint with the user id appended.
            BaseHttpUtils.FileHttpPost(app.url.getUploadImage() + app.sp.id().get(), file, new DataStringCallback() {

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Shows the completion toast when the reported progress equals the total.
                    if (progress == total) {
                        Toast.makeText(UserInfoActivity.this, "上传完成", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAjaxJson(AjaxJson ajaxJson) {
                    super.onAjaxJson(ajaxJson);
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        // The response data is the new relative path. It is saved to app.sp, and
                        // RongIM's cached UserInfo for this user id is refreshed with the full
                        // URL.
                        String url = ajaxJson.getData().toString();
                        app.sp.userImg().put(url);
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(app.sp.id().get(), app.sp.nickname().get(),
                                Uri.parse(app.url.getBaseUrl() + url)));
                        LogC.d("url", url);
                    } else {
                        Toast.makeText(context, "图片存储失败", Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.getInstance(context).dismiss();
                }
            });
        }
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void layout_phone() {
        // The three edit rows open the same screen with different type values (mobile here, email,
        // and phone for the landline row), all with request code 9.
        Intent intent = new Intent(this, UpdateUserInfoActivity_.class);
        intent.putExtra("type", "mobile");
        startActivityForResult(intent, 9);
    }

    @Click
    void layout_email() {
        Intent intent = new Intent(this, UpdateUserInfoActivity_.class);
        intent.putExtra("type", "email");
        startActivityForResult(intent, 9);
    }

    @Click
    void layout_guhua() {
        Intent intent = new Intent(this, UpdateUserInfoActivity_.class);
        intent.putExtra("type", "phone");
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
