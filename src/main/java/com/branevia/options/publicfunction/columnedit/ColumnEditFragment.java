/*
 * Lets the user choose which columns appear in a paged drag-and-drop grid (localData) and which
 * stay in a service GridView (serviceData). initialized loads a stored List of Category from the
 * db4o container, then initServiceColumn fills both lists and builds the service adapter, and
 * initLocalColumn builds the grid adapter. The init methods use the two views found in setupViews.
 * Tapping a service tile moves that Category from serviceData into localData and refreshes both
 * views.
 */
package com.branevia.options.publicfunction.columnedit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.db4o.ObjectSet;
import com.melrarex.dangjian_qth.R;
import com.branevia.options.SlidingMenuControlActivity;
import com.branevia.options.parentclass.ParentFragment;
import com.branevia.options.publicfunction.columnedit.adapter.DragDropGridAdapter;
import com.branevia.options.publicfunction.columnedit.adapter.ServiceColumnAdapter;
import com.branevia.service.Category;
import com.branevia.service.MobileApplication;
import com.branevia.utilehelp.UtilHelp;
import com.branevia.view.paged_drag_drop_grid.PagedDragDropGrid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ColumnEditFragment extends ParentFragment {

    private PagedDragDropGrid dgvColumn;//9宫格
    private GridView gridView;//服务选择
    private ServiceColumnAdapter serviceColumnAdapter;//服务adapter
    private DragDropGridAdapter dragDropGridAdapter;//9宫格的adapter

    private List<Category> localData;//9宫格数据
    private List<Category> serviceData;//服务数据
    private List<Category> dbData;//数据库中的数据


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	/*---------------------------- 设置9宫格的数据 --------------------------*/

    private void initLocalColumn() {
        // The grid adapter receives serviceColumnAdapter, so initServiceColumn must run first or
        // it would get null.
        dragDropGridAdapter = new DragDropGridAdapter(SlidingMenuControlActivity.activity, dgvColumn, localData, serviceColumnAdapter);
        dgvColumn.setAdapter(dragDropGridAdapter);
    }

	/*---------------------------- 设置服务gridview的数据 --------------------------*/

    private void initServiceColumn() {
        localData = new LinkedList<Category>();
        serviceData = new LinkedList<Category>();
        Category category;
        // Top-level categories from dbData go to localData, and their child lists go to
        // serviceData. Both lists are then sorted by Category's natural ordering.
        for (int i = 0; i < dbData.size(); i++) {
            category = dbData.get(i);
            List<Category> secondCategories = category.getChildList();
            if (secondCategories != null) {
                serviceData.addAll(secondCategories);
            }
            localData.add(category);
        }
        Collections.sort(serviceData);
        Collections.sort(localData);

        // The adapters show the lists returned by these two calls, which replace the sorted lists
        // built above.
        serviceData = UtilHelp.getInsideNetwork();//获取服务的集合
        localData = UtilHelp.getOutsideNetwork();//获取9宫格的集合
        serviceColumnAdapter = new ServiceColumnAdapter(SlidingMenuControlActivity.activity, SlidingMenuControlActivity.activity, serviceData);
        gridView.setAdapter(serviceColumnAdapter);
        gridView.setOnItemClickListener(onItemClickListener);
    }

    //添加点击事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The index comes from the tag on the tile's column_tv_id view, not from the position
            // argument, so that tag must hold an integer string. Because viewid is an int,
            // remove(viewid) removes by index. The element is read into localData before it is
            // removed from serviceData.
            int viewid = Integer.parseInt(view.findViewById(R.id.column_tv_id).getTag().toString());//获取点中得第几项
            localData.add(serviceData.get(viewid));//把点击的服务获取
            serviceData.remove(viewid);//移除点击的内容
            serviceColumnAdapter.notifyDataSetChanged();//刷新服务
            dgvColumn.notifyDataSetChanged();//刷新9宫格
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.column_edit_layout;
    }

    @Override
    protected void setupViews(View parentView) {
        localData = new ArrayList<Category>();
        serviceData = new ArrayList<Category>();
        dgvColumn = (PagedDragDropGrid) parentView.findViewById(R.id.column_edit_grid_gv);
        gridView = (GridView) parentView.findViewById(R.id.column_edit_gv_gvcolumn);

    }

    @Override
    protected void initialized() {
        dbData = new LinkedList<Category>();
        // An empty LinkedList is used as the query template. The first match replaces dbData, and
        // if there is no match dbData stays empty.
        ObjectSet<List<Category>> queryLocalColumnSet = MobileApplication.objectContainer.queryByExample(dbData);
        if (queryLocalColumnSet.hasNext()) {
            dbData = queryLocalColumnSet.next();
        }
        initServiceColumn();
        initLocalColumn();
    }

    @Override
    protected void threadTask() {

    }
}
