/*
 * Builds the ranking row by inflating item_organization_learning_praise into itself and filling
 * the txt_name, orgName_text, txt_xueshi and count_icon fields that
 * OrganizationPersonPraiseItenView.bind writes to. Construction runs init_, which sets app and
 * registers this view on its own notifier. build follows with onFinishInflate, which inflates and
 * triggers onViewChanged. Calling bind on an instance made with the bare constructor, before
 * onFinishInflate, meets null fields.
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

public final class OrganizationPersonPraiseItenView_ extends OrganizationPersonPraiseItenView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrganizationPersonPraiseItenView_(Context context) {
        super(context);
        init_();
    }

    public static OrganizationPersonPraiseItenView build(Context context) {
        OrganizationPersonPraiseItenView_ instance = new OrganizationPersonPraiseItenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly under this
            // RelativeLayout.
            inflate(getContext(), R.layout.item_organization_learning_praise, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txt_name = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        orgName_text = ((TextView) hasViews.internalFindViewById(R.id.orgName_text));
        txt_xueshi = ((TextView) hasViews.internalFindViewById(R.id.txt_xueshi));
        count_icon = ((TextView) hasViews.internalFindViewById(R.id.count_icon));
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type only shows up as a ClassCastException where the
        // result is cast in onViewChanged.
        return (T) findViewById(id);
    }
}
