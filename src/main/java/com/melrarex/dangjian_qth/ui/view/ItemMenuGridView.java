/*
 * Shows one menu grid cell from a TestModel in one of two modes. It either shows the model's image
 * and title, or switches to a text layout styled with the application's icon font.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.TestModel;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_menu)
public class ItemMenuGridView extends LinearLayout {

    @ViewById
    ImageView imageView;

    @ViewById
    TextView title;

    @ViewById
    TextView iconfont_menu;

    @ViewById
    LinearLayout layout_image;
    @ViewById
    LinearLayout layout_text;

    @App
    MyApplication app;


    public ItemMenuGridView(Context context) {
        super(context);
    }

    public void bind(TestModel model){
        if(model!=null){
            // In image mode only the image and title are set and visibility is not touched. The
            // other mode hides layout_image, shows layout_text and sets only the typeface, not the
            // icon text or title.
            if(model.isFinally()) {
                imageView.setImageResource(model.getImage());
                title.setText(model.getTitle());
            }
            else {
                layout_image.setVisibility(GONE);
                layout_text.setVisibility(VISIBLE);
                iconfont_menu.setTypeface(app.iconfont);

            }
        }
    }
}
