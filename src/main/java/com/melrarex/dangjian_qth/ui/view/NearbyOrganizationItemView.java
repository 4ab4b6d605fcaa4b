/*
 * Shows one nearby organisation in a list row. bind() fills the organisation name, location, phone
 * and a distance from the stored position, and it keeps the model. A tap on location_icon asks the
 * hosting NearbyOrganzationActivity to navigate to the organisation's coordinates. Views and app
 * are injected by NearbyOrganizationItemView_, so rows must be made with its build() before
 * bind().
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.GroupModel;
import com.melrarex.dangjian_qth.ui.activity.NearbyOrganzationActivity;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_nearby_org)
public class NearbyOrganizationItemView extends RelativeLayout {
	@App MyApplication app;
	@ViewById TextView txt_phone;
	@ViewById TextView text_username;
	@ViewById TextView sex_icon;
	@ViewById TextView date_icon;
	@ViewById TextView location_icon;
	@ViewById TextView text_org_name;
	@ViewById TextView text_distance;
	@ViewById TextView text_date;

	Context context;
	GroupModel model;


	public NearbyOrganizationItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	public void bind(GroupModel model){
		// The icon typefaces are set before the null check, so even a null model leaves the icons
		// styled.
		initView();
		if(model!=null){
			this.model = model;
			text_username.setText(model.getOrgname());
			text_org_name.setText(model.getLocation());
			txt_phone.setText(model.getPhone());
			// Runs only when a stored posX exists; posY goes in as latitude and posX as longitude
			// in both points.
			if(MyApplication.app.sp.posX().get()!=null&&!MyApplication.app.sp.posX().get().equals("")){
				LatLng latLng2=new LatLng(Double.valueOf(model.getPosY()),Double.valueOf(model.getPosX()));
				LatLng latLng1=new LatLng(Double.valueOf(MyApplication.app.sp.posY().get()),Double.valueOf(MyApplication.app.sp.posX().get()));
				float distance=AMapUtils.calculateLineDistance(latLng1, latLng2);
				text_distance.setText("距我"+Utils.mToKm(distance)+"km");
			}
		}
	}
	void initView(){
		sex_icon.setTypeface(app.iconfont);
		date_icon.setTypeface(app.iconfont);
		location_icon.setTypeface(app.iconfont);
	}
	@Click
	void location_icon(){
		// With no bound model, a toast is shown instead. The context must be a
		// NearbyOrganzationActivity, or the cast throws ClassCastException.
		if(model!=null){
            ((NearbyOrganzationActivity)context).loaction_navigation((double)model.getPosX(),(double) model.getPosY());
        }else{
            ToastUtil.show(context,"用户数据出现异常,无法开启导航");
        }
	}
}
