/*
 * A TextView that works as a drop-down. attachDataSource copies the strings into a modal
 * ListPopupWindow anchored under the view and shows the first one. A tap opens the popup at the
 * current selection. Picking a row stores selectedIndex, shows the formatted text, closes the
 * popup and forwards the click to the single listener set by addOnItemClickListener.
 */
package com.melrarex.dangjian_qth.ui.spinners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选中项，点击弹出列表，选中后更新文字并回调 OnItemClickListener
 */
public class NiceSpinner extends TextView {

    private final List<String> dataset = new ArrayList<>();
    private final ListPopupWindow popup;
    /**
     * Only the text shown on the view passes through the formatter; popup rows show the raw
     * strings.
     */
    private final SpinnerTextFormatter formatter = new SimpleSpinnerTextFormatter();
    private AdapterView.OnItemClickListener onItemClickListener;
    private int selectedIndex;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                setText(formatter.format(dataset.get(position)));
                popup.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list opens nothing.
                if (!dataset.isEmpty()) {
                    popup.show();
                    // The selection is set after show(), once the popup's list exists.
                    popup.setSelection(selectedIndex);
                }
            }
        });
    }

    public void attachDataSource(List<String> list) {
        dataset.clear();
        dataset.addAll(list);
        // A new adapter backed by dataset is made on each call.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dataset));
        // Every new data set resets the selection to the first item, and an empty one shows "".
        selectedIndex = 0;
        setText(dataset.isEmpty() ? "" : formatter.format(dataset.get(0)));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Setting a listener replaces any earlier one.
        this.onItemClickListener = onItemClickListener;
    }
}
