/*
 * Shows the answer results of one exam as a list. After views are bound it sets up the action bar,
 * attaches an adapter over `listModel`, and requests results using the stored user id and the
 * `examid` extra. The response callback either refills the list in place or shows a toast. It then
 * closes the loading dialog that `getData` opened.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.KaoshiListAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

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

@EActivity(R.layout.activity_kaoshi_list)
public class KaoshiResultActivity extends BaseActivity {
	@ViewById
	View actionbar_back_title;

	@ViewById
	TextView actionbar_title;
	@ViewById
	TextView back_icon;
	@ViewById
	TextView right_icon;

	@ViewById
	ListView listview;
	@App
	MyApplication app;

	Context context;

	KaoshiListAdapter adapter;
	/**
	 * The adapter holds this same list instance, so results are written into it with clear and
	 * addAll rather than by assigning a new list.
	 */
	ArrayList<KaoshiModel> listModel = new ArrayList<KaoshiModel>();

	/**
	 * Injected from the launching intent and sent unchanged as the `examid` request parameter.
	 */
	@Extra
	String examid;

	@AfterViews
	void onCreate() {
		initActionbar();
		// `context` must be set before the adapter is built and before `getData`, since both use
		// it.
		context = this;
		adapter = new KaoshiListAdapter(context, listModel);
		listview.setAdapter(adapter);
		getData();
	}

	void getData() {
		// Every branch of the callback reaches the dismiss at the end, so this dialog is always
		// closed once a response arrives.
		LoadingDialog.getInstance(context).show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", app.sp.id().get());
		params.put("examid", examid);
		BaseHttpUtils.HttpGet(app.url.getResultExam(), params,
				new DataStringCallback() {

					@Override
					public void onAjaxJson(AjaxJson ajaxJson) {
						super.onAjaxJson(ajaxJson);
						if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
							List<KaoshiModel> list = DataStringJson.getkaotiListModel(ajaxJson.getData()
									.toString());
							// A null or empty result only shows a toast and leaves whatever the
							// list already held.
							if (list != null && list.size() > 0) {
								listModel.clear();
								listModel.addAll(list);
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.show(context, "无答题数据");
							}
						} else {
							ToastUtil
									.show(context, ajaxJson.getErrmsg());
						}
						// Placed after both branches so the dialog closes on success, on an empty
						// result and on a server error alike.
						LoadingDialog.getInstance(context).dismiss();
					}
				});

	}

	void initActionbar() {
		Utils.initActionbar(this, actionbar_back_title);
		actionbar_title.setText("答题结果");
		back_icon.setTypeface(app.iconfont);
		back_icon.setVisibility(View.VISIBLE);
	}

	@Click
	void back_icon() {
		finish();
	}
}
