/* Stand-in for FlycoDialog's OnBtnClickL (not served by any registry): a dialog button tap. */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
