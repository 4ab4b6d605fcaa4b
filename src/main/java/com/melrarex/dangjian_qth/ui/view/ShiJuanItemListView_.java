/*
 * Builds a ShiJuanItemListView from code. build inflates item_shijuan_list once, after which the
 * view-change callback fills the six view fields and sends clicks on kaikao_btn to the base
 * handler. Unlike the other item views, no app is set here, which matches the base class reading
 * the icon font from the static MyApplication.app. Use build: the constructor alone never inflates
 * the layout and leaves the fields null.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShiJuanItemListView_
        extends ShiJuanItemListView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so later onFinishInflate calls only run the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShiJuanItemListView_(Context context) {
        super(context);
        init_();
    }

    public static ShiJuanItemListView build(Context context) {
        ShiJuanItemListView_ instance = new ShiJuanItemListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shijuan_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier by swapping the static slot; the previous
        // notifier is restored straight after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        text_title = ((TextView) hasViews.internalFindViewById(R.id.text_title));
        start_date = ((TextView) hasViews.internalFindViewById(R.id.start_date));
        end_date = ((TextView) hasViews.internalFindViewById(R.id.end_date));
        text_zhizuoren = ((TextView) hasViews.internalFindViewById(R.id.text_zhizuoren));
        you_icon = ((TextView) hasViews.internalFindViewById(R.id.you_icon));
        kaikao_btn = ((Button) hasViews.internalFindViewById(R.id.kaikao_btn));
        // A missing kaikao_btn id leaves the button null and unclickable instead of failing here.
        if (kaikao_btn != null) {
            kaikao_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShiJuanItemListView_.this.kaikao_btn();
                }
            });
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
