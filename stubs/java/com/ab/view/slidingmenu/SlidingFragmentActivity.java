/* Stand-in for andbase's SlidingFragmentActivity (not served by any registry): a FragmentActivity
 * whose window holds a SlidingMenu; setContentView puts the view above, setBehindContentView puts
 * a layout in the left menu. */
package com.ab.view.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu mSlidingMenu;
    private boolean mAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu.getContentFrame(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mSlidingMenu.setContent(view, params);
        attachSlidingMenu();
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu.getMenuFrame(), false));
        attachSlidingMenu();
    }

    /**
     * Nothing here checks that setBehindContentView was called; the real SlidingFragmentActivity
     * throws IllegalStateException after onCreate if either content view is missing.
     */
    private void attachSlidingMenu() {
        if (!mAttached) {
            mAttached = true;
            super.setContentView(mSlidingMenu);
        }
    }
}
