/*
 * Shows a SearchView whose listener only logs text changes and submissions. Both callbacks return
 * false, so SearchView still performs its own default handling for each event.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.support.v7.widget.SearchView;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.LogC;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_list)
public class SearchListActivity extends BaseActivity {

    @ViewById
    SearchView searchView;


    @AfterViews
    void onCreate() {

        // Returning false from either callback tells SearchView the event was not consumed here.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                LogC.d("searchview", "我点了");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                LogC.d("searchview", "我变了" + newText);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause, following the activity lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
