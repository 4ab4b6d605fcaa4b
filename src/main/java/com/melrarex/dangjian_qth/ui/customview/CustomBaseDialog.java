/*
 * A search dialog built on the flyco BaseDialog, with a text box, a cancel button and a search
 * button. onCreateView inflates the search layout at 85% of the screen width, with a swing
 * entrance animation and a white rounded background, and keeps references to the text box and both
 * buttons. setUiBeforShow then connects the two buttons to the callbacks stored by setOnBtnLeft
 * and setOnBtnSearch. Both callbacks should be registered before the user can tap, because the
 * click handlers call them directly. The search callback receives the text box contents as a plain
 * string.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.melrarex.dangjian_qth.R;

/**
 * 继承BaseDialog的自定义搜索Dialog
 * <p/>
 */

public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {

    /**
     * Cancel callback stored by setOnBtnLeft and invoked when text_dis is tapped.
     */
    OnBtnClickL onBtnClickL;
    /**
     * Search callback stored by setOnBtnSearch and invoked with the entered text when text_search
     * is tapped.
     */
    OnBtnSearch onBtnSearch;
    TextView text_dis,text_search;
    EditText edit_name;
    /**
     * Constructor context, kept so that onCreateView can inflate the layout with it.
     */
    Context context;

    public CustomBaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomBaseDialog(Context context, boolean isPopupStyle) {
        super(context, isPopupStyle);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);//屏幕宽度*0.85
        showAnim(new Swing());
        // Inflated with no parent, because BaseDialog places the returned view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
        LinearLayout myLinearLayout = inflate.findViewById(R.id.mylinearlayout);
        myLinearLayout.setFitsSystemWindows(true);
        edit_name = inflate.findViewById(R.id.edit_name);
        text_dis = inflate.findViewById(R.id.text_dis);
        text_search = inflate.findViewById(R.id.text_search);

        // The radius is 5 dp, converted to pixels for the current screen density.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The views come from onCreateView. Each null check skips wiring a button that the layout
        // did not provide.
        if (text_dis!=null){
            text_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnClickL.onBtnClick();
                }
            });
        }
        if (text_search!=null){
            text_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is read when the button is tapped, so the callback gets whatever
                    // the user has typed by then.
                    onBtnSearch.btnClickBack(edit_name.getText().toString());
                }
            });
        }
    }

    /**
     * 设置取消
     * @param onBtnClickL
     */
    public void setOnBtnLeft(OnBtnClickL onBtnClickL){
        this.onBtnClickL = onBtnClickL;
    }

    /**
     * 设置搜索的回调
     * @param onBtnSearch
     */
    public void setOnBtnSearch(OnBtnSearch onBtnSearch){
        this.onBtnSearch = onBtnSearch;
    }

    /**
     * Receives the search text from the dialog. An empty box passes an empty string.
     */
    public interface OnBtnSearch{
        void btnClickBack(String name);
    }

}
