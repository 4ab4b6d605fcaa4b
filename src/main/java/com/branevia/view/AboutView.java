/*
 * Shows the installed version name and asks the server on a worker thread for the latest version,
 * which ParseJson writes into the shared version field. When the two version strings differ, the
 * status text becomes a link. Tapping it opens a connection to the update file on another thread,
 * stored in conn, and asks whether to download. Confirming streams the file into SFH_FILE_PATH
 * behind a progress dialog, after which the system installer is launched. Each worker thread
 * reports back through its own Handler, so conn must be opened by preApk before downApk reads its
 * length and stream.
 */
package com.branevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.bean.VersionEntity;
import com.branevia.util.ConnectWeb;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class AboutView extends Activity {

	private Button leftbut, rightbut;
	private TextView title, vinfo, cinfo;

	/**
	 * Set from the package info in showInfo and compared in checkVersion; stays null if the lookup
	 * throws.
	 */
	private String nowVersion;
	/**
	 * Filled in place on a worker thread and read on the main thread only after that thread has
	 * posted its message.
	 */
	private VersionEntity version = new VersionEntity();
	/**
	 * The read buffer is allocated per download, and downHandler clears it together with both
	 * counters so that a second download starts from zero.
	 */
	private byte bytes[];
	private HttpURLConnection conn;
	private ProgressDialog dDialog;
	private int fileSize = 0, dowloaded = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aboutview);

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutView.this.finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.about_view_title);

		vinfo = (TextView) findViewById(R.id.vinfo);
		cinfo = (TextView) findViewById(R.id.cinfo);

		showInfo();
	}

	private void showInfo() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(getPackageName(), 0);
			nowVersion = pi.versionName;
			vinfo.setText("当前版本：V" + nowVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getNowVersion();
	}

	private void getNowVersion() {
		new Thread(new Runnable() {
			public void run() {
				// what stays 0 and vserHandler ignores it; the message is sent even when the
				// request fails, so checkVersion always runs.
				Message m = new Message();
				try {
					ParseJson.parseVersion(ConnectWeb
							.getConnect(com.branevia.request.RequestToServer.getVersion("android",
									"phone")), version);
				} catch (Exception e) {
					e.printStackTrace();
				}
				vserHandler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs where
	 * touching cinfo is allowed.
	 */
	Handler vserHandler = new Handler() {
		public void handleMessage(Message m) {
			checkVersion();
		}
	};

	private void checkVersion() {
		// Any inequality counts as new, e.g. server "1.2" against installed "1.3" still shows the
		// link.
		if (!version.getVersion().equals(nowVersion)) {
			cinfo.setText("发现新版本");
			cinfo.setTextColor(0xff0081af);
			cinfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					preApk();
				}
			});
		}
	}

	private void preApk() {
		new Thread(new Runnable() {
			public void run() {
				Message m = new Message();
				try {
					// ipPath is read at tap time, so an address changed in IPSetView applies here.
					String url = StaticData.ipPath + "/sfh/phoneApp/appfile/"
							+ version.getFname();
					conn = new ConnectWeb().getAttconn(url);
					// On what 1, from a null connection or an exception, preHandler shows nothing.
					if (conn == null) {
						m.what = 1;
					} else {
						m.what = 0;
					}
				} catch (Exception e) {
					m.what = 1;
					e.printStackTrace();
				}
				preHandler.sendMessage(m);
			}
		}).start();
	}

	Handler preHandler = new Handler() {
		public void handleMessage(Message m) {
			if (m.what == 0) {
				new AlertDialog.Builder(AboutView.this)
						.setCancelable(false)
						.setTitle("发现新版本")
						.setMessage("是否下载 V" + version.getVersion() + " 新版本")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										downApk();
									}
								}).create().show();
			}
		}
	};

	private void downApk() {
		dDialog = new ProgressDialog(AboutView.this);
		dDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dDialog.setTitle("发现新版本");
		dDialog.setMessage("正在下载中...");
		dDialog.setIndeterminate(false);
		dDialog.setCancelable(false);
		dDialog.show();
		// The content length becomes the progress maximum, so progress is counted in bytes.
		fileSize = conn.getContentLength();
		bytes = new byte[200 * 1024];
		dDialog.setMax(fileSize);
		dDialog.setProgress(0);
		new Thread() {
			@Override
			public void run() {
				Message m = new Message();
				InputStream is = null;
				OutputStream os = null;
				try {
					is = conn.getInputStream();
					File file = apkFile(version.getFname());
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					os = new FileOutputStream(file);
					int len = -1;
					// Example with a 500000-byte file read as 204800, 204800 and 90400 bytes:
					// progress is set to 204800, then 409600, and the third read reaches exactly
					// 500000, which cancels the dialog.
					while ((len = is.read(bytes)) != -1) {
						dowloaded = dowloaded + len;
						if (dowloaded != fileSize) {
							dDialog.setProgress(dowloaded);
							Thread.sleep(100);
						} else {
							dDialog.cancel();
						}
						os.write(bytes, 0, len);
					}
					// A second cancel covers totals that never exactly equal fileSize.
					dDialog.cancel();
					os.flush();
					os.close();
					is.close();
					m.what = 0;
					downHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure passes the whole download directory to StaticData.delFile before
					// reporting what 1.
					StaticData.delFile(new File(StaticData.SFH_FILE_PATH));
					m.what = 1;
					dDialog.cancel();
					downHandler.sendMessage(m);
				} finally {
					// The success path already closed both streams; Closeable.close on a closed
					// stream has no effect.
					try {
						if (os != null) {
							os.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Rejects a null name and any name whose canonical path leaves the download directory. For
	 * example, "../x.apk" resolves outside it, and the IOException is reported as a failed
	 * download by downApk's catch.
	 */
	private static File apkFile(String name) throws IOException {
		File base = new File(StaticData.SFH_FILE_PATH + File.separator)
				.getCanonicalFile();
		File file = new File(StaticData.SFH_FILE_PATH + File.separator + name);
		String basePath = base.getPath();
		// The trailing separator stops a sibling such as "/sd/sfh2" from passing a prefix check
		// against "/sd/sfh".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (name == null || !file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	Handler downHandler = new Handler() {
		public void handleMessage(Message m) {
			try {
				fileSize = 0;
				dowloaded = 0;
				bytes = null;
				if (m.what == 0) {
					setupAPK();
				} else {
					Toast.makeText(AboutView.this, "下载失败", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void setupAPK() {
		// Rebuilds the same path that apkFile produced and opens it with the package-archive MIME
		// type; a failed launch is only logged.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(StaticData.SFH_FILE_PATH
				+ File.separator + version.getFname()));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
