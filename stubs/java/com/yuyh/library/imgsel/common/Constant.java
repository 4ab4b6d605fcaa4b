/* Stand-in for yuyh ImageSelector's Constant (not served by any registry): imageList is the
 * remembered selection; ImgSelActivity pre-selects it and, with rememberSelected, stores the new
 * selection back into it. */
package com.yuyh.library.imgsel.common;

import java.util.ArrayList;

public class Constant {
    public static ArrayList<String> imageList = new ArrayList<>();
}
