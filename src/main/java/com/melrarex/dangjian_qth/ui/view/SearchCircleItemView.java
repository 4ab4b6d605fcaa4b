/*
 * Shows one circle search result with its name and a follow-state icon and label, and toggles the
 * follow state when the row is tapped. bind stores the model and adapter, then picks icon, colour
 * and label from isGz. A tap, after a 700 ms debounce, posts the current user id and the circle id
 * to the follow endpoint. On success the callback flips isGz on the shared model and asks the
 * adapter to refresh, which rebinds the row in its new state. On failure only a toast appears and
 * the model is unchanged.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.SearchCircleAdapter;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CircleBodyModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_search_cricle)
public class SearchCircleItemView extends RelativeLayout {
    Context context;
    @App
    MyApplication app;
    @ViewById
    TextView txt_zhutiname;
    @ViewById
    TextView guanzhu_icon;
    @ViewById
    TextView guanzhu_text;
    CircleBodyModel model;
    SearchCircleAdapter adapter;
    public SearchCircleItemView(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap always
     * passes.
     */
    private long mLasttime = 0;
    public void bind(CircleBodyModel model,SearchCircleAdapter adapter){
        if(model!=null){
            this.model=model;
            this.adapter=adapter;
            // Only the exact string "1" counts as followed; null or any other value shows the
            // unfollowed icon in the plain font colour.
            if(model.getIsGz()!=null && model.getIsGz().equals("1")){
                guanzhu_icon.setText(getResources().getString(R.string.search_yiguanzhu_icon));
                guanzhu_icon.setTextColor(getResources().getColor(R.color.red));
                guanzhu_icon.setTypeface(app.iconfont);
                guanzhu_text.setText("已关注");
            }else {
                guanzhu_icon.setText(getResources().getString(R.string.search_guanzhu_icon));
                guanzhu_icon.setTextColor(getResources().getColor(R.color.colorFont));
                guanzhu_icon.setTypeface(app.iconfont);
                guanzhu_text.setText("关注");
            }

            txt_zhutiname.setText(model.getBodyName());
        }
    }

    @Click
    void layout_click(){
        // 防止重复点击
        if (System.currentTimeMillis() - mLasttime < 700) {
            // A second tap 300 ms after an accepted one returns here; a tap at 800 ms goes through
            // and restarts the timer.
            return;
        }
        mLasttime = System.currentTimeMillis();


        // The state at tap time is passed as type, and the callback flips from that captured
        // value: "1" becomes "0", and anything else becomes "1".
        if(model.getIsGz()!=null && model.getIsGz().equals("1")){
            addFocus("1");
        }else {
            addFocus("0");
        }
    }
    void addFocus(final String type){
        Map<String,String>map=new HashMap<String, String>();
        map.put("userid",app.sp.id().get());
        map.put("mainpartid",model.getId());

        // The same request is sent for both follow and unfollow; only the local flag flip depends
        // on type.
        BaseHttpUtils.HttpPost(app.url.getCircleAddFocus(), map, new DataStringCallback(){
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    if(type.equals("1")){
                        model.setIsGz("0");
                    }else {
                        model.setIsGz("1");
                    }
                    // Rebinding through the adapter is what redraws the icon and label after the
                    // flip.
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(context,"操作失败，服务器有可能死掉了！");
                }
            }
        });
    }
}
