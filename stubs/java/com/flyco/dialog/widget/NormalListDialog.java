/* Stand-in for FlycoDialog's NormalListDialog (not served by any registry): a dialog with an
 * optional title and a list of the given items; a tap calls the OnOperItemClickL (or dismisses
 * when none is set). */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final String[] mItems;
    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    private int mItemPressColor = Color.parseColor("#ffcccccc");
    private int mItemTextColor = Color.parseColor("#303030");
    private float mItemTextSizeSp = 15f;
    private float mCornerRadiusDp = 3f;
    private OnOperItemClickL mListener;

    private LinearLayout mRoot;
    private TextView mTvTitle;
    private ListView mList;
    private ArrayAdapter<String> mAdapter;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        mItems = items == null ? new String[0] : items;
        widthScale(0.8f);
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalListDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        mItemPressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float sizeSp) {
        mItemTextSizeSp = sizeSp;
        return this;
    }

    /** Corner radius in dp. */
    public NormalListDialog cornerRadius(float radiusDp) {
        mCornerRadiusDp = radiusDp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView() {
        mRoot = new LinearLayout(mContext);
        mRoot.setOrientation(LinearLayout.VERTICAL);

        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        mTvTitle.setBackgroundColor(Color.parseColor("#303030"));
        mTvTitle.setPadding(dp2px(18), dp2px(10), dp2px(10), dp2px(10));
        mRoot.addView(mTvTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mList = new ListView(mContext);
        mAdapter = new ArrayAdapter<String>(mContext, 0, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemPressColor));
                bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                tv.setBackgroundDrawable(bg);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(mItemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSizeSp);
                tv.setPadding(dp2px(18), dp2px(12), dp2px(10), dp2px(12));
                tv.setText(getItem(position));
                return tv;
            }
        };
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onOperItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        mRoot.addView(mList, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return mRoot;
    }

    @Override
    public void setUiBeforShow() {
        mRoot.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.WHITE, dp2px(mCornerRadiusDp)));
        mTvTitle.setText(mTitle);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }
}
