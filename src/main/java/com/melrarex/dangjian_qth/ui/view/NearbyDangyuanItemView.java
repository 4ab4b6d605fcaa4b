/*
 * Shows one nearby user in a list row. bind() fills the name, the sex icon colour, the
 * organisation name, a distance from the stored position and an avatar loaded with Glide, and it
 * keeps the model. A tap on location_icon then asks the hosting NearbyDangyuanActivity to navigate
 * to that user's coordinates. The view fields and app are filled by NearbyDangyuanItemView_, so
 * rows must come from its build() before bind() is called.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.UserModel;
import com.melrarex.dangjian_qth.ui.activity.NearbyDangyuanActivity;
import com.melrarex.dangjian_qth.utils.ToastUtil;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_nearby_dangyuan)
public class NearbyDangyuanItemView extends RelativeLayout {
	@App MyApplication app;
	@ViewById ImageView touxiang_image;
	@ViewById TextView text_username;
	@ViewById TextView sex_icon;
	@ViewById TextView date_icon;
	@ViewById TextView location_icon;
	@ViewById TextView text_org_name;
	@ViewById TextView text_distance;
	@ViewById TextView text_date;

	Context context;
	UserModel userModel;


	/**
	 * The context is kept because the click handler casts it to NearbyDangyuanActivity; a row
	 * built with any other context throws ClassCastException when tapped.
	 */
	public NearbyDangyuanItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	public void bind(UserModel model){
		initView();
		if(model!=null){
			userModel = model;
			text_username.setText(model.getNickname());
			
			// Only these two exact sex strings change the icon colour; null or any other value
			// leaves it unchanged.
			if(model.getSex()!=null&&model.getSex().equals("男")){
				sex_icon.setTextColor(getResources().getColor(R.color.man_icon_color));
				sex_icon.setTypeface(app.iconfont);
			}
			if(model.getSex()!=null&&model.getSex().equals("女")){
				sex_icon.setTextColor(getResources().getColor(R.color.woman_icon_color));
				sex_icon.setTypeface(app.iconfont);
			}
			text_org_name.setText(model.getOrgName());
			// A distance is shown only when a stored posX exists. LatLng takes latitude first, so
			// posY goes in as latitude and posX as longitude: posY "45.1" with posX "124.8" gives
			// LatLng(45.1, 124.8). Non-numeric strings make Double.valueOf throw
			// NumberFormatException.
			if(MyApplication.app.sp.posX().get()!=null&&!MyApplication.app.sp.posX().get().equals("")){
				LatLng latLng2=new LatLng(Double.valueOf(model.getPosY()),Double.valueOf(model.getPosX()));
				LatLng latLng1=new LatLng(Double.valueOf(MyApplication.app.sp.posY().get()),Double.valueOf(MyApplication.app.sp.posX().get()));
				float distance=AMapUtils.calculateLineDistance(latLng1, latLng2);
				text_distance.setText("距我"+Utils.mToKm(distance)+"km");
			}
			// A null or empty image path skips loading. Otherwise the path is appended to the base
			// URL, and default_touxiang is shown if loading fails.
			if(model.getUserImg()!=null&&!model.getUserImg().equals("")){
				Glide.with(context)
						.load(app.url.getBaseUrl()+model.getUserImg())
						.error(R.mipmap.default_touxiang)
						.into(touxiang_image);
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
		if(userModel!=null){
            ((NearbyDangyuanActivity)context).loaction_navigation(Double.valueOf(userModel.getPosX()),Double.valueOf(userModel.getPosY()));
        }else{
            ToastUtil.show(context,"用户数据出现异常,无法开启导航");
        }
	}
}
