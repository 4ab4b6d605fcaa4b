/*
 * Hosts a left-right sliding-menu screen whose centre container shows one ParentFragment at a
 * time, starting with NewsFragment, plus a header bar, a network toggle and a sector-shaped path
 * menu. Left and right menu fragments report clicks back through callbacks. Most choices signal
 * the news fragment's Handler, return to the news content by emptying the fragment back stack, or
 * start another activity. Static fields expose the sliding menu, this instance and several header
 * views, so the static helpers work only after onCreate has assigned them. The current content
 * fragment is saved and restored through the FragmentManager under the key "contentFragment".
 */
package com.branevia.options;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.slidingmenu.SlidingFragmentActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.android.threadpool.IActivity;
import com.melrarex.dangjian_qth.R;
import com.branevia.domain.LeftMenuItem;
import com.branevia.options.news.NewsFragment;
import com.branevia.options.parentclass.ParentFragment;
import com.branevia.options.quickwork.WangTaoActivity;
import com.branevia.service.MobileApplication;
import com.branevia.ui.MainActivity;
import com.branevia.util.ACache;
import com.branevia.util.Configure;
import com.branevia.util.IPOSUtils;
import com.branevia.view.NewloadingActivity;
import com.branevia.view.path.MenuItemView;
import com.branevia.view.path.OnItemClickListener;
import com.branevia.view.path.PathAnimations;

import java.util.Map;

/**
 * 对SlidingFragmentActivity和FragmentActivity进行管理
 * 
 */
