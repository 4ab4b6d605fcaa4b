/*
 * Subclass of MainFragment that inflates its layout, finds its views, wires their clicks and then
 * hands control to the parent's no-argument onCreate hook. onCreate registers this object with its
 * own OnViewChangedNotifier while that notifier is current, and injects the application object.
 * onCreateView keeps the root view. onViewCreated fires the notifier, which calls onViewChanged to
 * look up each view by id. onDestroyView drops the root and every bound view, so lookups return
 * null until a new view exists.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication_;
import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.data.model.TestModel;
import com.melrarex.dangjian_qth.utils.MyGridView;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and is fired from onViewCreated; it
     * belongs to this instance only.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view that the id lookups search; null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    public MainFragment_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration in init_ land on this instance's notifier.
        // The previous notifier is put back after super.onCreate, so later registrations elsewhere
        // go to the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of failing when no view exists, so the fields bound from it become
        // null in that case.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; fragment_main is inflated only when the parent
        // returns null, unattached because the framework adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each bound view lets the destroyed hierarchy be released while the
        // fragment object itself stays alive, for example on the back stack.
        contentView_ = null;
        actionbar_back_title = null;
        back_icon = null;
        actionbar_title = null;
        right_icon = null;
        image_wushuju = null;
        banner = null;
        gridView_menu = null;
        db_listView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MyApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on the new view after the parent's own onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainFragment_.FragmentBuilder_ builder() {
        return new MainFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // All fields are bound before the listeners and the onCreate hook run, so that hook can
        // use them.
        actionbar_back_title = hasViews.internalFindViewById(R.id.actionbar_back_title);
        back_icon = ((TextView) hasViews.internalFindViewById(R.id.back_icon));
        actionbar_title = ((TextView) hasViews.internalFindViewById(R.id.actionbar_title));
        right_icon = ((TextView) hasViews.internalFindViewById(R.id.right_icon));
        image_wushuju = ((ImageView) hasViews.internalFindViewById(R.id.image_wushuju));
        banner = ((Banner) hasViews.internalFindViewById(R.id.banner));
        gridView_menu = ((MyGridView) hasViews.internalFindViewById(R.id.gridView_menu));
        db_listView = ((ListView) hasViews.internalFindViewById(R.id.db_listView));
        {
            // Each listener is attached only when the id exists in the layout; a missing view is
            // skipped without error.
            View view = hasViews.internalFindViewById(R.id.layout_daiban);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        layout_daiban();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.right_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        right_icon();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.db_listView);
            if (view!= null) {
                if (view instanceof AdapterView) {
                    ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            db_listView(((TODOListEntity) parent.getAdapter().getItem(position)));
                        }
                    }
                    );
                }
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.gridView_menu);
            if (view!= null) {
                if (view instanceof AdapterView) {
                    ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same pattern for the menu grid, whose adapter items must be
                            // TestModel instances.
                            gridView_menu(((TestModel) parent.getAdapter().getItem(position)));
                        }
                    }
                    );
                }
            }
        }
        // Calls the parent's setup hook last, once views and listeners are in place; it runs again
        // for every new view.
        onCreate();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainFragment_.FragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            // Builds this subclass rather than MainFragment itself, so the binding above applies;
            // args holds whatever was set on the builder.
            MainFragment_ fragment_ = new MainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
