/*
 * Builds the left menu in code as a vertical column: a user label, a login label, then a list of
 * UtilHelp.bigTitleLeft entries. Each click goes to the host activity through Callbacks, and the
 * host is cast when the view is created. List rows are LeftMenuItem objects whose id equals their
 * position, and the clicked row's object is passed to onLeftMenuClick.
 */
package com.branevia.options;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branevia.domain.LeftMenuItem;
import com.branevia.util.Configure;
import com.branevia.utilehelp.UtilHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧菜单：登录、用户信息，以及UtilHelp.bigTitleLeft的各项。点击交给宿主的Callbacks。
 */
public class LeftMenuFragment extends Fragment {

	public interface Callbacks {
		void onLeftMenuClick(AdapterView<?> parent, View view, int position, Object object);

		void onUserInfoClick(View view);

		void onGoloadingClick(View view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must implement Callbacks. Otherwise this cast throws
		// ClassCastException when the view is created. The final local lets the anonymous
		// listeners below use it.
		final Callbacks callbacks = (Callbacks) getActivity();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView user = new TextView(getActivity());
		user.setPadding(20, 30, 20, 10);
		user.setTextSize(18);
		// The label is read once, when the view is created. A later login changes it only after
		// the view is built again. An empty username shows the not-logged-in text instead.
		user.setText("".equals(Configure.username) ? "未登录" : Configure.username);
		user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callbacks.onUserInfoClick(v);
			}
		});
		TextView login = new TextView(getActivity());
		login.setPadding(20, 10, 20, 20);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callbacks.onGoloadingClick(v);
			}
		});
		List<LeftMenuItem> items = new ArrayList<LeftMenuItem>();
		// Entry i gets id i. For example, the third title becomes LeftMenuItem(2, title), which
		// matches its list position.
		for (int i = 0; i < UtilHelp.bigTitleLeft.length; i++) {
			items.add(new LeftMenuItem(i, UtilHelp.bigTitleLeft[i]));
		}
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<LeftMenuItem>(getActivity(), android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the LeftMenuItem itself, so the host can read both
				// getId() and the name through toString.
				callbacks.onLeftMenuClick(parent, view, position, parent.getItemAtPosition(position));
			}
		});
		layout.addView(user);
		layout.addView(login);
		// The views are added in this order, so the menu always shows the user label, then the
		// login label, then the list.
		layout.addView(list);
		return layout;
	}
}
