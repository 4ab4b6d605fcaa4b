/*
 * Builds a paged menu of icon tiles from the categories returned by UtilHelp.getCategory_z.
 * onCreate turns each Category into a ContentItem in everyPageDate. initData splits those items
 * into the per-page lists and sets the shared static Configure.countPages, and one DragGridView
 * per page is then added to the ScrollLayout. The lists and gridviews entries share page indexes,
 * which the drag callback relies on when it swaps items between the page at Configure.curentPage
 * and an earlier page. A tapped tile starts a viewer activity and passes along the item's target,
 * webcode and the system id.
 */
package com.branevia.options.quickwork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.branevia.domain.ContentItem;
import com.branevia.options.quickwork.todo.VideoViewActivity;
import com.branevia.options.quickwork.todo.WebViewActivity;
import com.branevia.service.Category;
import com.branevia.util.Configure;
import com.branevia.util.Data;
import com.branevia.util.MyApplication;
import com.branevia.utilehelp.UtilHelp;
import com.branevia.view.DragGridAdapter;
import com.branevia.view.DragGridView;
import com.branevia.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the categories as icon tiles, PAGE_SIZE per page, in two columns on ScrollLayout pages.
 * Tapping a tile opens VideoViewActivity for "zaixian", else WebViewActivity.
 */
public class OnlineActivity extends Activity {
    private ArrayList<ArrayList<ContentItem>> lists;
    private View view;
    private LinearLayout.LayoutParams param;
    public static final int PAGE_SIZE = 8;
    private ScrollLayout main_ScrollLayout;// 编辑页面的layout对象
    private ArrayList<ContentItem> everyPageDate = new ArrayList<ContentItem>();
    private ArrayList<DragGridView> gridviews = new ArrayList<DragGridView>();
    // 提示对话框
    private ProgressDialog progressDialog;
    // 标题头
    private TextView title;
    /**
     * This static field points at the most recently created instance and is set in onCreate.
     */
    public static OnlineActivity activity;

    private boolean finishCount = false;

    private List<Category> categeoryList = new ArrayList<Category>();

    private String SystemName = "";

