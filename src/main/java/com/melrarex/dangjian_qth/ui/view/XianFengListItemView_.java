/*
 * Extends XianFengListItemView by inflating item_xianfeng_contentlist into itself and filling the
 * parent's view fields from it. The constructor runs init_, which registers this object with its
 * own OnViewChangedNotifier. build then calls onFinishInflate, which inflates the layout and fires
 * that notifier, so onViewChanged looks up each id and assigns the fields. Only after this
 * sequence are the fields usable by bind, and the constructor alone does not inflate anything.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XianFengListItemView_ extends XianFengListItemView implements HasViews, OnViewChangedListener {

    /**
     * Makes a repeated onFinishInflate call skip inflation, so the layout is not added twice and
     * the listener is not fired again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier: init_ registers this view on it, and onFinishInflate fires it once
     * inflation is done.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public XianFengListItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Triggers inflation right away, so the returned row already has its fields bound and is ready
     * for bind.
     */
    public static XianFengListItemView build(Context context) {
        XianFengListItemView_ instance = new XianFengListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_xianfeng_contentlist, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass callback still runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is static state, so it is swapped to this instance's notifier only
        // for the registration and then restored. This way the listener lands here and any
        // notifier that was active before is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type declared for that id in the layout, or the assignment
        // throws ClassCastException.
        layout_txt = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_txt));
        txt_textView = ((TextView) hasViews.internalFindViewById(R.id.txt_textView));
        txt_date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
        layout_image_m = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_image_m));
        txt_m_textView = ((TextView) hasViews.internalFindViewById(R.id.txt_m_textView));
        image_m_dan = ((ImageView) hasViews.internalFindViewById(R.id.image_m_dan));
        txt_m_date = ((TextView) hasViews.internalFindViewById(R.id.txt_m_date));
        layout_image_b = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image_b));
        txt_b_textView = ((TextView) hasViews.internalFindViewById(R.id.txt_b_textView));
        image_b_dan = ((ImageView) hasViews.internalFindViewById(R.id.image_b_dan));
        txt_b_faburen = ((TextView) hasViews.internalFindViewById(R.id.txt_b_faburen));
        txt_b_date = ((TextView) hasViews.internalFindViewById(R.id.txt_b_date));
        layout_image_shuang = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image_shuang));
        txt_shuang_textView = ((TextView) hasViews.internalFindViewById(R.id.txt_shuang_textView));
        image_shuang_1 = ((ImageView) hasViews.internalFindViewById(R.id.image_shuang_1));
        image_shuang_2 = ((ImageView) hasViews.internalFindViewById(R.id.image_shuang_2));
        txt_shuang_faburen = ((TextView) hasViews.internalFindViewById(R.id.txt_shuang_faburen));
        txt_shuang_date = ((TextView) hasViews.internalFindViewById(R.id.txt_shuang_date));
        layout_image_san = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_image_san));
        txt_san_textView = ((TextView) hasViews.internalFindViewById(R.id.txt_san_textView));
        image_san_1 = ((ImageView) hasViews.internalFindViewById(R.id.image_san_1));
        image_san_2 = ((ImageView) hasViews.internalFindViewById(R.id.image_san_2));
        image_san_3 = ((ImageView) hasViews.internalFindViewById(R.id.image_san_3));
        txt_san_faburen = ((TextView) hasViews.internalFindViewById(R.id.txt_san_faburen));
        txt_san_date = ((TextView) hasViews.internalFindViewById(R.id.txt_san_date));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's hierarchy; the unchecked cast returns whatever view type the
        // receiving field expects.
        return (T) findViewById(id);
    }
}
