/*
 * Completes OrganizationInteriorItemView for creation in code. The constructor injects the
 * application instance and subscribes this view to its own notifier. onFinishInflate inflates
 * R.layout.item_organization_interior once and fires the notifier, and onViewChanged assigns
 * count_icon, text_nickname and text_complete. build() runs both steps in that order, so the
 * returned row is ready for bind.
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

public final class OrganizationInteriorItemView_
        extends OrganizationInteriorItemView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public OrganizationInteriorItemView_(Context context) {
        super(context);
        init_();
    }

    public static OrganizationInteriorItemView build(Context context) {
        OrganizationInteriorItemView_ instance = new OrganizationInteriorItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_organization_interior, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering while this instance's notifier is the current one ties onViewChanged to it;
        // the previous notifier is restored after injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs from notifyViewChanged after inflation. Each result is cast to TextView, so an id that
     * names another view class fails here with ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        count_icon = ((TextView) hasViews.internalFindViewById(com.melrarex.dangjian_qth.R.id.count_icon));
        text_nickname = ((TextView) hasViews.internalFindViewById(R.id.text_nickname));
        text_complete = ((TextView) hasViews.internalFindViewById(R.id.text_complete));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
