/*
 * Adds nothing to the support-library FileProvider; all of its behavior comes from the superclass.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
