package com.melrarex.dangjian_qth.ui.spinners;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Default formatter that wraps the text in a SpannableString with no spans added.
 */
public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter{
    /**
     * Format the string to SpannableString
     *
     * @param text text
     * @return spanned
     */
    public Spannable format(String text){
        return new SpannableString(text);
    }
}
