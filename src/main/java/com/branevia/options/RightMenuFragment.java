/*
 * Shows the entries of UtilHelp.bigTitleRightBottom as a plain list built in code. Each click is
 * passed to the host activity through Callbacks, together with the clicked String.
 */
package com.branevia.options;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.branevia.utilehelp.UtilHelp;

/**
 * 右侧菜单：UtilHelp.bigTitleRightBottom的各项。点击交给宿主的Callbacks。
 */
public class RightMenuFragment extends Fragment {

	public interface Callbacks {
		void onRightMenuClick(AdapterView<?> parent, View view, int position, Object object);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host activity must implement Callbacks, or this cast throws when the view is
		// created.
		final Callbacks callbacks = (Callbacks) getActivity();
		ListView list = new ListView(getActivity());
		// ArrayAdapter keeps the array as its data, so a row's position is the same as the array
		// index.
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				UtilHelp.bigTitleRightBottom));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In this list, getItemAtPosition returns the String title at that position.
				callbacks.onRightMenuClick(parent, view, position, parent.getItemAtPosition(position));
			}
		});
		return list;
	}
}
