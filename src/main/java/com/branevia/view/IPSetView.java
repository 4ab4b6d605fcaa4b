/*
 * Lets the user view and change the server address held in StaticData.ipPath. The field is
 * disabled until but1 enables free editing; but2 and but3 fill in the preset APNip or MYip and
 * lock the field again. The text is written back to ipPath on the back button and on every
 * onPause, which also stores it through SQLiteDB.saveNowIp. The installed version name is shown as
 * well.
 */
package com.branevia.view;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.util.SQLiteDB;
import com.branevia.util.StaticData;

public class IPSetView extends Activity {

	private Button leftbut, rightbut;
	private TextView title, vinfo;
	private EditText ipText;
	private Button but1, but2, but3;
	private SQLiteDB dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ipsetview);

		// Database "rhlgrid" at schema version 1; the helper is used only in onPause.
		dbHelper = new SQLiteDB(this, "rhlgrid", null, 1);

		leftbut = (Button) findViewById(R.id.leftbutton);
		leftbut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed before storing; onPause runs after finish and saves the value again.
				StaticData.ipPath = ipText.getText().toString().trim();
				IPSetView.this.finish();
			}
		});
		rightbut = (Button) findViewById(R.id.rightbutton);
		rightbut.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.navtitle);
		title.setText(R.string.ipset_view_title);

		vinfo = (TextView) findViewById(R.id.vinfo);

		ipText = (EditText) findViewById(R.id.iptext);
		// Starts read-only, so the shown address changes only through the three buttons.
		ipText.setEnabled(false);
		String ip = StaticData.ipPath;
		ipText.setText(ip);

		but1 = (Button) findViewById(R.id.but1);
		but1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ipText.setEnabled(true);
			}
		});

		but2 = (Button) findViewById(R.id.but2);
		but2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ipText.setEnabled(false);
				ipText.setText(StaticData.APNip);
			}
		});

		but3 = (Button) findViewById(R.id.but3);
		but3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ipText.setEnabled(false);
				ipText.setText(StaticData.MYip);
			}
		});

		showVersion();
	}

	@Override
	protected void onPause() {
		// onPause runs on every exit, including home and back, so the address is saved even
		// without the back button; ipPath is updated first so memory and database match.
		StaticData.ipPath = ipText.getText().toString().trim();
		dbHelper.saveNowIp(StaticData.ipPath);
		super.onPause();
	}

	private void showVersion() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(getPackageName(), 0);
			String nowVersion = pi.versionName;
			vinfo.setText("当前版本：V" + nowVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
