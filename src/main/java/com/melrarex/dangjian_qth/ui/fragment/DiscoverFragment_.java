/*
 * Adds view lookup, click wiring and a builder on top of DiscoverFragment, whose fields and
 * handler methods it fills and calls. During onCreate(Bundle) it makes its own notifier current,
 * so the listener registration in init_ lands on that notifier. onCreateView keeps the root view
 * in contentView_. When onViewCreated fires the notifier, onViewChanged resolves every view
 * through internalFindViewById into the superclass fields. It then attaches click listeners that
 * forward to the same-named superclass methods and finally calls the no-argument onCreate().
 * onDestroyView drops all those references again, so the cycle can repeat when the view is
 * recreated.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoverFragment_
    extends DiscoverFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; listeners reach it only while it is made current in
     * onCreate(Bundle).
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment, held from onCreateView until onDestroyView; every view lookup
     * goes through it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // previous one, which is put back after super.onCreate. init_ must run in between so its
        // registration goes here rather than to another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy to search, so lookups
        // yield null and the bindings in onViewChanged are skipped.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence. Otherwise fragment_discover is
        // inflated with attachToRoot false, because the fragment machinery adds the returned view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discover, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every bound view so the fragment does not hold a destroyed hierarchy while it
        // lives on without a view. The next onCreateView/onViewCreated pass fills them in again.
        super.onDestroyView();
        contentView_ = null;
        actionbar_back_title = null;
        actionbar_title = null;
        back_icon = null;
        friends_icon = null;
        saoyisao_icon = null;
        dangfei_icon = null;
        guanxi_icon = null;
        fujinOrg_icon = null;
        xianfengwang_icon = null;
        wenxinyuan_icon = null;
        zhiyuanfuwu_icon = null;
        fujinactivity_icon = null;
        right_txt_icon = null;
        right_txt_icon1_dangfei = null;
        right_txt_icon1_guanxi = null;
        right_txt_icon1 = null;
        right_txt_icon3 = null;
        right_txt_icon6 = null;
        right_txt_icon7 = null;
        right_txt_icon8 = null;
        right_txt_icon9 = null;
        touxiang_image = null;
        image_View = null;
        txt_count = null;
        xianfengwang_layout = null;
    }

    /**
     * Runs while this instance's notifier is current, so the registration below attaches
     * onViewChanged to it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The superclass field app is assigned here, before super.onCreate runs, so it is already
        // set when any later lifecycle code reads it.
        app = MyApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the superclass's onViewCreated so the content view is stored and findable
        // when onViewChanged performs its lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; build() returns this subclass so the
     * wiring above takes effect.
     */
    public static DiscoverFragment_.FragmentBuilder_ builder() {
        return new DiscoverFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field receives the view with the matching id, or null if the layout lacks it; the
        // casts fix each field's expected widget type.
        actionbar_back_title = hasViews.internalFindViewById(R.id.actionbar_back_title);
        actionbar_title = ((TextView) hasViews.internalFindViewById(R.id.actionbar_title));
        back_icon = ((TextView) hasViews.internalFindViewById(R.id.back_icon));
        friends_icon = ((TextView) hasViews.internalFindViewById(R.id.friends_icon));
        saoyisao_icon = ((TextView) hasViews.internalFindViewById(R.id.saoyisao_icon));
        dangfei_icon = ((TextView) hasViews.internalFindViewById(R.id.dangfei_icon));
        guanxi_icon = ((TextView) hasViews.internalFindViewById(R.id.guanxi_icon));
        fujinOrg_icon = ((TextView) hasViews.internalFindViewById(R.id.fujinOrg_icon));
        xianfengwang_icon = ((TextView) hasViews.internalFindViewById(R.id.xianfengwang_icon));
        wenxinyuan_icon = ((TextView) hasViews.internalFindViewById(R.id.wenxinyuan_icon));
        zhiyuanfuwu_icon = ((TextView) hasViews.internalFindViewById(R.id.zhiyuanfuwu_icon));
        fujinactivity_icon = ((TextView) hasViews.internalFindViewById(R.id.fujinactivity_icon));
        right_txt_icon = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon));
        right_txt_icon1_dangfei = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon1_dangfei));
        right_txt_icon1_guanxi = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon1_guanxi));
        right_txt_icon1 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon1));
        right_txt_icon3 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon3));
        right_txt_icon6 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon6));
        right_txt_icon7 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon7));
        right_txt_icon8 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon8));
        right_txt_icon9 = ((TextView) hasViews.internalFindViewById(R.id.right_txt_icon9));
        touxiang_image = ((RoundedImageView) hasViews.internalFindViewById(R.id.touxiang_image));
        image_View = ((FrameLayout) hasViews.internalFindViewById(R.id.image_View));
        txt_count = ((TextView) hasViews.internalFindViewById(R.id.txt_count));
        xianfengwang_layout = hasViews.internalFindViewById(R.id.xianfengwang_layout);
        // These layouts are held only locally, because they are needed just to attach click
        // listeners.
        View view_saoyisao_layout = hasViews.internalFindViewById(R.id.saoyisao_layout);
        View view_dangfei_layout = hasViews.internalFindViewById(R.id.dangfei_layout);
        View view_guanxi_layout = hasViews.internalFindViewById(R.id.guanxi_layout);
        View view_friends_layout = hasViews.internalFindViewById(R.id.friends_layout);
        View view_nearby_org = hasViews.internalFindViewById(R.id.nearby_org);
        View view_nearby_activity = hasViews.internalFindViewById(R.id.nearby_activity);
        View view_zhiyuanfuwu_layout = hasViews.internalFindViewById(R.id.zhiyuanfuwu_layout);
        View view_weixinyuan_layout = hasViews.internalFindViewById(R.id.weixinyuan_layout);
        // A listener is attached only when the view exists, and each one forwards the click to the
        // superclass method of the same name.
        if (view_saoyisao_layout!= null) {
            view_saoyisao_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    saoyisao_layout();
                }

            }
            );
        }
        if (view_dangfei_layout!= null) {
            view_dangfei_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dangfei_layout();
                }

            }
            );
        }
        if (view_guanxi_layout!= null) {
            view_guanxi_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    guanxi_layout();
                }

            }
            );
        }
        if (view_friends_layout!= null) {
            view_friends_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    friends_layout();
                }

            }
            );
        }
        if (view_nearby_org!= null) {
            view_nearby_org.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    nearby_org();
                }

            }
            );
        }
        // nearby_dangyuan and chat_layout are looked up just before binding, but they follow the
        // same null-checked pattern as the others.
        View view_nearby_dangyuan = hasViews.internalFindViewById(R.id.nearby_dangyuan);
        if (view_nearby_dangyuan!= null) {
            view_nearby_dangyuan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    nearby_dangyuan();
                }

            }
            );
        }
        View view_chat_layout = hasViews.internalFindViewById(R.id.chat_layout);
        if (view_chat_layout!= null) {
            view_chat_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    chat_layout();
                }

            }
            );
        }
        if (view_nearby_activity!= null) {
            view_nearby_activity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    nearby_activity();
                }

            }
            );
        }
        // xianfengwang_layout is a field rather than a local, so it stays reachable by the
        // superclass as well as receiving a click listener.
        if (xianfengwang_layout!= null) {
            xianfengwang_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    xianfengwang_layout();
                }

            }
            );
        }
        if (view_zhiyuanfuwu_layout!= null) {
            view_zhiyuanfuwu_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    zhiyuanfuwu_layout();
                }

            }
            );
        }
        if (view_weixinyuan_layout!= null) {
            view_weixinyuan_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    weixinyuan_layout();
                }

            }
            );
        }
        // The superclass's no-argument onCreate() runs last, after every field and listener is
        // set, so it can rely on them; it is distinct from onCreate(Bundle).
        onCreate();
    }

    /**
     * Collects arguments in the inherited args bundle and hands them to the new fragment on
     * build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DiscoverFragment_.FragmentBuilder_, DiscoverFragment>
    {


        @Override
        public DiscoverFragment build() {
            // Creates the subclass rather than DiscoverFragment so the lifecycle wiring applies,
            // while callers see the base type.
            DiscoverFragment_ fragment_ = new DiscoverFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
