package com.branevia.view.options.todo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.threadpool.IActivity;
import com.melrarex.dangjian_qth.R;
import com.branevia.options.news.TodoDetailFragment;
import com.branevia.options.parentclass.ParentFragment;
import com.branevia.util.Configure;
import com.branevia.view.options.todo.model.OADaiListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoFragment extends ParentFragment implements IActivity {
	private ListView listView;
	/**
	 * Raw JSON array text; stays "" when no arguments are given, and initdata then shows the
	 * loading dialog's time-out state.
	 */
	private String result = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 取出绑定的数据
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The arguments carry an Object[] under "result"; its first element is cast to String
			// and used as the JSON text.
			params = (Object[]) bundle.getSerializable("result");
		}
		if (params != null && !params.equals("")) {
			result = (String) params[0];
		}
		View contextView = super.onCreateView(inflater, container, savedInstanceState);
		return contextView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	protected void setupViews(View parentView) {
		listView = (ListView) parentView.findViewById(R.id.daibanListView);
	}
	
	public void initialized() {
		
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void closeLoadingView() {

	}
	@Override
	public void init() {

	}
	/**
	 * Runs on every start, so returning to this fragment reparses the same string and rebuilds the
	 * adapter.
	 */
	@Override
	public void onStart() {
		super.onStart();
		//数据处理
		initdata();
	}
	@Override
	public void threadTask() {
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.daiban;
	}

	@Override
	public void refresh(int taskId, Object... params) {

	}
	
	protected static View main_title_RelativeLayout;

	/**
	 * 解析待办数据并填充列表
	 */
	public void initdata() {
		// The loading dialog is cancelled on both paths; with no data it is then shown in its
		// time-out state.
		loadingDialog.cancel();
		if (result != null && !result.equals("")) {
			try {
				// 代办
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				JSONArray localJSONArray = new JSONArray(result);
				for (int i = 0; i < localJSONArray.length(); i++) {
					OADaiListEntity localOADaiListEntity = new OADaiListEntity();
					JSONObject localJSONObject = localJSONArray.getJSONObject(i);
					localOADaiListEntity.setBusinessid(localJSONObject
							.getString("businessid"));
					localOADaiListEntity.setWorkitemid(localJSONObject
							.getString("workitemid"));
					localOADaiListEntity.setCommitorName(localJSONObject
							.getString("commitorName"));
					localOADaiListEntity.setProcessName(localJSONObject
							.getString("processName"));
					localOADaiListEntity.setRwName(localJSONObject
							.getString("rwName"));
					localOADaiListEntity.setTitle(localJSONObject
							.getString("title"));
					localOADaiListEntity.setUrl(localJSONObject.getString("url"));
					localOADaiListEntity.setStarted(localJSONObject
							.getString("started"));
					// Only title, shijian and laiyuan are bound to views. entryid, workitemid and
					// url ride along in the row map for the click handler, which reads url.
					Map<String, String> map = new HashMap<String, String>();
					map.put("entryid", localOADaiListEntity.getBusinessid());
					map.put("title", localOADaiListEntity.getTitle());
					map.put("shijian", localOADaiListEntity.getStarted());
					map.put("laiyuan", localOADaiListEntity.getCommitorName());
					map.put("workitemid", localOADaiListEntity.getWorkitemid());
					map.put("url", localOADaiListEntity.getUrl());
					list.add(map);
				}
				if (list.size() >= 0) {
					// 将待办数量保存
					Configure.todoCount = "" + list.size();
				} else {
					Configure.todoCount = "0";
				}
				// SimpleAdapter puts each map's values for the three keys into the three view ids,
				// pairing them by position in the two arrays.
				SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,
						R.layout.todo_item, new String[] { "title", "shijian",
								"laiyuan" }, new int[] { R.id.todo_title,
								R.id.todo_shijian, R.id.todo_laiyuan });
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(listViewListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			loadingDialog.showTimeOut();
		}

	}

	private AdapterView.OnItemClickListener listViewListener = new AdapterView.OnItemClickListener() {
		Bundle bundle;
		
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ListView listView = (ListView) parent;
			// The item at a position is the map that initdata built for that row.
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) listView.getItemAtPosition(position);
			/* 将要跳转的界面加入bundle，Fragment界面获取bundle的数据 */
			bundle = new Bundle();
			bundle.putString("jsessionid", Configure.j_sessionid);// 之前登录之后的j_sessionid
			bundle.putString("url", map.get("url"));
			
			ParentFragment workFlowDetailTabFragment = new TodoDetailFragment();
			workFlowDetailTabFragment.setArguments(bundle);
			switchFragment(workFlowDetailTabFragment, "TodoDetailFragment", "----");
			
		}
	};
}