    /**
     * Any message, whatever its what value, dismisses the progress dialog and then closes the
     * activity.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            finish();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(this).inflate(R.layout.main, null);
        activity = this;
        MyApplication.getInstance().addActivity(this);

        // The system id is later compared with "zaixian" in the tile click handler and passed on
        // as an extra. The extra must therefore be present, because equals is called on it.
        SystemName = getIntent().getStringExtra("systemid");

        title = (TextView) view.findViewById(R.id.menu_title);
        title.setText(SystemName);
        categeoryList = UtilHelp.getCategory_z();
        // The header ends up showing this fixed text, which replaces the system id set just
        // before.
        title.setText("在线学院");

        setContentView(view);
        // The icon is picked by position from Data.MainItems_icon, so that array needs at least as
        // many entries as there are categories. The url field holds the category's target, and the
        // from field holds its webcode.
        for (int i = 0; i < categeoryList.size(); i++) {
            Category category = categeoryList.get(i);
            ContentItem contentItem = new ContentItem();
            contentItem.setId(i);
            contentItem.setIcon(Data.MainItems_icon[i]);
            contentItem.setText(category.getName());
            contentItem.setUrl(category.getTarget());
            contentItem.setFrom(category.getWebcode());
            everyPageDate.add(contentItem);
        }
        if (everyPageDate.size() == 0)
            Toast.makeText(this, "网络有点不给力哦", Toast.LENGTH_LONG).show();
        // The order matters. initView finds main_ScrollLayout and builds param, and initData
        // builds lists and countPages. addGridView reads all of these in the loop below.
        initView();

        initData();

        // 初始化编辑页
        for (int i = 0; i < Configure.countPages; i++) {
            main_ScrollLayout.addView(addGridView(i));
        }

        // ScrollLayout翻页回调
        main_ScrollLayout.setPageListener(new ScrollLayout.PageListener() {
            public void page(int page) {
                setCurrentPage(page);
            }
        });
    }

    /**
     * 读取上次设置的皮肤
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences shared = getSharedPreferences("skin", 0);
        int bgId = shared.getInt("bgId", R.drawable.loginbg);
    }

    public void initView() {
        // 编辑页布局文件
        main_ScrollLayout = (ScrollLayout) findViewById(R.id.main_ScrollLayout);
        Configure.inits(this);
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param.rightMargin = 100;
        param.leftMargin = 20;

    }

    // 获取数据，按每页PAGE_SIZE条分页
    public void initData() {
        // Float division keeps a partial last page. For example, 19 items give ceil(19/8f) = 3
        // pages, while integer 19/8 would give 2 and lose three items. With no items, countPages
        // is 0, lists is left unbuilt and no page view is added.
        Configure.countPages = (int) Math.ceil(everyPageDate.size()
                / (float) PAGE_SIZE);
        if (Configure.countPages != 0) {
            lists = new ArrayList<ArrayList<ContentItem>>();
            for (int j = 0; j < Configure.countPages; j++) {
                lists.add(new ArrayList<ContentItem>());
                // The upper bound is the smaller of (j+1)*PAGE_SIZE and the item count. With 19
                // items, page 2 covers indexes 16 to 18.
                for (int i = j * PAGE_SIZE; i < ((j + 1) * PAGE_SIZE > everyPageDate
                        .size() ? everyPageDate.size() : (j + 1) * PAGE_SIZE); i++) {
                    lists.get(j).add(everyPageDate.get(i));
                }
            }
        }
    }

    /**
     * The listeners below capture pageIndex.
     */
    public LinearLayout addGridView(final int pageIndex) {
        LinearLayout linear = new LinearLayout(this);
        final DragGridView gridView = new DragGridView(this);
        gridView.setAdapter(new DragGridAdapter(this, lists.get(pageIndex)));
        gridView.setNumColumns(2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                String url = lists.get(pageIndex).get(arg2).getText();
                DragGridView grid = (DragGridView) arg0;
                // The clicked item is read from the grid's adapter at the tapped position.
                ContentItem item = (ContentItem) grid.getItemAtPosition(arg2);

                Intent intent = null;

                // "zaixian" items open in the video player and all others open in the web view.
                if (SystemName.equals("zaixian")) {
                    intent = new Intent(OnlineActivity.this, VideoViewActivity.class);
                } else {
                    intent = new Intent(OnlineActivity.this, WebViewActivity.class);
                }
                if (intent != null) {
                    // The url and target extras both carry the category target taken from
                    // item.getUrl(), and webcode carries the category webcode.
                    intent.putExtra("url", item.getUrl());
                    intent.putExtra("systemid", SystemName);
                    intent.putExtra("webcode", item.getFrom());
                    intent.putExtra("target", item.getUrl());
                    OnlineActivity.this.startActivity(intent);
                    OnlineActivity.this.overridePendingTransition(
                            R.anim.anim_fromright_toup6,
                            R.anim.anim_down_toleft6);
                }
            }
        });
        gridView.setSelector(R.drawable.gridview_selector_null);
        gridView.setPageListener(new DragGridView.G_PageListener() {

            @Override
            public void page(int cases, int page) {
                // Only case 0 acts. It scrolls the ScrollLayout to the requested page, and after
                // 800 ms it clears Configure.isChangingPage. Other cases are ignored.
                switch (cases) {
                    case 0:
                        main_ScrollLayout.snapToScreen(page);
                        setCurrentPage(page);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Configure.isChangingPage = false;
                            }
                        }, 800);
                        break;
                    default:
                        break;
                }
            }
        });
        gridView.setOnItemChangeListener(new DragGridView.G_ItemChangeListener() {

            @Override
            public void change(int from, int to, int count) {
                // Swaps the item at from on page curentPage-count with the item at to on the
                // current page. Inserting the other item at an index and then removing index+1
                // replaces the element in place. For example, [a,b,c] with from=1 becomes
                // [a,x,b,c] and then [a,x,c]. temp keeps the original item so it can be placed on
                // the current page. Both pages' adapters are then refreshed.
                ContentItem temp = lists.get(Configure.curentPage - count)
                        .get(from);
                lists.get(Configure.curentPage - count).add(
                        from,
                        lists.get(Configure.curentPage)
                                .get(to));
                lists.get(Configure.curentPage - count).remove(from + 1);
                lists.get(Configure.curentPage).add(to, temp);
                lists.get(Configure.curentPage).remove(to + 1);
                ((DragGridAdapter) gridviews.get(Configure.curentPage - count).getAdapter())
                        .notifyDataSetChanged();
                ((DragGridAdapter) gridviews.get(Configure.curentPage).getAdapter())
                        .notifyDataSetChanged();
            }
        });
        // Grids are appended in page order, so a gridviews index equals the page index only while
        // addGridView is called once per page, counting up from 0.
        gridviews.add(gridView);
        linear.addView(gridView, param);
        return linear;
    }

    public void setCurrentPage(int page) {
    }

}
