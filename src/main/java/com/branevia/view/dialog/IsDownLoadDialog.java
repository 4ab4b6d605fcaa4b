/*
 * Asks whether to download a missing chat client. Confirm closes the dialog and opens the app
 * store details page through an ACTION_VIEW intent. If starting that activity throws, a short
 * toast is shown instead.
 */
package com.branevia.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 未安装交流园地（企信）客户端时的提示；确定后打开应用商店下载。
 */
public class IsDownLoadDialog extends ParentDialog {

	public IsDownLoadDialog(Context context) {
		this(context, new Confirm());
	}

	private IsDownLoadDialog(Context context, Confirm confirm) {
		super(context, confirm);
		// Confirm is created before super runs, so it only receives its dialog here; onClick needs
		// this reference to close the dialog.
		confirm.dialog = this;
		TextView message = new TextView(context);
		message.setText("未安装交流园地客户端，是否下载？");
		setContentView(message);
	}

	private static class Confirm implements View.OnClickListener {
		IsDownLoadDialog dialog;

		public void onClick(View v) {
			dialog.cancel();
			try {
				v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jiahe.qixin")));
			} catch (Exception e) {
				Toast.makeText(v.getContext(), "未找到应用商店", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
