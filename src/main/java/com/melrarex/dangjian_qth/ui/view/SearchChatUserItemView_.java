/*
 * Builds a SearchChatUserItemView from code. The constructor registers this instance for
 * view-change callbacks and sets app. build then inflates item_search_chatuser into the view, and
 * the callback fills the @ViewById fields and routes clicks on txt_phone to the base click method.
 * Call build rather than the constructor: only build triggers inflation, and without it every view
 * field stays null.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchChatUserItemView_
        extends SearchChatUserItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchChatUserItemView_(Context context) {
        super(context);
        init_();
    }

    public static SearchChatUserItemView build(Context context) {
        SearchChatUserItemView_ instance = new SearchChatUserItemView_(context);
        // A view created in code gets no inflation callback of its own, so build calls
        // onFinishInflate directly to inflate and bind the children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_search_chatuser, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is a static slot. It is swapped to this view's own notifier only while
        // registering, then the previous one is put back, so registration lands on this instance
        // without disturbing whatever was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        touxiang_image = ((RoundedImageView) hasViews.internalFindViewById(R.id.touxiang_image));
        txt_nickname = ((TextView) hasViews.internalFindViewById(R.id.txt_nickname));
        txt_orgname = ((TextView) hasViews.internalFindViewById(R.id.txt_orgname));
        txt_phone = ((TextView) hasViews.internalFindViewById(R.id.txt_phone));
        chat_icon = ((TextView) hasViews.internalFindViewById(R.id.chat_icon));
        // A layout without txt_phone leaves the field null, and the view simply gets no click
        // listener.
        if (txt_phone != null) {
            txt_phone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchChatUserItemView_.this.txt_phone();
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
