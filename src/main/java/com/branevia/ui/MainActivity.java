/*
 * Builds the main menu screen: a fixed list of menu items is split into pages of eight, and each
 * page is shown as a two-column draggable grid inside a horizontally paging container. Taps are
 * handled by matching an item's text against Data.MainItems, which queues a server task or opens
 * another activity. Dragging an item to another page swaps entries between the per-page lists and
 * refreshes both grids. Results from background tasks arrive through refresh and update the stored
 * to-do count. The back key must be pressed twice within two seconds to exit, and exiting deletes
 * cached files on a worker thread before the activity finishes.
 */
package com.branevia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.melrarex.dangjian_qth.R;
import com.branevia.domain.ContentItem;
import com.branevia.options.SlidingMenuControlActivity;
import com.branevia.options.parentclass.ParentFragment;
import com.branevia.options.quickwork.todo.DaibanActivity;
import com.branevia.request.RequestToServer;
import com.branevia.service.MobileApplication;
import com.branevia.service.TaskID;
import com.branevia.util.Configure;
import com.branevia.util.Data;
import com.branevia.view.DragGridAdapter;
import com.branevia.view.DragGridView;
import com.branevia.view.ScrollLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lint warning is silenced for the anonymous Handler subclass declared below, which keeps a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseFragmentActivity implements  IActivity {
    /**
     * initData splits everyPageDate into chunks of this size; for example, 10 items give
     * ceil(10/8) = 2 pages, holding 8 and 2 items.
     */
    public static final int PAGE_SIZE = 8;
    /**
     * Flat list of all menu items in Data.MainItems order, filled by initData; a size of zero
     * makes the back-key exit call finish directly.
     */
    private ArrayList<ContentItem> everyPageDate = new ArrayList<ContentItem>();
    int screenWidth;
    /**放置DragGridView的容器**/
    private ScrollLayout main_ScrollLayout;
    private LinearLayout llFootMenu, llFootMenuSetting, llFootMenuSkin, llFootMenuExit;
    /**
     * One list per page, each holding a slice of the same ContentItem objects as everyPageDate;
     * the click and drag handlers read and reorder these by page index. It stays null when
     * countPages is 0.
     */
    private ArrayList<ArrayList<ContentItem>> lists;
    //定义为全局变量使页面可以接收到数据改变的通知状态
    private ArrayList<DragGridView> gridviews = new ArrayList<DragGridView>();
    /**
     * One params object is shared by every page container, so changing these margins affects all
     * pages.
     */
    private LinearLayout.LayoutParams param;
    private ContentItem contentItem_null = new ContentItem();
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * made while it is true starts the exit.
     */
    private boolean finishCount = false;

    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy.
     */
    public static MainActivity instance;
    /**
     * addGridView reassigns this for every page, so it holds the adapter of the last page built;
     * refresh notifies only this adapter.
     */
    private DragGridAdapter dragGridAdapter;
    private String username = "";
    public static final Random random = new Random(
            System.currentTimeMillis());
    private ProgressDialog progressDialog;
    private Handler handler;
    private CheckBox gprsCheckBox;
    private TextView gprsTextView;
    private CheckBox wifiCheckBox;
    private TextView wifiTextView;

    /**
     * Runs on the main thread once the exit worker thread has deleted the files, then dismisses
     * the dialog that exitApp showed before finishing.
     */
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            finish();
        }
    };

    private View mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Registration in the application-wide lists is undone in onDestroy.
        MobileApplication.allActivityPage.add(this);
        mainView = LayoutInflater.from(this).inflate(R.layout.main, null);//加载布局
        setContentView(mainView);
        MobileApplication.allIActivity.add(this);
        contentItem_null.setText(null);
        initView();
        initData();
        intPassTip();
        //获得当前登录用户的用户名
        username = Configure.username;
        //为分页拖动GridView设置坐标参数
        screenWidth = Configure.screenHeight;
        // Must follow initData, which computes Configure.countPages and fills lists; addGridView
        // reads both.
        for (int i = 0; i < Configure.countPages; i++) {
            main_ScrollLayout.addView(addGridView(i));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A count of "0" hides the label; for example, a count of "5" is shown as "5条".
        if (DragGridAdapter.sholder != null) { //待办条目已创建时更新待办数量
            DragGridAdapter.sholder.num.setText("0".equals(Configure.todoCount) ? "" : Configure.todoCount + "条");
        }
        System.out.println("菜单检测:初次运行!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field after recycle stops a later onStop from recycling the same bitmap
        // again.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    public void initView() {
        main_ScrollLayout = (ScrollLayout) mainView.findViewById(R.id.main_ScrollLayout);
        Configure.inits(this);
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The right margin of 100 and left margin of 20 apply to every page's grid inside its
        // wrapper.
        param.rightMargin = 100;
        param.leftMargin = 20;

    }

    @SuppressLint("FloatMath")
    public void initData() {
        for (int i = 0; i < Data.MainItems.length; i++) {//构造主菜单条目数据
            ContentItem item = new ContentItem();
            item.setId(i);
            item.setIcon(Data.MainItems_icon[i]);
            item.setText(Data.MainItems[i]);
            item.setChoice(true);
            everyPageDate.add(item);
        }
        // The float cast keeps the division from truncating before ceil: 8 items give 1 page,
        // while 9 give 2.
        Configure.countPages = (int) Math.ceil((float) everyPageDate.size() / PAGE_SIZE);  //页数
        // With no items, lists stays null, and the page loop in onCreate runs zero times, so
        // nothing reads it.
        if (Configure.countPages != 0) {//创建页
            lists = new ArrayList<ArrayList<ContentItem>>();
            for (int i = 0; i < Configure.countPages; i++) {
                lists.add(new ArrayList<ContentItem>());
                // The upper bound is min((i+1)*8, size); with 10 items, page 1 takes j = 8 and 9
                // only.
                for (int j = i * PAGE_SIZE; j < ((i + 1) * PAGE_SIZE > everyPageDate.size() ? everyPageDate.size() : (i + 1) * PAGE_SIZE); j++) {//每页8个数据
                    lists.get(i).add(everyPageDate.get(j));
                }
            }
        }
        }

    //创建拖拽GridView

    public LinearLayout addGridView(final int pageIndex) {
        LinearLayout linear = new LinearLayout(this);
        final DragGridView gridView = new DragGridView(this);
        // Each page gets its own adapter over its own slice, so notifying one adapter redraws only
        // that page.
        dragGridAdapter = new DragGridAdapter(this, lists.get(pageIndex));
        dragGridAdapter.notifyDataSetChanged();
        gridView.setAdapter(dragGridAdapter);
        gridView.setNumColumns(2);//GridView列数
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Task task;
                // The item is looked up in the page list at click time, so after a drag the same
                // position maps to the swapped item.
                String str = lists.get(pageIndex)
                        .get(position).getText();
                // 待办单击事件
                if (Data.MainItems[0].equals(str)) {
                    task = new Task(TaskID.TASK_TODO_LIST, RequestToServer.getOADaiList(Configure.userid), this.getClass().getName(),
                            "-待办列表-");
                    MobileApplication.poolManager.addTask(task);
                }
                else if (Data.MainItems[1].equals(str)) {
                    startActivity(new Intent(MainActivity.this, DaibanActivity.class));

                }
                // 选项单击事件
                else if (Data.MainItems[4].equals(str)) {
                    Intent intent = new Intent(MainActivity.this,
                            SlidingMenuControlActivity.class);
                    // SlidingMenuControlActivity receives the clicked item's id and text as
                    // extras.
                    intent.putExtra("OptionsItem_id", lists.get(pageIndex)
                            .get(position).getId());
                    intent.putExtra("OptionsItem_text", lists.get(pageIndex)
                            .get(position).getText());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_fromright_toup6,
                            R.anim.anim_down_toleft6);
                }

            }

        });
        gridView.setSelector(R.drawable.gridview_selector_null);
        // 设置触屏翻页回调接口
        gridView.setPageListener(new DragGridView.G_PageListener() {
            @Override
            public void page(int cases, int page) {
                // Only case 0 is handled: the container snaps to the given page, and
                // Configure.isChangingPage is cleared 800 ms later.
                switch (cases) {
                    case 0:
                        main_ScrollLayout.snapToScreen(page);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Configure.isChangingPage = false;
                            }
                        }, 800);
                        break;
                }
            }
        });
        gridView.setOnItemChangeListener(new DragGridView.G_ItemChangeListener() {
            @Override
            public void change(int oldPosition, int NewPosition, int count) {
                // Swaps two items across pages: oldPosition on page curentPage-count and
                // NewPosition on curentPage. Each add followed by remove(index+1) replaces the
                // element in place. For example, with curentPage 1 and count 1, page 0 and page 1
                // exchange entries, and then both adapters are notified.
                ContentItem item = lists.get(Configure.curentPage - count).get(oldPosition);
                lists.get(Configure.curentPage - count).add(oldPosition, lists.get(Configure.curentPage).get(NewPosition));
                lists.get(Configure.curentPage - count).remove(oldPosition + 1);
                lists.get(Configure.curentPage).add(NewPosition, item);
                lists.get(Configure.curentPage).remove(NewPosition + 1);
                ((DragGridAdapter) gridviews.get(Configure.curentPage - count).getAdapter()).notifyDataSetChanged();
                ((DragGridAdapter) gridviews.get(Configure.curentPage).getAdapter()).notifyDataSetChanged();
            }
        });
        // Pages are built in order from 0, so gridviews index i holds the grid of page i, which
        // the drag handler relies on.
        gridviews.add(gridView);
        linear.addView(gridView, param);
        return linear;
    }

    /**
     * 退出程序:删除缓存文件后关闭页面
     */
    public void exitApp() {
        if (everyPageDate.size() == 0) {
            finish();
        }
        // An exception from showing the dialog is swallowed, so the file cleanup still runs.
        try {
            progressDialog = ProgressDialog
                    .show(this, "请稍等片刻...", "正在为您保存状态", true, true);
        } catch (Exception e) {
        }
        // Deletes only plain files directly inside each of the three directories under external
        // storage; subdirectories themselves are left in place.
        new Thread() {
            public void run() {
                //删除缓存的文件
                File usersFile = new File(Environment
                        .getExternalStorageDirectory().getPath()
                        + "/acmesoft/cacheImage");
                // listFiles returns null when the path is not a directory or cannot be read, so
                // that case skips the loop.
                if (usersFile.exists() && usersFile.listFiles() != null) {
                    for (File file : usersFile.listFiles()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }

                File eMailfile = new File(Environment
                        .getExternalStorageDirectory().getPath()
                        + "/acmesoft/cacheImage/email/");
                if (eMailfile.exists() && eMailfile.listFiles() != null) {
                    for (File file : eMailfile.listFiles()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
                //删除存储的文件
                File docfile = new File(Environment
                        .getExternalStorageDirectory().getPath()
                        + "/acmesoft/document/");
                if (docfile.exists() && docfile.listFiles() != null) {
                    for (File file : docfile.listFiles()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
                // Sending the message hands dismissal and finish back to the main thread through
                // finishHandler.
                Message msg = finishHandler.obtainMessage();
                finishHandler.sendMessage(msg);
                interrupt();
            }
        }.start();
    }

    /**
     * Consumes only the first down event of a back press, ignoring auto-repeats; other keys go to
     * the superclass.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (finishCount) {
                // With no menu items there are no pages to save, so the activity finishes without
                // the cleanup dialog.
                if (everyPageDate.size() == 0) {
                    finish();
                } else {
                    exitApp();
                }
            } else {
                finishCount = true;
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finishCount = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    @Override
    public void init() {


    }

    @SuppressWarnings("unchecked")
    @Override
    public void refresh(int taskID, Object... param) {
        // Results of TASK_TODO_LIST are skipped here. For any other task, param[0] is expected to be a
        // String-to-String map with a LoginState entry.
        if (param != null && param[0] != null && taskID != TaskID.TASK_TODO_LIST) {
            Map<String, String> map = (Map<String, String>) param[0];
            System.out.println("--------map-------" + map);
            String loginState = map.get("LoginState");
            if ("success".equals(loginState)) {
                Configure.todoCount = map
                        .get("todoListCount");
                System.out.println("dragGridAdapter == null");
                if (dragGridAdapter != null) {
                    System.out.println("dragGridAdapter != null");
                    dragGridAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(MainActivity.this, "用户名或密码错误",
                        Toast.LENGTH_SHORT).show();

            }
        }

    }
    private Bitmap backgroundBitmap;
    //声明定时器
    private Timer timer;
    private TimerTask timerTask;
    private boolean isRunning;

    @Override
    protected void onDestroy() {
        instance = null;
        MobileApplication.allActivityPage.remove(this);
        MobileApplication.allIActivity.remove(this);

        super.onDestroy();

    }

    /**
     * Cancels and nulls both the timer and its task, so repeated calls, such as one from every
     * onPause, do nothing further.
     */
    public void stopVerify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        isRunning = false;

    }

    @Override
    protected void onPause() {
        super.onPause();

        stopVerify();
    }

    private ParentFragment contentFragment;
    private boolean areButtonsShowing;
    private RelativeLayout composerButtonsWrapper;
    private ImageView composer_buttons_show_hide_button_icon;
    private RelativeLayout composerButtonsShowHideButton;

    @Override
    public void closeLoadingView() {
    }

    /**
     * Packs the varargs into a Bundle under SlidingMenuControlActivity.KEY and replaces the
     * content of main_FrameLayout with the fragment. When isSavedFragment is true, the transaction
     * goes on the back stack under the fragment's simple class name; otherwise the fragment is
     * recorded as contentFragment. Calling with no varargs passes an empty array, so the Bundle
     * branch is still taken.
     */
    public void switchContent(ParentFragment fragment, boolean isSavedFragment, Object... hm) {
        if (fragment != null) {
            if (hm != null) {
                // 将要传递的数据打包到Bundle
                Bundle args = new Bundle();
                args.putSerializable(SlidingMenuControlActivity.KEY, hm);
                fragment.setArguments(args);
            } else {
                Log.i(getClass().getSimpleName(), "目标ParentFragment未传递参数");
            }

            //实现ParentFragment的切换,FragmentTransaction
            FragmentTransaction ft = getSupportFragmentManager()//
                    .beginTransaction();

            ft.replace(R.id.main_FrameLayout, fragment);
            if (isSavedFragment) {
                ft.addToBackStack(fragment.getClass().getSimpleName());
            } else {
                contentFragment = fragment;
            }
            ft.commit();

        } else {
            Log.e(getClass().getSimpleName(), "目标ParentFragment为空");
        }
    }

    private boolean isHide = false;
    private Dialog netSetDialog = null;

    private void intPassTip() {
    }

    private void showPassTipDialog(final boolean isHide) {
    }

}
