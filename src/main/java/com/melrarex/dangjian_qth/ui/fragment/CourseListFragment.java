/*
 * Sets up a two-column grid of course tiles in an XRecyclerView and opens the course detail screen
 * when a tile is tapped. Pull-to-refresh is turned off, and both the refresh and load-more
 * callbacks do nothing.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.adapter.ArticleListAdapter;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.ui.activity.ListDetails2Activity_;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_courselist)
public class CourseListFragment extends HearderViewPagerFragment {

    @ViewById
    XRecyclerView xrecyclerView_articlelist;

    ArticleListAdapter adapter;
    ArrayList<CourseListModel> listData;
    private int refreshTime = 0;
    private int times = 0;

    @AfterViews
    void onCreate() {
        initXrecyclerView();
    }

    void initXrecyclerView() {
        //上拉加载的动画
        xrecyclerView_articlelist.setLoadingMoreProgressStyle(4);
        xrecyclerView_articlelist.setPullRefreshEnabled(false);
        // A span count of 2 lays the tiles out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        xrecyclerView_articlelist.setLayoutManager(layoutManager);
        xrecyclerView_articlelist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        listData = new ArrayList<>();
        adapter = new ArticleListAdapter(getContext(), listData);
        adapter.setOnItemClickListener(new ArticleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every tile opens ListDetails2Activity_ with no extras, whichever position was
                // tapped.
                Intent intent = new Intent(getContext(), ListDetails2Activity_.class);
                startActivity(intent);
            }
        });
        xrecyclerView_articlelist.setAdapter(adapter);

    }

    @Override
    public View getScrollableView() {
        return  xrecyclerView_articlelist;
    }
}
