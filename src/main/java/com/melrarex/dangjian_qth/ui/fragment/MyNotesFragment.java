/*
 * Note list page inside the header pager that exposes note_listView as the view the header scrolls
 * with. getData is called at first binding if the page is visible. Unlike the course page, it is
 * then called on every later change to visible, not only while empty.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.view.View;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NoteAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_note)
public class MyNotesFragment extends HearderViewPagerFragment {


    @App
    MyApplication app;
    @ViewById
    XRecyclerView note_listView;
    NoteAdapter adapter;

    private boolean isViewPrepared;

    @AfterViews
    void onCreate() {
        //已加载所有布局
        isViewLoad();
    }


    void isViewLoad() {

        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }

        isViewPrepared = true;
    }

    //第n次可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isViewPrepared && isVisibleToUser) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    void getData() {


    }


    @Override
    public View getScrollableView() {
        // Handed to the header scroll logic as this tab's scrollable content.
        return note_listView;
    }
}
