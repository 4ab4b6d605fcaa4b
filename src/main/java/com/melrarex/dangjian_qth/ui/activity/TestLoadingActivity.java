/*
 * Test screen whose start and close buttons have empty handlers. It also holds a private builder
 * for a dialog that tells the user their account was signed in on another device. The dialog
 * cannot be cancelled, and its only button logs the top activity's class name, then dismisses
 * itself and finishes the first activity in Utils.listActivity.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.customview.ProgressDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.test_load_activity)
public class TestLoadingActivity extends BaseActivity {
    @ViewById
    Button start_btn;

    @ViewById
    Button close_btn;

    LoadingDialog dialog;

    ProgressDialog pdialog;

    @AfterViews
    void onCreate() {
    }

    @Click
    void start_btn() {
    }

    @Click
    void close_btn() {
    }

    /**
     * 其他登录提示框
     */
    private void MaterialTipDialog(){
        final MaterialDialog dialog = new MaterialDialog(this);
        // One button labelled "确定", with a red title and button text and a title size of 23.
        dialog.content("您的账号在另一台设备登录，如果不是本人请及时修改密码！")
                .titleTextSize(23)
                .titleTextColor(getResources().getColor(R.color.red))
                .btnTextColor(getResources().getColor(R.color.red))
                .btnNum(1)
                .btnText("确定");
                dialog.show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
                // A limit of 1 asks for just the most recent task; from API 21 the system only
                // returns the caller's own tasks here.
                List<ActivityManager.RunningTaskInfo> forGroundActivity = activityManager.getRunningTasks(1);
                ActivityManager.RunningTaskInfo currentActivity;
                currentActivity = forGroundActivity.get(0);
                String activityName = currentActivity.topActivity.getClassName();//获取当前活动的名称
                LogC.d("activityManager", activityName);

                // Takes the first entry of the shared activity list and finishes it after the
                // dialog is dismissed.
                Activity a = Utils.listActivity.get(0);
                if (a != null) {
                    a.toString();
                }
                dialog.dismiss();
                a.finish();
            }
        });
        // Together with the key listener and the outside-touch setting, this leaves the button as
        // the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes BACK so it cannot dismiss the dialog; all other keys
                // fall through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

}
