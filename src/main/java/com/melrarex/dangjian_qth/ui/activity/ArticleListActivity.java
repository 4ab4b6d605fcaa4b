/*
 * Lists the courses returned for one course id in a two-column grid and opens a detail page for a
 * tapped item. The caller passes id, which is sent as courseid together with the stored user id,
 * and type, which is shown as the page title. Once the views are bound, the grid and its adapter
 * are set up before the request is sent, because the response callback writes into listData and
 * notifies that adapter. A loading dialog covers the page from the request until the response is
 * handled.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.ArticleListAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_article_list)
public class ArticleListActivity extends BaseActivity {
	@ViewById
	XRecyclerView xrecyclerView_articlelist;
	@ViewById
	View actionbar_back_title;
	@ViewById
	TextView back_icon;
	@App
	MyApplication app;
	@ViewById
	TextView actionbar_title;
	@Extra
	String id;
	@Extra
	String type;
	/**
	 * Created in initXrecyclerView; the callback refills this same list with clear and addAll and
	 * then notifies the adapter that was built on it.
	 */
	ArrayList<CourseListModel> listData;
	ArticleListAdapter adapter;

	Context context;
	private int refreshTime = 0;
	private int times = 0;

	@AfterViews
	void created() {
		context = this;
		LogC.d("article", id + ":");
		initActionbar();
		initXrecyclerView();
		getData();

	}

	/**
	 * Sends one GET with no paging. On success with non-empty data, the list is replaced by the
	 * parsed courses. On success with null or empty data, the current rows stay. On any other
	 * error number, the server message is shown as a long toast. The dialog is hidden in every
	 * case.
	 */
	void getData() {
		LoadingDialog.getInstance(ArticleListActivity.this).show();
		Map<String,String> params = new HashMap<>();
		params.put("userid",app.sp.id().get());
		params.put("courseid",id);
		BaseHttpUtils.HttpGet(app.url.getCourseList(), params, new DataStringCallback() {

			@Override
			public void onAjaxJson(AjaxJson ajaxJson) {
				super.onAjaxJson(ajaxJson);
				if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
					if(ajaxJson.getData()!=null&&!ajaxJson.getData().toString().equals("")){
						List<CourseListModel> courseListModel = DataStringJson.getCourseListModel(ajaxJson.getData().toString());

						listData.clear();
						listData.addAll(courseListModel);
						adapter.notifyDataSetChanged();
					}
				}else {
					Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
				}
				LoadingDialog.getInstance(context).hide();
			}
		});
	}

	void initActionbar() {
		Utils.initActionbar(this, actionbar_back_title);
		actionbar_title.setText(type);
		back_icon.setTypeface(app.iconfont);
		back_icon.setVisibility(View.VISIBLE);
	}

	/**
	 * Pull-to-refresh and load-more are both off, so the whole list comes from the single request
	 * in getData; the grid uses two columns.
	 */
	void initXrecyclerView() {
		xrecyclerView_articlelist.setPullRefreshEnabled(false);
		xrecyclerView_articlelist.setLoadingMoreEnabled(false);
		xrecyclerView_articlelist.setLoadingMoreProgressStyle(4);
		xrecyclerView_articlelist.setRefreshProgressStyle(22);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		xrecyclerView_articlelist.setLayoutManager(layoutManager);
		xrecyclerView_articlelist.setRefreshProgressStyle(22);
		xrecyclerView_articlelist.setLoadingMoreProgressStyle(7);
		// refresh and load-more are disabled, so the listener does nothing
		xrecyclerView_articlelist.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}

		});

		listData = new ArrayList<CourseListModel>();
		adapter = new ArticleListAdapter(this, listData);
		adapter.setOnItemClickListener(new ArticleListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Ignores taps while no data has arrived; the position is used directly as an
				// index into listData.
				if (listData.size() > 0) {
					CourseListModel m = listData.get(position);
					Intent intent = new Intent(context, ListDetails2Activity_.class);
					// The detail page gets only the course's id, as its id extra.
					intent.putExtra("id", m.getId());
					startActivity(intent);
				}
			}
		});
		xrecyclerView_articlelist.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Click
	void back_icon() {
		finish();
	}

}
