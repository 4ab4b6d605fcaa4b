/*
 * Fills a menu tile from a XianFengMenuOneModel by setting the menu name and loading the icon from
 * the base URL plus the model's icon path.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.XianFengMenuOneModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_xianfeng_erjimenu)
public class XianfengErjiMenuItemView extends FrameLayout{

    @ViewById TextView menu_title;
    @ViewById
    ImageView menu_image;

    Context context;

    public XianfengErjiMenuItemView(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    /**
     * A null model leaves the tile's previous text and image in place.
     */
    public void bind(XianFengMenuOneModel model){
        if (model != null) {
            menu_title.setText(model.getMenuName());
            // Glide first shows a thumbnail at 30% of the image's size while the full image loads.
            Glide.with(context).load(MyApplication.app.url.getBaseUrl()+model.getImageIcon()).thumbnail(0.3f).into(menu_image);

        }
    }
}
