/*
 * Creates NearbyDangyuanItemView rows from code and completes the injection its annotations ask
 * for. The constructor sets app from MyApplication_ and registers the instance as a listener.
 * build() then runs onFinishInflate(), which inflates item_nearby_dangyuan once and triggers
 * onViewChanged() to look up the eight child views and hook the location_icon tap. Callers should
 * use build(), because plain construction leaves every view field null until inflation runs.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearbyDangyuanItemView_ extends NearbyDangyuanItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so that a later onFinishInflate() call, from the framework or
     * from build(), skips inflating and rebinding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearbyDangyuanItemView_(Context context) {
        super(context);
        init_();
    }

    public static NearbyDangyuanItemView build(Context context) {
        NearbyDangyuanItemView_ instance = new NearbyDangyuanItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_nearby_dangyuan, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // app is assigned while this view's notifier is current; the previous notifier is put back
        // afterwards so nested builds don't collect this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        touxiang_image = ((ImageView) hasViews.internalFindViewById(R.id.touxiang_image));
        text_username = ((TextView) hasViews.internalFindViewById(R.id.text_username));
        sex_icon = ((TextView) hasViews.internalFindViewById(R.id.sex_icon));
        date_icon = ((TextView) hasViews.internalFindViewById(R.id.date_icon));
        location_icon = ((TextView) hasViews.internalFindViewById(R.id.location_icon));
        text_org_name = ((TextView) hasViews.internalFindViewById(R.id.text_org_name));
        text_distance = ((TextView) hasViews.internalFindViewById(R.id.text_distance));
        text_date = ((TextView) hasViews.internalFindViewById(R.id.text_date));
        // The tap handler is attached only when the layout holds this id; otherwise the field
        // stays null and bind() fails in initView().
        if (location_icon != null) {
            location_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    location_icon();
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type surfaces as ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }
}
