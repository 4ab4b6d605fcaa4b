/*
 * Fills one list row from a XianFengListItemModel by picking among prepared layouts according to
 * how many image paths the model's semicolon-separated imgurl holds. bind calls initView to hide
 * every container, then, for a non-null model, makes one of them visible: text-only when imgurl is
 * null, empty or splits to nothing, a single large image for one path, two images for two paths,
 * and three images for three or more. Each path is appended to the application's base URL before
 * Glide loads it. The view fields must be bound to the inflated layout before bind runs.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.XianFengListItemModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The field names below must match ids in this layout, since each field is filled by looking up
 * the id of the same name.
 */
@EViewGroup(R.layout.item_xianfeng_contentlist)
public class XianFengListItemView extends LinearLayout{

    @ViewById
    LinearLayout layout_txt;
    @ViewById
    TextView txt_textView;
    @ViewById
    TextView txt_date;

    @ViewById
    RelativeLayout layout_image_m;
    @ViewById
    TextView txt_m_textView;
    @ViewById
    ImageView image_m_dan;
    @ViewById
    TextView txt_m_date;

    @ViewById
    LinearLayout layout_image_b;
    @ViewById TextView txt_b_textView;
    @ViewById ImageView image_b_dan;
    @ViewById TextView txt_b_faburen;
    @ViewById TextView txt_b_date;

    @ViewById
    LinearLayout layout_image_shuang;
    @ViewById TextView txt_shuang_textView;
    @ViewById ImageView image_shuang_1;
    @ViewById ImageView image_shuang_2;
    @ViewById TextView txt_shuang_faburen;
    @ViewById TextView txt_shuang_date;

    @ViewById
    LinearLayout layout_image_san;
    @ViewById TextView txt_san_textView;
    @ViewById ImageView image_san_1;
    @ViewById ImageView image_san_2;
    @ViewById ImageView image_san_3;
    @ViewById TextView txt_san_faburen;
    @ViewById TextView txt_san_date;

    /**
     * Passed to Glide.with for every image load in bind.
     */
    Context context;

    public XianFengListItemView(Context context) {
        super(context);
        this.context = context;
    }
    public void bind(XianFengListItemModel model){
      // bind only ever sets containers to VISIBLE, so on a reused row this reset keeps an earlier
      // item's layout from showing beside the new one.
      initView();
        if (model != null) {
            if (model.getImgurl() == null || model.getImgurl().equals("")) {
                //无图
                layout_txt.setVisibility(VISIBLE);
                txt_textView.setText(model.getTitle());
                txt_date.setText(Utils.DateToString(model.getActivedate(), "yyyy-MM-dd"));
            } else {
                //有图
                String[] imageList = model.getImgurl().split(";");
                if (imageList != null && imageList.length > 0) {
                    if (imageList.length == 1) {
                        //大图
                        layout_image_m.setVisibility(VISIBLE);
                        // Titles over 32 characters become their first 31 characters plus "...": a
                        // 40-character title shows 31 characters and the ellipsis, while a
                        // 32-character title is shown whole.
                        if (model.getTitle().length()>32){
                            txt_m_textView.setText(model.getTitle().substring(0, 31)+"...");
                        }else{
                            txt_m_textView.setText(model.getTitle());
                        }

                        // Paths are relative to the base URL, and default_touxiang is shown if the
                        // load fails.
                        Glide.with(context).load(MyApplication.app.url.getBaseUrl() + imageList[0]).error(R.mipmap.default_touxiang).into(image_m_dan);
                        txt_m_date.setText(Utils.DateToString(model.getActivedate(), "yyyy-MM-dd"));
                    }

                    // The three checks cover 1, 2 and 3-or-more paths with no overlap, so only one
                    // image layout is filled.
                    if (imageList.length == 2) {
                        //双图
                        layout_image_shuang.setVisibility(VISIBLE);
                        txt_shuang_textView.setText(model.getTitle());
                        txt_shuang_faburen.setText(model.getActivatorName());
                        txt_shuang_date.setText(Utils.DateToString(model.getActivedate(), "yyyy-MM-dd"));
                        Glide.with(context).load(MyApplication.app.url.getBaseUrl()+imageList[0]).error(R.mipmap.default_touxiang).into(image_shuang_1);
                        Glide.with(context).load(MyApplication.app.url.getBaseUrl()+imageList[1]).error(R.mipmap.default_touxiang).into(image_shuang_2);
                    }

                    // Paths after the third are ignored.
                    if (imageList.length >= 3) {
                        //三图
                        layout_image_san.setVisibility(VISIBLE);
                        txt_san_textView.setText(model.getTitle());
                        txt_san_faburen.setText(model.getActivatorName());
                        txt_san_date.setText(Utils.DateToString(model.getActivedate(), "yyyy-MM-dd"));
                        Glide.with(context).load(MyApplication.app.url.getBaseUrl()+imageList[0]).error(R.mipmap.default_touxiang).into(image_san_1);
                        Glide.with(context).load(MyApplication.app.url.getBaseUrl()+imageList[1]).error(R.mipmap.default_touxiang).into(image_san_2);
                        Glide.with(context).load(MyApplication.app.url.getBaseUrl()+imageList[2]).error(R.mipmap.default_touxiang).into(image_san_3);
                    }
                }else{
                    //无图
                    layout_txt.setVisibility(VISIBLE);
                    txt_textView.setText(model.getTitle());
                    txt_date.setText(Utils.DateToString(model.getActivedate(), "yyyy-MM-dd"));
                }

            }

        }

    }

    void initView(){
        layout_txt.setVisibility(GONE);
        layout_image_m.setVisibility(GONE);
        layout_image_b.setVisibility(GONE);
        layout_image_shuang.setVisibility(GONE);
        layout_image_san.setVisibility(GONE);
    }
}
