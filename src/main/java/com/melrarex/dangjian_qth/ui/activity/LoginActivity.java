/*
 * Launch screen that checks the installed version against the server before letting the user in.
 * If the installed version is current, a logged-in user is forwarded to one of three main screens;
 * otherwise the screen waits for a login or guest tap. If the server reports a newer version,
 * storage and location permissions are requested. Once they are granted, a non-cancellable update
 * dialog appears, and declining it closes the screen. The fields `versionType`, `isPermisstions`,
 * `isInside` and `isBanBenUpdate` are shared between the version callback, `onResume` and the
 * permission result so the request can be repeated when the user comes back.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.VersionModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.ui.customview.ProgressDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	Context context;
	@App
	MyApplication app;

	/**
	 * Set from the server response; later read for the new version number and the download file
	 * name.
	 */
	VersionModel viersionModel;
	/**
	 * "1" means an update is required; only then does `onResume` consider asking for permissions
	 * again.
	 */
	String versionType = "0";
	boolean isPermisstions = false;
	/**
	 * Reset to "0" by each permission request. The first `onResume` afterwards only sets it to
	 * "1", and a later `onResume` without granted permissions asks again.
	 */
	String isInside = "0";
	/**
	 * The request made from `onCreate` also reaches `OnResultPermisstions`. This flag keeps the
	 * update dialog from appearing unless the version check found a newer version.
	 */
	boolean isBanBenUpdate = false;

	@AfterViews
	void onCreate() {
		context = this;
		permisstionApplyfor();
		getVersionInfo();
	}

	private void main() {
		// Counts as logged in only when the flag is "1" and the stored id is non-empty; otherwise
		// the loading dialog closes and the screen waits for a button tap.
		if (app.sp.isLogin().get().equals("1") && !app.sp.id().get().equals("")) {
			goMain();
		} else {
			LoadingDialog.getInstance(context).dismiss();
		}
	}

	void getVersionInfo() {
		// Dismissed in each failure branch, in `main`'s not-logged-in branch, or by `goMain`.
		LoadingDialog.getInstance(this).show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("osType", "android");
		params.put("deviceType", "phone");
		BaseHttpUtils.HttpGet(app.url.getVersionInfo(), params,
				new DataStringCallback() {

					@Override
					public void onAjaxJson(AjaxJson ajaxJson) {
						super.onAjaxJson(ajaxJson);
						if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
							viersionModel = DataStringJson
									.getVersionModel(ajaxJson.getData()
											.toString());
							if (viersionModel != null) {
								String versionString = getPackageInfo(); // 得到版本信息
								// Both version strings are compared as doubles, e.g. installed
								// "1.5" against server "1.4" gives 1.5 >= 1.4, so no update is
								// needed.
								if (Double.valueOf(versionString) >= Double
										.valueOf(viersionModel.getVersion())) {// 当前版本不低于最新版本
									versionType = "0";
									main();
								} else {
									// On the update path, permissions are requested again; the
									// dialog itself appears from `OnResultPermisstions` once they
									// are granted.
									isBanBenUpdate = true;
									versionType = "1";
									LoadingDialog.getInstance(context)
											.dismiss();
									permisstionApplyfor();
								}
							} else {
								LoadingDialog.getInstance(context).dismiss();
								Toast.makeText(context, "获取版本信息失败啦！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							LoadingDialog.getInstance(context).dismiss();
							Toast.makeText(context, "获取版本信息失败啦！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private String getPackageInfo() {
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info.versionName;
	}

	/**
	 * Runs on a background thread one second after the call, per the AndroidAnnotations
	 * annotation.
	 */
	@Background(delay = 1000)
	void goMain() {
		// Usernames starting with "wt_" go to `Main3Activity_`, names accepted by `Utils.verForm`
		// go to `Main2Activity_`, and all others go to `MainActivity_`.
		if (app.sp.username().get().startsWith("wt_")) {
			Intent intent = new Intent(context, Main3Activity_.class);
			startActivity(intent);
		} else if (Utils.verForm(app.sp.username().get())) {
			Intent intent = new Intent(this, Main2Activity_.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MainActivity_.class);
			startActivity(intent);
		}
		LoadingDialog.getInstance(this).dismiss();
		// Finishing removes the launch screen, so Back from the main screen does not return here.
		finish();
	}

	@Click
	void login_btn() {
		Intent intent = new Intent(this, LoginInputActivity_.class);
		startActivity(intent);
	}

	@Click
	void login_youke() {
		// Guest entry opens the same screen as "wt_" users without checking any stored login.
		Intent intent = new Intent(this, Main3Activity_.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		if (versionType.equals("1")) {
			if (isPermisstions == false) {
				if (isInside.equals("1")) {
					permisstionApplyfor();
				} else {
					isInside = "1";
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * The first button closes the dialog and finishes this activity. The second opens a progress
	 * dialog for the base URL joined with the server-given file name.
	 */
	void versionDialog(String content, final String url) {
		final NormalDialog dialog = new NormalDialog(context);
		dialog.content(content)
				.style(NormalDialog.STYLE_TWO)
				.title("有新版本需要更新")
				.titleTextSize(20)
				.contentTextSize(15)
				.titleTextColor(getResources().getColor(R.color.red))
				.titleLineColor(getResources().getColor(R.color.red))
				.show();
		// Neither Back nor an outside touch can close the dialog, so the user must pick one of the
		// two buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnBtnClickL(new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				finish();
			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				dialog.dismiss();
				ProgressDialog dialog2 = new ProgressDialog(context,
						app.url.getBaseUrl() + url);
				dialog2.setCancelable(false);
				dialog2.setCanceledOnTouchOutside(false);
				dialog2.show();
			}
		});

	}

	public void permisstionApplyfor() {
		// Restarts the two-step `onResume` sequence described at `isInside`.
		isInside = "0";
		String[] requestPermisstions = new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS };
		// The outcome of this request is handled in the `OnResultPermisstions` override below.
		AppliForPermisstions(requestPermisstions,
				"为保证版本更新正常下载需要访问“存储器”，请到 “应用信息 -> 权限” 中授予！");
	}

	@Override
	protected void OnResultPermisstions(boolean isPass) {
		super.OnResultPermisstions(isPass);
		// When granted, the dialog is shown only on the update path; the installed and server
		// versions are put into its text.
		if (isPass == true) {
			if (isBanBenUpdate) {
				isPermisstions = true;
				String versionString = getPackageInfo(); // 得到版本信息
				String content = "当前版本为" + versionString + "\n新版本为"
						+ viersionModel.getVersion() + "\n是否需要更新，取消则退出程序！";
				versionDialog(content, viersionModel.getFname());
			}
		} else {
			// When denied, the app details screen opens. The flag stays false, so a later
			// `onResume` on the update path asks again.
			isPermisstions = false;
			openAppDetails();
		}
	}
}
