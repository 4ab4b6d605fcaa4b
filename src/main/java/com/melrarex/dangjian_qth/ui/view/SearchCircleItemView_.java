/*
 * Builds a SearchCircleItemView from code. The constructor registers this view for view-change
 * callbacks and sets app. build inflates item_search_cricle, so the callback can fill the three
 * text fields and attach a click listener on the layout_click view that calls the base handler.
 * Use build: the plain constructor leaves every view field null, because nothing inflates the
 * layout.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchCircleItemView_
        extends SearchCircleItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures repeated onFinishInflate calls inflate the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchCircleItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchCircleItemView build(Context context) {
        SearchCircleItemView_ instance = new SearchCircleItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_search_cricle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier slot is swapped to this view's notifier for the registration and
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txt_zhutiname = ((TextView) hasViews.internalFindViewById(R.id.txt_zhutiname));
        guanzhu_icon = ((TextView) hasViews.internalFindViewById(R.id.guanzhu_icon));
        guanzhu_text = ((TextView) hasViews.internalFindViewById(R.id.guanzhu_text));
        // Looked up as a plain View because only its click is needed; a missing id just skips the
        // listener.
        View view_layout_click = hasViews.internalFindViewById(R.id.layout_click);
        if (view_layout_click != null) {
            view_layout_click.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchCircleItemView_.this.layout_click();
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
