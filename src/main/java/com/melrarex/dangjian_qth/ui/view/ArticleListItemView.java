/*
 * A card row view whose layout is item_view_article_list. It has no fields or binding logic.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_view_article_list)
public class ArticleListItemView extends RelativeLayout {

    public ArticleListItemView(Context context) {
        super(context);
    }
}
