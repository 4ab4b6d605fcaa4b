/*
 * Carries out what the annotations on OrglifeMeetingItemView declare: it injects the application,
 * inflates the item layout into itself, binds the view fields by id and sends each clickable view
 * to its matching handler. The constructor registers this instance for view-change notice. build
 * then starts inflation, which fires onViewChanged to fill the fields and attach listeners. Rows
 * should be created through build so the fields are set before bind is called.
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

public final class OrglifeMeetingItemView_
    extends OrglifeMeetingItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; only listeners registered while it was the current notifier hear of
     * this view's inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrglifeMeetingItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creating the view in code does not call onFinishInflate, so build calls it directly to
     * inflate the layout and bind the fields before returning.
     */
    public static OrglifeMeetingItemView build(Context context) {
        OrglifeMeetingItemView_ instance = new OrglifeMeetingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated with this view as the parent, so the layout's views are added under this
            // LinearLayout.
            inflate(getContext(), R.layout.item_org_underway, this);
            // Fires onViewChanged on this instance, which fills the fields from the views just
            // added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The process-wide current notifier is swapped for this instance's own during registration
        // and then restored, so this listener is not attached to another view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application is set here, before any inflation, so initView and the handlers can use
        // it.
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up every field by id and attaches the click listeners; an id missing from the layout
     * leaves its field null and gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        qiandao_icon = ((TextView) hasViews.internalFindViewById(R.id.qiandao_icon));
        jilu_icon = ((TextView) hasViews.internalFindViewById(R.id.jilu_icon));
        jiaoliu_icon = ((TextView) hasViews.internalFindViewById(R.id.jiaoliu_icon));
        shipin_icon = ((TextView) hasViews.internalFindViewById(R.id.shipin_icon));
        location_icon = ((TextView) hasViews.internalFindViewById(R.id.location_icon));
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
        {
            View view = hasViews.internalFindViewById(R.id.layout_jiaoliu);
            if (view!= null) {
                // Each listener forwards the click to the parent-class handler of the same name.
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrglifeMeetingItemView_.this.layout_jiaoliu();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_jilu);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrglifeMeetingItemView_.this.layout_jilu();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_shipin);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrglifeMeetingItemView_.this.layout_shipin();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_close);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrglifeMeetingItemView_.this.layout_close();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layout_qiandao);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrglifeMeetingItemView_.this.layout_qiandao();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.location_icon);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrglifeMeetingItemView_.this.location_icon();
                    }

                }
                );
            }
        }
    }


    /**
     * The unchecked cast lets callers assign the result to any View subtype; a wrong type fails
     * with ClassCastException at the assignment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
