/*
 * Lets the signed-in user change one profile field, chosen by the type extra: mobile, phone, email
 * or pwd. initActionbar sets up the single input field for that type. btn_update checks the
 * inputs, then UpdateData posts the whole profile, taking the edited value from the form and every
 * other field from app.sp. On success the new value is written back to app.sp, except that a
 * password change clears the stored login and restarts at the login screen. The current login
 * password is required for every type and is sent as oldPwd.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_user)
public class UpdateUserInfoActivity extends BaseActivity {


    @App
    MyApplication app;
    @ViewById
    View actionbar_back_title;

    @ViewById
    TextView actionbar_title;

    @ViewById
    TextView back_icon;

    /**
     * Set by the launching screen. A non-null value other than the four handled ones leaves the
     * title and field at their layout defaults, and btn_update treats it like a non-password
     * field.
     */
    @Extra
    String type;

    /**
     * Row holding the repeat-password field, made visible only for pwd.
     */
    @ViewById
    RelativeLayout layout_again;

    @ViewById
    EditText text_info;

    /**
     * Repeat of the new password, compared with text_info in btn_update.
     */
    @ViewById
    EditText text_info_newpsw;

    /**
     * Current password, required for every change and sent as oldPwd.
     */
    @ViewById
    EditText login_password;

    /**
     * Set in onCreate and used by the network callback for toasts, closing the dialog and starting
     * the login screen.
     */
    Context context;


    /**
     * AndroidAnnotations runs this after the views are injected, so the view fields are usable
     * here.
     */
    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
    }


    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);

        // Each non-password type pre-fills text_info with the value stored in app.sp so the user
        // edits it in place; pwd starts empty and masks the input.
        if (type != null && type.equals("mobile")) {
            actionbar_title.setText("修改手机号");
            text_info.setHint("请输入新号码");
            text_info.setText(app.sp.mobile().get());
            text_info.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (type != null && type.equals("pwd")) {
            actionbar_title.setText("修改密码");
            text_info.setHint("请输入新密码");
            layout_again.setVisibility(View.VISIBLE);
            text_info.setTypeface(Typeface.DEFAULT);
            text_info.setTransformationMethod(new PasswordTransformationMethod());
        }
        if (type != null && type.equals("phone")) {
            actionbar_title.setText("修改电话号码");
            text_info.setHint("请输入电话号码");
            text_info.setText(app.sp.phone().get());
            text_info.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (type != null && type.equals("email")) {
            actionbar_title.setText("修改e-manil");
            text_info.setText(app.sp.email().get());
            text_info.setHint("请输入e-manil");
        }
    }

    @Click
    void back_icon() {
        finish();
    }

    @Click
    void btn_update() {
        // Every space is removed, not only leading and trailing ones, so " 12 34 " becomes "1234"
        // and a field of only spaces counts as empty below.
        String pwd = login_password.getText().toString().replace(" ", "");
        String info = text_info.getText().toString().replace(" ", "");

        if (pwd == null || pwd.equals("")) {
            Toast.makeText(UpdateUserInfoActivity.this, "登录密码不可为空！", Toast.LENGTH_SHORT).show();
        } else {
            // For pwd, text_info holds the new password and text_info_newpsw the repeat, and both
            // must match exactly after space removal.
            if (type.equals("pwd")) {
                String newPwd = text_info_newpsw.getText().toString().replace(" ", "");
                if (info == null || info.equals("")) {
                    Toast.makeText(UpdateUserInfoActivity.this, "新密码不可为空哦！", Toast.LENGTH_SHORT).show();
                } else if (!info.equals(newPwd)) {
                    Toast.makeText(UpdateUserInfoActivity.this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateData(pwd, info);
                }
            } else {
                if (info == null || info.equals("")) {
                    Toast.makeText(UpdateUserInfoActivity.this, "修改信息不可为空哦！", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateData(pwd, info);
                }
            }
        }
    }

    /**
     * Every profile field is sent on each call. For type email, for example, mobile and phone come
     * unchanged from app.sp and only email carries value. userid, oldPwd and username are added
     * for all types.
     */
    void UpdateData(String pwd, final String value) {
        // The dialog shown here is dismissed at the end of the callback, on success and failure
        // alike.
        LoadingDialog.getInstance(UpdateUserInfoActivity.this).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("oldPwd", pwd);
        params.put("username", app.sp.nickname().get());

        if (type != null && type.equals("mobile")) {
            params.put("mobile", value);
            params.put("phone", app.sp.phone().get());
            params.put("email", app.sp.email().get());
        }
        if (type != null && type.equals("phone")) {
            params.put("mobile", app.sp.mobile().get());
            params.put("phone", value);
            params.put("email", app.sp.email().get());
        }
        if (type != null && type.equals("pwd")) {
            params.put("mobile", app.sp.mobile().get());
            params.put("phone", app.sp.phone().get());
            params.put("email", app.sp.email().get());
            params.put("newPwd", value);
        }
        if (type != null && type.equals("email")) {
            params.put("mobile", app.sp.mobile().get());
            params.put("phone", app.sp.phone().get());
            params.put("email", value);
        }

        BaseHttpUtils.HttpPost(app.url.getUpdateUserInfo(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // app.sp is updated only after the server reports success, so a failed request
                // leaves the stored values unchanged.
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    if (type != null && type.equals("mobile")) {
                        app.sp.mobile().put(value);
                        finish();
                    }
                    if (type != null && type.equals("phone")) {
                        app.sp.phone().put(value);
                        finish();
                    }
                    if (type != null && type.equals("pwd")) {
                        // A password change logs the user out: the login flag and stored password
                        // are cleared, all activities are closed and the login screen is started
                        // fresh.
                        app.sp.isLogin().put("-1");
                        app.sp.password().put("");
                        Utils.finishAllActivity((Activity) context);
                        Intent intent = new Intent(context, LoginInputActivity_.class);
                        startActivity(intent);
                        finish();
                    }
                    if (type != null && type.equals("email")) {
                        app.sp.email().put(value);
                        finish();
                    }

                } else {
                    // Each of these errno values shows its own toast; any other failing code gets
                    // no toast here, only the dialog being closed.
                    if (ajaxJson.getErrno() == -1) {
                        Toast.makeText(context, "原密码不正确", Toast.LENGTH_SHORT).show();
                    }
                    if (ajaxJson.getErrno() == 5003) {
                        Toast.makeText(context, "密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                    if (ajaxJson.getErrno() == 5001) {
                        Toast.makeText(context, "用户信息修改失败", Toast.LENGTH_SHORT).show();
                    }

                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }
}
