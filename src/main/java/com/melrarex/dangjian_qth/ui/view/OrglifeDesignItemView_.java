/*
 * Wires OrglifeDesignItemView to its layout. The constructor's init_ injects the application and
 * registers this view for view-change callbacks. onFinishInflate inflates item_org_design once and
 * fires the notifier, which calls onViewChanged to fill the @ViewById fields and attach the click
 * listeners. Instances come from build, which calls onFinishInflate itself, so bind can be used as
 * soon as build returns.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrglifeDesignItemView_
        extends OrglifeDesignItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrglifeDesignItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is not inflated from XML;
     * without this call every view field would stay null.
     */
    public static OrglifeDesignItemView build(Context context) {
        OrglifeDesignItemView_ instance = new OrglifeDesignItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_org_design, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. This view's notifier is swapped in
        // for the call and the previous one is restored afterwards, leaving any outer notifier as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on each notification; a lookup yields null when the layout lacks that id, and a
        // view of another type fails the explicit cast.
        title_text = ((TextView) hasViews.internalFindViewById(R.id.title_text));
        content_text = ((TextView) hasViews.internalFindViewById(R.id.content_text));
        layout_huiyishengqing = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_huiyishengqing));
        layout_huiyizhunbei = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_huiyizhunbei));
        layout_kaiqihuiyi = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_kaiqihuiyi));
        text_yuefen = ((TextView) hasViews.internalFindViewById(R.id.text_yuefen));
        text_action = ((TextView) hasViews.internalFindViewById(R.id.text_action));
        text_date = ((TextView) hasViews.internalFindViewById(R.id.text_date));
        orgName_text = ((TextView) hasViews.internalFindViewById(R.id.orgName_text));
        text_cishu = ((TextView) hasViews.internalFindViewById(R.id.text_cishu));
        {
            // Listeners are attached only when the id exists, and each one forwards to the
            // matching @Click method of the parent class.
            View _view = findViewById(R.id.layout_huiyishengqing);
            if (_view != null) {
                _view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrglifeDesignItemView_.this.layout_huiyishengqing();
                    }
                });
            }
        }
        {
            View _view = findViewById(R.id.layout_huiyizhunbei);
            if (_view != null) {
                _view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrglifeDesignItemView_.this.layout_huiyizhunbei();
                    }
                });
            }
        }
        {
            View _view = findViewById(R.id.layout_kaiqihuiyi);
            if (_view != null) {
                _view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrglifeDesignItemView_.this.layout_kaiqihuiyi();
                    }
                });
            }
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a mismatch
        // surfaces as a ClassCastException at the call site.
        return (T) findViewById(id);
    }
}
