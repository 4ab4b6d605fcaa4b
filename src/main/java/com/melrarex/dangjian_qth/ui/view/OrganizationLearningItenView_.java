/*
 * Completes OrganizationLearningItenView for creation in code. The constructor injects app and
 * makes this view a listener on its own notifier. onFinishInflate inflates
 * R.layout.item_organization_learning a single time, then notifies, and onViewChanged assigns the
 * four text view fields by id. build() performs construction and inflation together, so its result
 * can go straight to bind.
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

public final class OrganizationLearningItenView_
        extends OrganizationLearningItenView
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public OrganizationLearningItenView_(Context context) {
        super(context);
        init_();
    }

    public static OrganizationLearningItenView build(Context context) {
        OrganizationLearningItenView_ instance = new OrganizationLearningItenView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_organization_learning, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, which is restored after the
        // listener is registered and app is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orgName_text = ((TextView) hasViews.internalFindViewById(com.melrarex.dangjian_qth.R.id.orgName_text));
        canyu_text = ((TextView) hasViews.internalFindViewById(R.id.canyu_text));
        txt_hege = ((TextView) hasViews.internalFindViewById(R.id.txt_hege));
        count_icon = ((TextView) hasViews.internalFindViewById(R.id.count_icon));
    }


    /**
     * The unchecked cast lets each caller pick the view type; a mismatch only fails at the
     * caller's cast in onViewChanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
