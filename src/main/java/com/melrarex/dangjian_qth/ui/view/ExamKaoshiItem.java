/*
 * Renders one exam question and records the user's answer into its KaoshiModel. bind() clears both
 * option containers. By test type it then builds radio buttons (types 1 and 3) or checkboxes (type
 * 2) from the model's option list, and appends a type label and the score to the question text.
 * Each option's answer key is the first character of its label, and clicks write that key into the
 * model. When the model's request state is "1", options are made unclickable and styled to
 * contrast the correct answer with the chosen one.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.KaoshiModel;
import com.melrarex.dangjian_qth.data.model.KaoshiStateModel;
import com.melrarex.dangjian_qth.ui.activity.ExamKaoshiActivity;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.Random;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_exam_kaoshi)
public class ExamKaoshiItem extends LinearLayout {

    @ViewById
    LinearLayout multiSelect_layout;
    @ViewById
    TextView shiti_context;
    @ViewById
    RadioGroup radioGroup_options;

    /**
     * Used to build option views and resolve dp sizes; updateNext() also casts it to
     * ExamKaoshiActivity, so the item must be created with that activity as its context.
     */
    Context context;
    /**
     * Set by bind() and read by both option builders and every click listener; the listeners
     * mutate this same object, so answers live in the model and survive a rebind.
     */
    KaoshiModel model;

    public ExamKaoshiItem(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(final KaoshiModel model) {
        // Clearing first lets a reused item be rebound without stacking the previous question's
        // options; with a null model the containers stay empty while the question text and stored
        // model keep their old values.
        radioGroup_options.removeAllViews();
        multiSelect_layout.removeAllViews();

        if (model != null) {
            // Must be assigned before the option loops, because setRadioButtonAttr and
            // setCheckBoxAttr read this.model to restore selection and choose review styling.
            this.model = model;
            String content = model.getContent();
            // Test types other than 1, 2 and 3 build no options, leave container visibility
            // unchanged and show the plain content.
            if (model.getTestType() == 1) {
                radioGroup_options.setVisibility(VISIBLE);
                multiSelect_layout.setVisibility(GONE);
                if (model.getListItem() != null) {
                    if (model.getListItem().size() > 0) {
                        for (int i = 0; i < model.getListItem().size(); i++) {
                            String answerArr = model.getListItem().get(i);
                            answerArr = Utils.GETABC(i) + "、" + answerArr;
                            // Ids are the option position plus one, so they are distinct within
                            // the group.
                            this.setRadioButtonAttr(answerArr, i + 1);

                        }
                    }
                }
                content = model.getContent() + "(单选题" + model.getScore() + "分)";
            }

            if (model.getTestType() == 2) {
                radioGroup_options.setVisibility(GONE);
                multiSelect_layout.setVisibility(VISIBLE);
                if (model.getListItem() != null) {
                    if (model.getListItem().size() > 0) {
                        for (int i = 0; i < model.getListItem().size(); i++) {
                            String answerArr = model.getListItem().get(i);
                            answerArr = Utils.GETABC(i) + "、" + answerArr;
                            // The checkboxes sit in a plain LinearLayout, and their selection is
                            // kept in model.getYxAnswers() by answer key rather than by view id.
                            this.setCheckBoxAttr(answerArr, new Random().nextInt(9999));

                        }
                    }
                }
                content = model.getContent() + "(多选题" + model.getScore() + "分)";
            }

            // Type 3 goes through the same radio builder as type 1, so it is single choice too;
            // only the appended label differs.
            if (model.getTestType() == 3) {
                radioGroup_options.setVisibility(VISIBLE);
                multiSelect_layout.setVisibility(GONE);
                if (model.getListItem() != null) {
                    if (model.getListItem().size() > 0) {

                        for (int i = 0; i < model.getListItem().size(); i++) {
                            String answerArr = model.getListItem().get(i);
                            answerArr = Utils.GETABC(i) + "、" + answerArr;
                            this.setRadioButtonAttr(answerArr, i + 1);

                        }
                    }
                }
                content = model.getContent() + "(判断题" + model.getScore() + "分)";
            }
            shiti_context.setText(content);
        }
    }


    @SuppressLint("ResourceType")
    private void setRadioButtonAttr(String text, int id) {
        // Answer key for this option: the first character of the label, which comes from
        // Utils.GETABC(i). It is compared against getDxAnswer() and getYxAnswer().
        final String t = text.substring(0, 1);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final RadioButton button = new RadioButton(context);
        // The RadioGroup tracks its checked child by this id, which keeps the selection to one
        // option at a time.
        button.setId(id);
        button.setText(text);
        // Removes the default radio indicator; the left compound drawable set below takes its
        // place.
        button.setButtonDrawable(0);
        button.setPadding(12, 6, 12, 6);
        button.setLayoutParams(params);
        button.setTextSize(15);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String t = button.getText().toString().substring(0, 1);
                // Stores the key and sets isResult to "1" on a match with getDxAnswer() or "2"
                // otherwise, on every click, so changing the choice overwrites the earlier
                // verdict.
                model.setYxAnswer(t);

                if (model.getDxAnswer().equals(t)) {
                    model.setIsResult("1");
                } else {
                    model.setIsResult("2");
                }

                // A click also moves on, through updateNext() and its delay, only when the shared
                // static KaoshiStateModel.TYPEMODDEL is 1.
                if (KaoshiStateModel.TYPEMODDEL == 1) {
                    updateNext();
                }
            }
        });
        // Review branch. Example with correct answer "B" and chosen "C": B matches getDxAnswer()
        // and gets the xuanzhong colour and icon, C matches only getYxAnswer() and gets cuo_color
        // with dacuo_icon, and A and D fall to the weixuanzhong style. If both answers are "B", B
        // gets xuanzhong and the rest weixuanzhong.
        if (model.getRequestState() != null && model.getRequestState().equals("1")) {
            button.setClickable(false);
            if (model.getDxAnswer().equals(t) || model.getYxAnswer().equals(t)) {
                if (model.getDxAnswer().equals(model.getYxAnswer())) {
                    ColorStateList colors = getResources().getColorStateList(R.color.exam_kaoshi_xuanzhong_color);
                    button.setTextColor(colors);
                    Drawable drawable = getResources().getDrawable(R.mipmap.xuanzhong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                    button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
                } else {
                    if (model.getDxAnswer().equals(t)) {
                        ColorStateList colors = getResources().getColorStateList(R.color.exam_kaoshi_xuanzhong_color);
                        button.setTextColor(colors);
                        Drawable drawable = getResources().getDrawable(R.mipmap.xuanzhong);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
                    } else {
                        ColorStateList colors = getResources().getColorStateList(R.color.cuo_color);
                        button.setTextColor(colors);
                        Drawable drawable = getResources().getDrawable(R.mipmap.dacuo_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
                    }
                }
            } else {
                ColorStateList colors = getResources().getColorStateList(R.color.exam_kaoshi_weixuanzhong_color);
                button.setTextColor(colors);
                Drawable drawable = getResources().getDrawable(R.mipmap.weixuanzhong);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
            }
        } else {
            // Answering branch: re-checks the option matching an earlier choice so a rebound item
            // still shows it; a null or empty getYxAnswer() leaves every option unchecked.
            if (model.getYxAnswer() != null) {
                if (!model.getYxAnswer().equals("")) {
                    if (model.getYxAnswer().equals(t))
                        button.setChecked(true);
                }
            }
            // A drawable resource id is loaded here as a ColorStateList, which is why the method
            // carries @SuppressLint("ResourceType").
            ColorStateList colors = getResources().getColorStateList(R.drawable.exam_kaoshi_text);
            button.setTextColor(colors);

            Drawable drawable = getResources().getDrawable(R.drawable.rb_exam_selector);
            // Compound drawables are not drawn without bounds; this gives the drawable its minimum
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(drawable, null, null, null); //设置左图标
            button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
        }
        // Options are added in loop order, so the on-screen order follows getListItem().
        radioGroup_options.addView(button);
    }

    @SuppressLint("ResourceType")
    private void setCheckBoxAttr(String text, int id) {
        // Same first-character answer key as the radio options, matched against getYxAnswers() and
        // getAnswerArr().
        final String t = text.substring(0, 1);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final CheckBox button = new CheckBox(context);
        button.setId(id);
        button.setText(text);
        button.setButtonDrawable(0);
        button.setPadding(12, 6, 12, 6);
        button.setLayoutParams(params);
        button.setTextSize(15);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the key's membership in getYxAnswers(): checking adds it and unchecking
                // removes it. No verdict is stored and the view does not advance.
                String t = button.getText().toString().substring(0, 1);
                if (button.isChecked()) {
                    model.getYxAnswers().add(t);
                } else {
                    model.getYxAnswers().remove(t);
                }
            }
        });

        // Review branch compares the chosen set with getAnswerArr(). Example with correct {A, C}
        // and chosen {A, B}: A is in both sets and C only in the correct one, so both get the
        // xuanzhong colour with f_xuanzhong. B is chosen but not correct and gets cuo_color with
        // dacuo_icon, and D gets f_weixuanzhong.
        if (model.getRequestState() != null && model.getRequestState().equals("1")) {
            button.setClickable(false);
            if (model.getYxAnswers().contains(t) || model.getAnswerArr().contains(t)) {
                if (model.getYxAnswers().contains(t) && model.getAnswerArr().contains(t)) {
                    ColorStateList colors = getResources().getColorStateList(R.color.exam_kaoshi_xuanzhong_color);
                    button.setTextColor(colors);
                    Drawable drawable = getResources().getDrawable(R.mipmap.f_xuanzhong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                    button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
                } else {
                    if (model.getAnswerArr().contains(t)) {
                        ColorStateList colors = getResources().getColorStateList(R.color.exam_kaoshi_xuanzhong_color);
                        button.setTextColor(colors);
                        Drawable drawable = getResources().getDrawable(R.mipmap.f_xuanzhong);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
                    } else {
                        ColorStateList colors = getResources().getColorStateList(R.color.cuo_color);
                        button.setTextColor(colors);
                        Drawable drawable = getResources().getDrawable(R.mipmap.dacuo_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                        button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
                    }
                }
            } else {
                ColorStateList colors = getResources().getColorStateList(R.color.exam_kaoshi_weixuanzhong_color);
                button.setTextColor(colors);
                Drawable drawable = getResources().getDrawable(R.mipmap.f_weixuanzhong);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null); //设置左图标
                button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
            }
        } else {
            // Re-checks every option whose key is already in getYxAnswers(), so earlier choices
            // show again after a rebind.
            if (model.getYxAnswers().size() > 0) {
                if (model.getYxAnswers().contains(t))
                    button.setChecked(true);
            }

            ColorStateList colors = getResources().getColorStateList(R.drawable.exam_kaoshi_text);
            button.setTextColor(colors);

            Drawable drawable = getResources().getDrawable(R.drawable.f_rb_exam_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(drawable, null, null, null); //设置左图标
            button.setCompoundDrawablePadding(Utils.dip2px(context, 10));
        }
        multiSelect_layout.addView(button);
    }

    /**
     * AndroidAnnotations runs this on the UI thread 500 ms after the call, so the clicked option
     * stays visible for that time before the activity's next() runs.
     */
    @UiThread(delay = 500)
    void updateNext() {
        ((ExamKaoshiActivity) context).next();
    }
}
