package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_db_listview)
public class DaibanItemView extends RelativeLayout {

    @ViewById
    TextView dai_icon;
    @ViewById
    TextView dai_title;
    @ViewById
    TextView txt_date;
    @ViewById
    TextView dai_type;
    @ViewById
    TextView dai_push_person;
    @ViewById
    TextView task_name;

    /**
     * Holds the text the icon had from the layout. It is saved on the first bind, before any "已"
     * overwrites it, so a reused row that switches back to a pending entity gets its original text
     * again.
     */
    private CharSequence daiIconText;

    public DaibanItemView(Context context) {
        super(context);
    }

    public void bind(TODOListEntity entity) {
        if (daiIconText == null) {
            daiIconText = dai_icon.getText();
        }
        // A null entity changes nothing, so the row keeps whatever an earlier bind showed.
        if (entity != null) {
            //待办内容
            dai_title.setText(entity.getTitle());

            //待办类型
            dai_type.setText(entity.getProcessName());

            //提交人
            dai_push_person.setText(entity.getCommitorName());

            //任务名称
            task_name.setText(entity.getRwName());

            //待办日期
            txt_date.setText(Utils.DateToString(entity.getsTime(), "yyyy/MM/dd HH:mm"));

            // Only type "dai" counts as pending, and null or any other type takes the "已" branch.
            // A level other than "1", "2" or "3" sets no background, so the icon keeps the one it
            // had from the layout or an earlier bind.
            if (entity.getType() != null && entity.getType().equals("dai")) {
                //待办
                dai_icon.setText(daiIconText);
                //颜色提醒1（绿色）、2（黄色）、3（红色）
                if (entity.getLevel() != null && entity.getLevel().equals("1")) {
                    dai_icon.setBackground(getResources().getDrawable(R.drawable.bg_text_fillet_green));
                }
                if (entity.getLevel() != null && entity.getLevel().equals("2")) {
                    dai_icon.setBackground(getResources().getDrawable(R.drawable.bg_text_fillet_huangse));
                }
                if (entity.getLevel() != null && entity.getLevel().equals("3")) {
                    dai_icon.setBackground(getResources().getDrawable(R.drawable.bg_text_fillet_red));
                }
            } else {
                dai_icon.setText("已");
                dai_icon.setBackground(getResources().getDrawable(R.drawable.bg_text_fillet_blue));
            }
        }
    }
}
