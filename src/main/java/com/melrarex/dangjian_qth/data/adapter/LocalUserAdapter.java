/*
 * Supplies stored history users to an AdapterView and narrows them as the user types. After
 * injection, init loads the unfiltered set through localUserFind(null) into listLocal. getCount,
 * getItem and getView all read that list. ArrayFilter does not narrow the in-memory list: it runs
 * a fresh app.dbUtils.findLocalUser query for the typed text, and publishResults replaces
 * listLocal's contents with the result.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.LocalUserModel;
import com.melrarex.dangjian_qth.ui.view.PopupWindowItemView;
import com.melrarex.dangjian_qth.ui.view.PopupWindowItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LocalUserAdapter extends BaseAdapter implements Filterable {

    @App
    MyApplication app;
    @RootContext
    Context context;

    /**
     * Created lazily by getFilter, so repeated calls return the same filter instance.
     */
    private ArrayFilter mFilter;
    /**
     * Shared by the adapter methods and the filter; its contents are cleared and refilled in place
     * and the field is never reassigned.
     */
    public List<LocalUserModel> listLocal = new ArrayList<LocalUserModel>();

    @AfterInject
    void init() {
        // Passing null asks findLocalUser for the unfiltered history, so rows exist before the
        // first display.
        localUserFind(null);
    }

    /**
     * 获取历史用户
     *
     * @param user
     */
    void localUserFind(String user) {
        List<LocalUserModel> list = app.dbUtils.findLocalUser(user);
        // A null or empty query result takes the else branch and clears the list, so no stale rows
        // stay visible.
        if (list != null && list.size() > 0) {
            listLocal.clear();
            listLocal.addAll(list);
        } else {
            listLocal.clear();
        }
        // Runs after both branches, so the attached view redraws after a refill or a clear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listLocal.size();
    }

    @Override
    public LocalUserModel getItem(int i) {
        return listLocal.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across refills.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PopupWindowItemView pView;
        // A recycled row is reused; otherwise a new row is built with the injected root context.
        if (view == null) {
            pView = PopupWindowItemView_.build(context);
        } else {
            pView = (PopupWindowItemView) view;
        }
        pView.bind(getItem(i));
        return pView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence cs) {
            FilterResults results = new FilterResults();
            // performFiltering runs on Filter's worker thread, so this database query stays off
            // the UI thread.
            String name = cs.toString();
            List<LocalUserModel> list = app.dbUtils.findLocalUser(name);
            results.values = list;
            results.count = list.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults filterResults) {
            List<LocalUserModel> locallist = (List<LocalUserModel>) filterResults.values;
            // publishResults runs on the UI thread, and clearing first ensures an empty result
            // leaves no old entries behind.
            listLocal.clear();
            if (locallist != null && locallist.size() > 0) {
                for (LocalUserModel m : locallist) {
                    listLocal.add(m);
                }
                notifyDataSetChanged();
            } else {
                // With no matches the adapter reports the data as invalidated rather than changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