public class SlidingMenuControlActivity extends SlidingFragmentActivity implements LeftMenuFragment.Callbacks,
        RightMenuFragment.Callbacks, OnItemClickListener {

    /**
     * Shared statically so other classes can open or close the menus; assigned from
     * getSlidingMenu() in onCreate and null before then.
     */
    public static SlidingMenu slidingMenu;
    /**
     * Content fragment that is saved in onSaveInstanceState; switchContent updates it only for
     * replacements that are not added to the back stack.
     */
    private ParentFragment contentFragment;

    private IPOSUtils iposUtils;

    /**
     * Set to this instance in onCreate; onGoloadingClick uses it as the Intent context.
     */
    public static SlidingMenuControlActivity activity;

    // 标题
    private static TextView main_header_title_TextView;

    // 标题栏左（菜单按钮）
    public static ImageView main_header_left_ImageView;
    // 标题栏右
    public static FrameLayout main_header_right_FrameLayout;
    // 更多按钮
    public static ImageView main_header_right_ImageView;
    
    //内外网切换按钮
    public static ImageView changeNetwork_outside;
    public static ImageView changeNetwork_inside;

    /**
     * Arguments key under which switchContent stores its varargs array in the target fragment's
     * Bundle.
     */
    public static String KEY = "ParamsKey";

    private View path_RelativeLayout;
    private MenuItemView path_MenuItemView; 
    /**
     * Its tag holds the path menu state as the string "isCollapse" or "isExpand"; the click
     * handler calls getTag().toString(), so the tag must be non-null before the first click.
     */
    private static TextView path_center_TextView;

    /**
     * Single listener shared by the header buttons, the path menu container and the two network
     * icons, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.header_menu_right_ImageView:
                slidingMenu.showSecondaryMenu();
                break;
                
            case R.id.main_header_left_ImageView:
                slidingMenu.showMenu();
                break;
                
            case R.id.slidingmenu_control_path_RelativeLayout:
                // Flips the label and tag together, so the next click reads the state this click
                // wrote; onClick(int) forces the state back to "isCollapse".
                if("isCollapse".equals(path_center_TextView.getTag().toString())) {
                    path_center_TextView.setText(R.string.path_collapse);
                    path_center_TextView.setTag("isExpand");
                } else {
                    path_center_TextView.setText(R.string.path_expand);
                    path_center_TextView.setTag("isCollapse");
                }
                // Both animations use the same 300 ms duration, so the centre label and the item
                // fan move together.
                PathAnimations.getMinToNormalAnimation(path_center_TextView, 300);
                PathAnimations.startAnimations(SlidingMenuControlActivity.this, path_MenuItemView, 300);
                break;
                
            case R.id.changeNetwork_inside:
            	System.out.println("--------内网点击----------");
            	// The inside icon hides itself and shows the outside one, sends message 0 to the
            	// news Handler and clears MobileApplication.isInsideNetwork; the outside case
            	// mirrors this with message 4 and true.
            	changeNetwork_outside.setVisibility(View.VISIBLE);
            	changeNetwork_inside.setVisibility(View.GONE);
            	handler.obtainMessage(0).sendToTarget();
            	MobileApplication.isInsideNetwork = false;
            	break;
            	
            case R.id.changeNetwork_outside:
            	System.out.println("--------外网点击----------");
            	changeNetwork_outside.setVisibility(View.GONE);
            	changeNetwork_inside.setVisibility(View.VISIBLE);
            	handler.obtainMessage(4).sendToTarget();
            	MobileApplication.isInsideNetwork = true;
            	break;

            default:
                break;
            }
        }
    };

    /**
     * Taken from the news fragment in onCreate; every later obtainMessage call depends on that
     * assignment.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cache is assigned before super.onCreate, so it is already set during base class
        // setup; onUserInfoClick reads it later.
        aCache = ACache.get(this);
        super.onCreate(savedInstanceState);

        // Published before any view lookups, so the static accessors point at this instance from
        // here on.
        activity = this;
        setContentView(R.layout.slidingmenu_control_framelayout);

        main_header_title_TextView = (TextView) this.findViewById(R.id.main_header_title_TextView);
        
        changeNetwork_outside = (ImageView) this.findViewById(R.id.changeNetwork_outside);
        changeNetwork_outside.setOnClickListener(clickListener);
        
        changeNetwork_inside = (ImageView) this.findViewById(R.id.changeNetwork_inside);
        changeNetwork_inside.setOnClickListener(clickListener);

        main_header_left_ImageView = (ImageView) this.findViewById(R.id.main_header_left_ImageView);
        main_header_left_ImageView.setOnClickListener(clickListener);

        main_header_right_FrameLayout = (FrameLayout) this.findViewById(R.id.main_header_right_FrameLayout);
        // Inflated with no parent and then added to the right header container by hand, so it sits
        // inside that FrameLayout.
        main_header_right_ImageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.header_menu_right,
                null);
        main_header_right_ImageView.setOnClickListener(clickListener);
        main_header_right_FrameLayout.addView(main_header_right_ImageView);

        // Everything from here to setBehindContentView configures the SlidingMenu: both side
        // menus, their shadows, the offset, the fade and edge-only dragging over the content.
        slidingMenu = getSlidingMenu();

        // 自定义SlidingMenu
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);

        // 阴影宽度
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        // 阴影图像
        slidingMenu.setShadowDrawable(R.drawable.leftmenu_black_shadow_bg);
        // 出现在屏幕右侧的偏移
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 淡入淡出的程度
        slidingMenu.setFadeDegree(0.35f);
        // 改变拖动模式
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        // 设置右菜单布局
        slidingMenu.setSecondaryMenu(R.layout.rightmenu_framelayout);
        // 设置右菜单阴影
        slidingMenu.setSecondaryShadowDrawable(R.drawable.rightmenu_black_shadow_bg);

        // The left menu layout is installed as the behind view and the right one as the secondary
        // menu, so both FrameLayout ids exist before the transaction below fills them.
        setBehindContentView(R.layout.leftmenu_framelayout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 将Fragment添加到两个内容容器中
        Fragment leftMenuFragment = new LeftMenuFragment();
        Fragment rightMenuFragment = new RightMenuFragment();
        fragmentTransaction.replace(R.id.leftmenu_FrameLayout, leftMenuFragment);
        fragmentTransaction.replace(R.id.rightmenu_FrameLayout, rightMenuFragment);
        fragmentTransaction.commit();

        path_RelativeLayout = findViewById(R.id.slidingmenu_control_path_RelativeLayout);
        path_MenuItemView = (MenuItemView) findViewById(R.id.slidingmenu_control_path_MenuItemView);
        path_MenuItemView.setPosition(4);
        path_MenuItemView.setRadius(140);
        path_center_TextView = (TextView) findViewById(R.id.slidingmenu_control_path_center_TextView);
        
        // Each drawable in the icon array becomes one inflated ImageView child of the path menu,
        // in array order.
        TypedArray typeArray = getResources().obtainTypedArray(R.array.sector_menu_icon_list);
        for (int i = 0; i < typeArray.length(); i++) {
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.sector_menu_item, null);
            imageView.setImageDrawable(typeArray.getDrawable(i));
            
            path_MenuItemView.addView(imageView);
        }
        // TypedArray must be recycled after use; it is released only after the loop has read every
        // drawable.
        typeArray.recycle();
        // The path menu starts hidden; setPathMenuVisibility is the only way shown here to reveal
        // it.
        setPathMenuVisibility(View.GONE);
        
        // A new NewsFragment is the default; on recreation it is replaced by the instance stored
        // in onSaveInstanceState.
        contentFragment = new NewsFragment();
        if (savedInstanceState != null) {
            // 与onSaveInstanceState中的putFragment对应
            contentFragment = (ParentFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                    "contentFragment");
        }

        // Casts the content fragment to NewsFragment, so the restored fragment must also be a
        // NewsFragment for this line to succeed.
        handler = ((NewsFragment) contentFragment).getmHandler();
        // Shows the initial content without adding to the back stack, so contentFragment keeps
        // this fragment and the string arrives in its arguments as a one-element array under KEY.
        switchContent(contentFragment, false, "测试SlidingMenuControlActivity传来的数据");
    }

    /**
     * Replaces the centre container with the given fragment and stores the varargs in its
     * arguments. When isGestureAnimation is true, the replacement is added to the back stack under
     * the fragment's simple class name, so Back can undo it. Otherwise the field contentFragment
     * is updated. A null fragment is only logged.
     */
    public void switchContent(ParentFragment fragment, boolean isGestureAnimation, Object... objects) {
        if (fragment != null) {
            // Java passes an empty array when no extras are given, so this branch also runs for
            // calls like switchContent(f, false). Only an explicit null array reaches the log
            // line.
            if (objects != null) {
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                    fragment.setArguments(bundle);
                }
                // Reuses an existing arguments Bundle instead of replacing it, so earlier keys are
                // kept and only KEY is overwritten.
                bundle.putSerializable(KEY, objects);
            } else {
                Log.i(this.getClass().getSimpleName(), "目标ParentFragment未传递参数");
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.slidingmenu_control_FrameLayout, fragment);
            if (isGestureAnimation) {
                ft.addToBackStack(fragment.getClass().getSimpleName());
            } else {
                contentFragment = fragment;
            }
            ft.commit();
        } else {
            Log.e(this.getClass().getSimpleName(), "目标ParentFragment为空");
        }
    }
    
	/**
	 * Static and reads the static icons, so it needs onCreate to have run. For example,
	 * isInsideNetwork == true shows the inside icon and hides the outside one.
	 */
	public static void showNetworkImg(){
		changeNetwork_outside.setVisibility(MobileApplication.isInsideNetwork ? View.GONE : View.VISIBLE);
		changeNetwork_inside.setVisibility(MobileApplication.isInsideNetwork ? View.VISIBLE : View.GONE);
	}
	
	// 网络设置图片隐藏
	public static void hideNetworkImg(){
		// Hides both icons regardless of the network flag; showNetworkImg restores the matching
		// one.
		changeNetwork_outside.setVisibility(View.GONE);
		changeNetwork_inside.setVisibility(View.GONE);
	}
	
    /**
     * Static, so callers elsewhere can set the header text; main_header_title_TextView is null
     * until onCreate runs.
     */
    public static void setTitle(String name){
    	main_header_title_TextView.setText(name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        System.out.println("---SlidingMenuControl-onSaveInstanceState---");
        // Stores a reference that onCreate and onRestoreInstanceState read back with getFragment
        // under the same key.
        getSupportFragmentManager().putFragment(outState, "contentFragment", contentFragment);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        System.out.println("---SlidingMenuControl-onRestoreInstanceState---");
        // Falls back to a fresh NewsFragment when no state exists; otherwise it restores the saved
        // instance and shows it again without adding to the back stack.
        if (savedInstanceState == null) {
            contentFragment = new NewsFragment();
        } else {
            contentFragment = (ParentFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                    "contentFragment");
        }
        switchContent(contentFragment, false);
    }

    // 接收LeftMenuFragment的点击结果，并通过SlidingMenuControlActivity分发到ParentFragment
    @Override
    public void onLeftMenuClick(AdapterView<?> parent, View view, int position, Object object) {

        // The item object must be a LeftMenuItem; its getId(), not the list position, selects the
        // case below.
        LeftMenuItem leftMenuItem = (LeftMenuItem) object;
        Intent intent = null;
        ParentFragment contentFragment = null;
        Bundle bundle = null;

        // Closes the menu first, then pops one back stack entry right away when any exist, so the
        // checks below see the stack after that pop.
        slidingMenu.showContent();
        
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        System.out.println("---onLeftMenuClick-backStackCount---" + backStackCount);
        if (backStackCount > 0) {
            onBackKeyDown(backStackCount, null);
        }
        switch (leftMenuItem.getId()) {
        case 0:
            handler.obtainMessage(0).sendToTarget();
            // The same step recurs in most cases. If the back stack's first entry is not named
            // after NewsFragment (including when the stack is empty and the name is ""), it looks
            // up the fragment tagged with that name and pops every entry. The local
            // contentFragment shadows the field.
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        case 1:
            // Acts only when Configure.userid is non-null and non-empty; otherwise item 1 does
            // nothing.
            if (Configure.userid != null && !"".equals(Configure.userid)) {
            	String viewName = "com.branevia.ui.MainActivity";
				IActivity activityLifeCycleControl = MobileApplication
		                .getIActivityByName(viewName);
		        // When MobileApplication has no IActivity registered under the given name, the ui
		        // MainActivity is started first, then the target activity.
		        if (activityLifeCycleControl == null) {
		            startActivity(new Intent(this, MainActivity.class));
		        }
		        // A different class from the imported com.branevia.ui.MainActivity, so the package
		        // is spelled out in full.
		        Intent calendarIntent = new Intent(this,com.branevia.view.MainActivity.class);
		        startActivity(calendarIntent);
		        overridePendingTransition(R.anim.anim_fromright_toup6,R.anim.anim_down_toleft6);
                if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                    contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                            NewsFragment.class.getSimpleName());
                    popBackStack(this);
                }
            }
            break;

        case 2:
        	
			String viewName = "com.branevia.options.quickwork.WangTaoActivity";
			IActivity activityLifeCycleControl2 = MobileApplication
	                .getIActivityByName(viewName);
	        if (activityLifeCycleControl2 == null) {
	            startActivity(new Intent(this, MainActivity.class));
	        }
	        Intent wangtaointent2 = new Intent(this,WangTaoActivity.class);
	        String SystemName2 = "personal";
	        // Forwards the "sessionid" extra this activity was started with, and sets "systemid"
	        // to "personal". Cases 2 and 3 run the same steps.
	        wangtaointent2.putExtra("sessionid", getIntent().getStringExtra("sessionid"));
	        wangtaointent2.putExtra("systemid", SystemName2);
	        startActivity(wangtaointent2);
	        overridePendingTransition(R.anim.anim_fromright_toup6,R.anim.anim_down_toleft6);
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;
            
        case 3:
        	
			String viewName3 = "com.branevia.options.quickwork.WangTaoActivity";
			IActivity activityLifeCycleControl3 = MobileApplication
	                .getIActivityByName(viewName3);
	        if (activityLifeCycleControl3 == null) {
	            startActivity(new Intent(this, MainActivity.class));
	        }
	        Intent wangtaointent = new Intent(this,WangTaoActivity.class);
	        String SystemName = "personal";
	        wangtaointent.putExtra("sessionid", getIntent().getStringExtra("sessionid"));
	        wangtaointent.putExtra("systemid", SystemName);
	        startActivity(wangtaointent);
	        overridePendingTransition(R.anim.anim_fromright_toup6,R.anim.anim_down_toleft6);
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;
            
        case 4:
            handler.obtainMessage(4).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        case 5:
            handler.obtainMessage(5).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        default:
            break;

        }
        // Runs only if the tag lookup found a fragment. Passing the null Bundle through the
        // varargs gives the fragment a one-element array holding null under KEY, and the
        // replacement goes onto the back stack.
        if (contentFragment != null) {
            switchContent(contentFragment, true, bundle);
        }
    }

    // 右菜单点击事件处理
    @Override
    public void onRightMenuClick(AdapterView<?> parent, View view, int position, Object object) {

        // Closes the menus and logs the position; the switch has no case that acts on it.
        slidingMenu.showContent();
        System.out.println("==========點了哦=====" + position);

        switch (position) {
        default:
            break;
        }
    }

    // 入口切换至指定ParentFragment
    @Override
    public void onClick(int sign) {
        System.out.println("---onClick---" + sign);

        // Resets the path menu label and tag to the collapsed state on every sector click, so the
        // next click on the path container expands it.
        path_center_TextView.setText(R.string.path_expand);
        path_center_TextView.setTag("isCollapse");

        ParentFragment contentFragment = null;

        // Sector index to Handler message: 0→0, 1→1, 2→3, 3→4, 4→5. Each case also returns to the
        // news content.
        switch (sign) {

        case 0:
            handler.obtainMessage(0).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        case 1:
            handler.obtainMessage(1).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            // Only case 1 calls switchContent here. A null contentFragment, which happens when the
            // first entry is already NewsFragment, is only logged there.
            switchContent(contentFragment, true);
            break;

        case 2:
            handler.obtainMessage(3).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        case 3:
            handler.obtainMessage(4).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        case 4:
            handler.obtainMessage(5).sendToTarget();
            if (!NewsFragment.class.getSimpleName().equals(getBackStackTopFragmentName())) {
                contentFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(
                        NewsFragment.class.getSimpleName());
                popBackStack(this);
            }
            break;

        default:
            // TODO 处理非固定入口
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackCount > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            // Any sign outside 0 to 4 first pops at most one back stack entry, then fills this
            // Bundle with the sign and a mode string.
            Bundle bundle = new Bundle();
            bundle.putInt("titleSign", sign);
            bundle.putString("modle", "rigntBottom");

            break;
        }
    }

    /**
     * 推出栈中所有的Fragment
     */
    public void popBackStack(FragmentActivity activity) {
        // The count is read once and each entry, taken by index, is popped with
        // POP_BACK_STACK_INCLUSIVE, so the entry itself and everything above it go. These pops are
        // scheduled, not immediate.
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            int id = activity.getSupportFragmentManager().getBackStackEntryAt(i).getId();
            activity.getSupportFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 获取FragmentStack中第一条记录的名称
     * 
     * @return String
     */
    protected String getBackStackTopFragmentName() {
        // Returns the name of the entry at index 0, the first one added, or "" when the stack is
        // empty; switchContent names entries after the fragment's simple class name.
        String name = "";
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            name = getSupportFragmentManager().getBackStackEntryAt(0).getName();
        }
        return name;
    }

    /**
     * Pops one entry synchronously and returns whether anything was popped; neither parameter is
     * read.
     */
    public boolean onBackKeyDown(int backStackCount, KeyEvent event) {
        boolean result = getSupportFragmentManager().popBackStackImmediate();
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only Back key presses; key releases and other keys go straight to the default
        // dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            System.out.println("------SlidingMenu控制组------backStackCount------" + backStackCount);

            // A non-empty back stack takes priority: one fragment is popped, and the event counts
            // as handled only if that pop succeeded.
            if (backStackCount > 0) {
                boolean result = onBackKeyDown(backStackCount, event);
                return result;
            } else if (this.slidingMenu.isMenuShowing()) {
                this.slidingMenu.showContent();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onUserInfoClick(View view) {

        // Reads the cached "USER_INFOR" entry as a Map; neither the map nor the view id is used
        // further.
        Map<?, ?> userInforMap = (Map<?, ?>) aCache.getAsObject("USER_INFOR");
        view.getId();
    }

    /**
     * Applies the same visibility to the clickable container and the item fan, so the two are
     * shown or hidden together.
     */
    public void setPathMenuVisibility(int visibility){
        path_RelativeLayout.setVisibility(visibility);
        path_MenuItemView.setVisibility(visibility);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	public void onGoloadingClick(View view) {
		// Uses the static activity reference as the context to open the loading screen.
		Intent intent = new Intent(activity, NewloadingActivity.class);
		startActivity(intent);
	}

    // 缓存
    protected ACache aCache;

    @Override
    public void onDestroy() {
        // Adds nothing to the base behaviour; the static references above keep pointing at this
        // instance after destruction until a new onCreate replaces them.
        super.onDestroy();
    }
}
