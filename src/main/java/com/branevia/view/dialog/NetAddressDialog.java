/*
 * Lets the user edit two server addresses, each split into an ip box and a port box, and saves
 * them to the shared preferences as "ip:port" strings. The constructor builds the view through
 * setContentView, which fills the boxes from the stored values, and then records itself in a
 * static field. The fields and the confirm listener are static, so they always refer to the views
 * and dialog from the latest construction. A checkbox switches the boxes between locked default
 * values and empty editable ones.
 */
package com.branevia.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.branevia.request.RequestURL;
import com.branevia.service.MobileApplication;

/**
 * 设置网络：地址设置
 */
public class NetAddressDialog extends ParentDialog{

	/**
	 * Latest constructed instance; the confirm listener cancels this one even if an older dialog's
	 * button was pressed.
	 */
	private static NetAddressDialog dialog;
	private static EditText netaddress_ip;
	private static EditText netaddress_port;
	private static EditText netaddress_ip_dj;
	private static EditText netaddress_port_dj;
	
	private Context context;
	
	private static TextView titleTextView;

	private static TextView titleTextView_dj;
	
	public NetAddressDialog(Context context) {
		// The static listener is handed over before setContentView runs; this works because it
		// reads the static boxes only at click time.
		super(context, onComfirmClickListener);
		this.context = context;
		setContentView();
		setTitle(R.string.setting_netaddress_title);
		dialog = this;
	}
	
	/**
	 * 确定点击事件
	 */
	private static View.OnClickListener onComfirmClickListener= new View.OnClickListener() {
		
		public void onClick(View v) {
			String ip = netaddress_ip.getText().toString().trim();
			String port = netaddress_port.getText().toString().trim();
			String http = ip + ":" + port;
			
			String ip_dj = netaddress_ip_dj.getText().toString().trim();
			String port_dj = netaddress_port_dj.getText().toString().trim();
			String http_dj = ip_dj + ":" + port_dj;
			//保存网址
			MobileApplication.preferences.edit().putString("http", http).putString("xmppHost", ip).commit();
			
			// Both commits write xmppHost, and this one runs second, so xmppHost ends up holding
			// ip_dj.
			MobileApplication.preferences.edit().putString("http_dj", http_dj).putString("xmppHost", ip_dj).commit();
			
			//设置全局变量
			RequestURL.http = "http://" + MobileApplication.preferences.getString("http", "");
			//关闭对话框
			dialog.cancel();
		}
	};
	
	
	public void setContentView() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.setting_netaddress, null);
		// The stored value is split at the colon: part 0 fills the ip box and part 1 fills the
		// port box.
		String netaddress = MobileApplication.preferences.getString("http", "");
		titleTextView = (TextView) contentView.findViewById(R.id.netsettingtitle);
		netaddress_ip = (EditText) contentView.findViewById(R.id.setting_netaddress_ip_EditText);
		netaddress_port = (EditText) contentView.findViewById(R.id.setting_netaddress_port_EditText);
		netaddress_ip.setText(netaddress.split(":")[0]);
		netaddress_port.setText(netaddress.split(":")[1]);

		String netaddress_dj = MobileApplication.preferences.getString("http_dj", "");
		titleTextView_dj = (TextView) contentView.findViewById(R.id.netsettingtitle_dj);
		netaddress_ip_dj = (EditText) contentView.findViewById(R.id.setting_netaddress_ip_dj_EditText);
		netaddress_port_dj = (EditText) contentView.findViewById(R.id.setting_netaddress_port_dj_EditText);

		if (!(netaddress_dj == null) && !netaddress_dj.equals("")) {
			netaddress_ip_dj.setText(netaddress_dj.split(":", -1)[0]);
			netaddress_port_dj.setText(netaddress_dj.split(":", -1)[1]);
		}

		CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.setting_netaddress_default_CheckBox);
		checkBox.setOnCheckedChangeListener(checkedChangeListener);
		
		super.setContentView(contentView);
	}
	
	
	
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The defaults are split the same way as the saved values. The checked state itself is
			// not stored; confirm saves only what the boxes hold.
			if(isChecked){
				// 把默认的地址填入输入框并禁止编辑
				String default_http = MobileApplication.preferences.getString("default_http", "");
				String default_http_dj = MobileApplication.preferences.getString("default_http_dj", "");
				netaddress_ip.setEnabled(false);
				netaddress_ip.setText(default_http.split(":")[0]);
				netaddress_port.setEnabled(false);
				netaddress_port.setText(default_http.split(":")[1]);

				netaddress_ip_dj.setEnabled(false);
				netaddress_ip_dj.setText(default_http_dj.split(":")[0]);
				netaddress_port_dj.setEnabled(false);
				netaddress_port_dj.setText(default_http_dj.split(":")[1]);

			}else{
				// 设置输入框空
				netaddress_ip.setEnabled(true);
				// Unchecking clears all four boxes rather than restoring the previously saved
				// addresses.
				netaddress_ip.setText("");
				netaddress_port.setEnabled(true);
				netaddress_port.setText("");

				netaddress_ip_dj.setEnabled(true);
				netaddress_ip_dj.setText("");
				netaddress_port_dj.setEnabled(true);
				netaddress_port_dj.setText("");
			}
		}
	};
}
