/*
 * Shows the signed-in user's points for one chosen year. A year spinner in the action bar lists
 * the current year and the four before it. Each selection stores the year and calls getData, which
 * sends a GET with the user id and year and then fills three totals and a list of point entries.
 * The list adapter holds the same listIntegral instance that getData refills in place.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.IntegralAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.IntegralModel;
import com.melrarex.dangjian_qth.data.model.IntegralTypeModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myintegral)
public class MyIntegralActivity extends BaseActivity {
    @App
    MyApplication app;
    Context context;
    @ViewById
    ListView integral_listView;
    @ViewById
    View actionbar_back_spinner;
    @ViewById
    TextView txt_zongjifen, txt_currentjifen, txt_currentGiveJifen;
    @ViewById
    TextView back_spinner_icon, right_spinner_icon, actionbar_jiantou_icon;
    /**
     * Last parsed response; replaced on each successful fetch and left as it was when parsing
     * returns null.
     */
    IntegralModel model = null;
    @ViewById
    Spinner actionbar_spinner_title;
    /**
     * Set only from the spinner's selected text and sent as the "niandu" parameter.
     */
    String currentDate;
    private ArrayList<String> data_list;
    private ArrayAdapter<String> arr_adapter;

    /**
     * 积分数据
     **/
    List<IntegralTypeModel> listIntegral = new ArrayList<IntegralTypeModel>();
    IntegralAdapter adapter;

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        // The adapter is given listIntegral itself, so getData must change that list in place
        // rather than assign a new one for notifyDataSetChanged to take effect.
        adapter = new IntegralAdapter(this, listIntegral);
        integral_listView.setAdapter(adapter);
        getData();
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_spinner);
        back_spinner_icon.setTypeface(app.iconfont);
        back_spinner_icon.setVisibility(View.VISIBLE);
        actionbar_jiantou_icon.setTypeface(app.iconfont);
        actionbar_jiantou_icon.setVisibility(View.VISIBLE);

        data_list = new ArrayList<String>();
        // The year is read as a four-digit string and parsed, so for year Y the spinner lists Y,
        // Y-1, Y-2, Y-3 and Y-4, newest first.
        String date = Utils.DateToString(new Date(), "yyyy");
        int intDate = Integer.valueOf(date);
        for (int i = 0; i < 5; i++) {
            data_list.add((intDate - i) + "");
        }
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actionbar_spinner_title.setAdapter(arr_adapter);
        actionbar_spinner_title
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int pos, long id) {
                        // The cast holds because simple_spinner_item inflates a TextView. The
                        // selected entry is restyled white and centred, and its text becomes the
                        // requested year.
                        TextView tv = (TextView) view;
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setGravity(android.view.Gravity.CENTER);
                        currentDate = tv.getText().toString();
                        // The Spinner also reports its initial selection, position 0, which is the
                        // current year, so this also fires once without user action.
                        getData();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    void getData() {
        // The dialog is dismissed at the end of onAjaxJson in both the success and the error
        // branch.
        LoadingDialog.getInstance(context).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("niandu", currentDate);
        BaseHttpUtils.HttpGet(app.url.getIntegralFind(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson jsonString) {
                super.onAjaxJson(jsonString);
                // Any errno other than SUCCEED shows the server's errmsg and leaves the displayed
                // values unchanged.
                if (jsonString.getErrno() == NetRequestCode.SUCCEED) {
                    model = DataStringJson.getIntegralModel(jsonString.getData().toString());
                    if (model != null) {
                        txt_zongjifen.setText(model.getzJifen().toString());
                        txt_currentjifen.setText(model.getCurrentJifen().toString());
                        txt_currentGiveJifen.setText(model.getCurrentGiveJifen().toString());
                        // Cleared before adding, so a year with no entries (null or empty list)
                        // leaves the list empty instead of showing the previous year's rows.
                        listIntegral.clear();
                        List<IntegralTypeModel> list = model.getIntegralList();
                        if (list != null && list.size() > 0) {
                            listIntegral.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(context, jsonString.getErrmsg());
                }
                LoadingDialog.getInstance(context).dismiss();
            }
        });
    }

    @Click
    void back_spinner_icon() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to JPush, as MainActivity does.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

}
