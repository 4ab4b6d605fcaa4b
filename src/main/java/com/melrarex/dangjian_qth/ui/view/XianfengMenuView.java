/*
 * Fills a menu entry from a XianFengMenuOneModel. The icon is loaded via Glide from the base URL
 * plus the model's icon path, with default_touxiang shown if the load fails, and the menu name is
 * set as text.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_xianfeng_menu)
public class XianfengMenuView extends LinearLayout{

    @ViewById TextView menu_name;
    @ViewById ImageView image_icon;

    Context context;

    public XianfengMenuView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null model changes nothing, so a reused view keeps its earlier content.
     */
    public void bind(XianFengMenuOneModel model){
        if(model != null){
            Glide.with(context).load(MyApplication.app.url.getBaseUrl()+model.getImageIcon()).error(R.mipmap.default_touxiang).into(image_icon);
            menu_name.setText(model.getMenuName());
        }
    }
}
