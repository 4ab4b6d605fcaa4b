/*
 * Process-wide mutable statics: an int that starts at 0 and a Date that starts null.
 */
package com.melrarex.dangjian_qth.data.model;

import java.util.Date;

public class KaoshiStateModel {
    public  static int TYPEMODDEL =0;
    public static Date kaikaoDate;
}
