/*
 * Base for all pages: records the network type at creation and wraps runtime permission requests.
 * AppliForPermisstions asks only for the permissions still missing and reports through
 * OnResultPermisstions, either at once when none are missing or later from
 * onRequestPermissionsResult. The base OnResultPermisstions shows the stored deniedMessage on
 * failure, so subclasses that call super keep that toast.
 */
package com.melrarex.dangjian_qth.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：网络状态和运行时权限
 */
public class BaseActivity extends AppCompatActivity {

    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_NOWIFI = 2;
    /**
     * Marks requests made by this class; results with any other code are left to subclasses.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /** 当前网络：-1无网络，NETWORK_WIFI，NETWORK_NOWIFI */
    protected int NetWrokCode = -1;

    private String deniedMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so later network changes are seen only when getNetWorkCode is
        // called again.
        NetWrokCode = getNetWorkCode(this);
    }

    public static int getNetWorkCode(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, gives -1; any connected type other than
        // Wi-Fi, such as mobile, counts as NETWORK_NOWIFI.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_NOWIFI;
    }

    /** 申请权限，全部已授予时直接回调OnResultPermisstions(true) */
    protected void AppliForPermisstions(String[] permissions, String deniedMessage) {
        // Kept for the result callback; null means no toast on denial.
        this.deniedMessage = deniedMessage;
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        // When every permission is already granted, the callback runs right away and no dialog
        // appears.
        if (denied.isEmpty()) {
            OnResultPermisstions(true);
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // Empty results, as when the request is interrupted, count as failure; otherwise every
        // entry has to be granted.
        boolean isPass = grantResults.length > 0;
        for (int r : grantResults) {
            isPass &= r == PackageManager.PERMISSION_GRANTED;
        }
        OnResultPermisstions(isPass);
    }

    /** 权限申请结果，子类覆盖 */
    protected void OnResultPermisstions(boolean isPass) {
        if (!isPass && deniedMessage != null) {
            ToastUtil.show(this, deniedMessage);
        }
    }

    /** 打开本应用的详情页，让用户手动授予权限 */
    protected void openAppDetails() {
        // The "package:" Uri points the settings screen at this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
