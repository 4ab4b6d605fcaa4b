/*
 * Shows one nearby meeting row from an OrglifeMeetingModel. It fills the title, address and
 * organisation with fixed prefixes, the start time, and the straight-line distance from the stored
 * position when one exists. Tapping the location icon starts map navigation to the meeting's
 * coordinates, or shows a toast if no model has been bound.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_naerby_activity)
public class NearbyActivityItemView extends RelativeLayout {

    @ViewById
    TextView txt_title;
    @ViewById
    TextView txt_address;
    @ViewById
    TextView txt_date;
    @ViewById
    TextView txt_juli;
    @ViewById
    TextView txt_orgName;
    @ViewById
    TextView location_icon;
    /**
     * Kept for starting navigation and showing the toast from the click handler.
     */
    Context context;

    /**
     * Stays null until a non-null model is bound, which is the case location_icon() checks for.
     */
    private OrglifeMeetingModel model;

    public NearbyActivityItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(OrglifeMeetingModel model) {
        // Runs before the null check, so the icon font is applied even when bind() gets no model.
        initView();
        if (model != null) {
            this.model = model;
            txt_title.setText(model.getMeetingtitle());
            txt_address.setText("活动地址：" + model.getMeetingadd());
            txt_orgName.setText("组织名称：" + model.getOrgunit());

            // The distance is shown only when a stored posX is present and non-empty; otherwise
            // txt_juli keeps whatever text it had. The posX and posY strings go through
            // Double.valueOf, which throws on non-numeric text.
            if(MyApplication.app.sp.posX().get()!=null && !MyApplication.app.sp.posX().get().equals("")) {
                // LatLng takes latitude first, so posY is used as latitude and posX as longitude
                // for both points.
                LatLng p1 = new LatLng(Double.valueOf(model.getPosY()), Double.valueOf(model.getPosX()));
                LatLng p2 = new LatLng(Double.valueOf(MyApplication.app.sp.posY().get()),
                        Double.valueOf(MyApplication.app.sp.posX().get()));

                // AMapUtils.calculateLineDistance returns metres, which Utils.mToKm converts for
                // the km label.
                float distance = AMapUtils.calculateLineDistance(p2, p1);
                txt_juli.setText("距我" + Utils.mToKm(distance) + "km");
            }

            txt_date.setText(Utils.DateToString(model.getBegintime(),"yyyy-MM-dd HH:mm"));
        }
    }

    void initView() {
        location_icon.setTypeface(MyApplication.app.iconfont);
    }

    /**
     * AndroidAnnotations binds this to clicks on the view whose id matches the method name,
     * location_icon.
     */
    @Click
    void location_icon() {
        if(model!=null)
            Utils.startMapNavi(context,Double.valueOf(model.getPosY()), Double.valueOf(model.getPosX()));
        else {
            ToastUtil.show(context,"用户数据出现异常,无法开启导航");
        }
    }
}
