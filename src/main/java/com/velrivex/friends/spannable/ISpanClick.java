/*
 * Click callback for a span, reporting the position it was bound to.
 */
package com.velrivex.friends.spannable;

public interface ISpanClick {
    void onClick(int position);
}
