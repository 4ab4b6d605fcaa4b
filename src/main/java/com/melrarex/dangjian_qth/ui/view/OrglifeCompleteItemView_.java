/*
 * Builds the meeting row by inflating item_org_underway into itself, assigning the inherited views
 * and hooking the tappable layouts to OrglifeCompleteItemView's handler methods. init_, run by the
 * constructor, sets app and registers this instance on its own notifier. onFinishInflate inflates
 * once and fires that notifier, which runs onViewChanged. build performs both steps, so a view
 * from build is ready for bind. One from the bare constructor has null fields until
 * onFinishInflate runs.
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

public final class OrglifeCompleteItemView_ extends OrglifeCompleteItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated only once, even if the method is
     * called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrglifeCompleteItemView_(Context context) {
        super(context);
        init_();
    }

    public static OrglifeCompleteItemView build(Context context) {
        OrglifeCompleteItemView_ instance = new OrglifeCompleteItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_org_underway, this);
            // Notifying after inflation means the lookups in onViewChanged find the children just
            // added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, after the one-time inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration goes to whichever notifier is current. This instance's notifier
        // is swapped in first and the previous one put back afterwards, leaving any other view
        // under construction unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        qiandao_icon = ((TextView) hasViews.internalFindViewById(R.id.qiandao_icon));
        jilu_icon = ((TextView) hasViews.internalFindViewById(R.id.jilu_icon));
        jiaoliu_icon = ((TextView) hasViews.internalFindViewById(R.id.jiaoliu_icon));
        shipin_icon = ((TextView) hasViews.internalFindViewById(R.id.shipin_icon));
        title_text = ((TextView) hasViews.internalFindViewById(R.id.title_text));
        text_state = ((TextView) hasViews.internalFindViewById(R.id.text_state));
        activity_address = ((TextView) hasViews.internalFindViewById(R.id.activity_address));
        text_org_name = ((TextView) hasViews.internalFindViewById(R.id.text_org_name));
        text_date = ((TextView) hasViews.internalFindViewById(R.id.text_date));
        layout_qiandao = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_qiandao));
        layout_jilu = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_jilu));
        layout_jiaoliu = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_jiaoliu));
        layout_shipin = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_shipin));
        layout_close = ((RelativeLayout) hasViews.internalFindViewById(R.id.layout_close));
        text_content = ((TextView) hasViews.internalFindViewById(R.id.text_content));
        // Each listener is attached only if the layout contained that id. A missing view simply
        // gets no click handling instead of a NullPointerException.
        if (layout_jiaoliu != null) {
            layout_jiaoliu.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each listener forwards the tap to the enclosing view's handler of
                            // the same name, declared in OrglifeCompleteItemView.
                            OrglifeCompleteItemView_.this.layout_jiaoliu();
                        }
                    });
        }
        if (layout_jilu != null) {
            layout_jilu.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrglifeCompleteItemView_.this.layout_jilu();
                        }
                    });
        }
        if (layout_close != null) {
            layout_close.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrglifeCompleteItemView_.this.layout_close();
                        }
                    });
        }
        if (layout_qiandao != null) {
            layout_qiandao.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrglifeCompleteItemView_.this.layout_qiandao();
                        }
                    });
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type surfaces as a ClassCastException at the cast
        // in onViewChanged.
        return (T) findViewById(id);
    }
}
