/* Stand-in for AndroidPdfViewer's OnPageChangeListener (not served by any registry): told the shown page
 * (0-based) and the page count. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
