/*
 * Scans QR codes with the camera through a ZXingView, with this activity as its delegate. The
 * camera and recognition start in onStart and stop in onStop, so scanning runs only while the
 * screen is visible. A successful scan vibrates, stops recognition and opens a web view screen
 * with the decoded text as its "url" extra; two buttons turn the flashlight on and off.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_erweima)
public class ErweimaActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = ErweimaActivity.class.getSimpleName();

    @ViewById
    ZXingView zxingview;

    @App
    MyApplication app;

    Context context;
    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        // Scan results and camera errors arrive through the QRCodeView.Delegate methods below.
        zxingview.setDelegate(this);
    }

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("扫码");
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        zxingview.startSpot(); // 显示扫描框，并开始识别
        zxingview.showScanRect(); // 显示扫描框
    }

    @Override
    protected void onStop() {
        zxingview.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner's resources when the activity is destroyed.
        zxingview.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate(); // 震动
        // Stopping recognition keeps one code from opening several screens; onStart turns it back
        // on when this activity becomes visible again.
        zxingview.stopSpot(); // 停止识别
        // WebViewCameraActivity_ is the AndroidAnnotations-generated subclass, which is the class
        // that must be started.
        Intent intent = new Intent(context, WebViewCameraActivity_.class);
        // The decoded text is passed on unchanged as the url extra.
        intent.putExtra("url", result);
        startActivity(intent);
        Log.i(TAG, "result:" + result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera errors are only logged; no message is shown to the user.
        Log.e(TAG, "打开相机出错");
    }


    /**
     * 打开闪光灯
     */
    @Click
    void open_light() {
        zxingview.openFlashlight();
    }

    /**
     * 关闭闪光灯
     */
    @Click
    void close_light() {
        zxingview.closeFlashlight();
    }


    @ViewById
    TextView back_icon;

    @Click
    void back_icon() {
        finish();
    }
}
