/*
 * Displays intro text, received as a fragment argument, in a TextView inside a ScrollView, and
 * offers that ScrollView as its scrollable view for HeaderScrollHelper.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.utils.LogC;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_intro)
public class IntroFragment extends HearderViewPagerFragment {

    @ViewById
    ScrollView scrollView;

    @FragmentArg
    String intro;

    @ViewById
    TextView textView;

    /**
     * Runs after view injection, so textView is available; the text is fixed once and not
     * reloaded.
     */
    @AfterViews
    void onCreate(){
        textView.setText(intro);
    }

    /**
     * Only logs visibility; unlike the discussion pages, this one triggers no loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LogC.d("fragmentView", "IntroFragment:我在前面啦");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The whole ScrollView, not the TextView, is the view whose scrolling the header logic tracks.
     */
    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
