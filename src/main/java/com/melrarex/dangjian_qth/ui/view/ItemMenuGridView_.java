/*
 * Builds a usable ItemMenuGridView by inflating item_menu and filling its view fields. The
 * constructor registers this instance on its own change notifier and injects the application
 * object. build() then calls onFinishInflate(), which inflates once and notifies, and that
 * notification reaches onViewChanged() to look up every field. Instances must come from build() or
 * have onFinishInflate() run before bind(), otherwise the view fields are still null.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemMenuGridView_ extends ItemMenuGridView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when the framework calls onFinishInflate() again after
     * build() has already done so.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemMenuGridView_(Context context) {
        super(context);
        init_();
    }

    public static ItemMenuGridView build(Context context) {
        ItemMenuGridView_ instance = new ItemMenuGridView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that the static register call attaches this view to
        // it. The previous notifier is then restored, so other views being built keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's inflated children; the cast fails if a layout id refers
        // to a different view type.
        imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        iconfont_menu = (TextView) hasViews.internalFindViewById(R.id.iconfont_menu);
        layout_image = (LinearLayout) hasViews.internalFindViewById(R.id.layout_image);
        layout_text = (LinearLayout) hasViews.internalFindViewById(R.id.layout_text);
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any view type; a mismatch only
        // surfaces as a ClassCastException at the assignment.
        return (T) findViewById(id);
    }
}
