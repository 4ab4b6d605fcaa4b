package com.melrarex.dangjian_qth.ui.spinners;

import android.text.Spannable;

/**
 * Base interface for formatting spinner text
 */
public interface SpinnerTextFormatter {
    /**
     * Format the string to SpannableString
     *
     * @param text simple text
     * @return spanned
     */
    public Spannable format(String text);

}
