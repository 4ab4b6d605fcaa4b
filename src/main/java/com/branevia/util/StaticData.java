/*
 * Keeps app-wide constants and mutable static state shared by screens, with small helpers for
 * deleting files, reading screen size and picking a MIME type. The three base urls are copied from
 * MyApplication.app.url when the class first loads, so that object must exist by then. The
 * remaining public statics, such as the current user, OA entities, role name, grid number and
 * search state, can be read or replaced from anywhere without locking.
 */
package com.branevia.util;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.branevia.bean.MessageSerachBean;
import com.branevia.bean.NowUserEntity;
import com.branevia.bean.OABNodeEntity;
import com.branevia.bean.OADaiBSubEntity;
import com.branevia.bean.OADaiSubEntity;
import com.branevia.bean.OANodeEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StaticData {
	
	public static final String DATABASE_NAME = "rhlgrid";
	public static final int DATABASE_VERSION = 1;

	public final static String osType = "android";
	public final static String deviceType = "phone";

	public static String apn;

    /**
     * Read once at class load; a later change to the application's base url is not seen here
     * unless these fields are reassigned.
     */
    public static String APNip = MyApplication.app.url.getBaseUrl();

    public static String ipPath = MyApplication.app.url.getBaseUrl();
	public static String MYip = MyApplication.app.url.getBaseUrl();
	/**
	 * 2 × 1024 × 1024 = 2,097,152 bytes, that is 2 MiB.
	 */
	public static long File_SIZE = 1024*1024*2;
	
	public static NowUserEntity nowUser = new NowUserEntity();

	public static OADaiSubEntity daiSub = new OADaiSubEntity();
	public static OADaiBSubEntity bdaiSub = new OADaiBSubEntity();
	public static OANodeEntity daiNode = new OANodeEntity();
	public static OABNodeEntity bdaiNode = new OABNodeEntity();
	public static String roleName = "";
	
	public static String gridno = "";
	
	public static int reRetNum = 0;

	
	//sdcard里的文件夹名
	public static final String SFH_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "rhltemp";
	
	//搜索面板标识
	public static boolean searchPan = false;
	public static MessageSerachBean search = new MessageSerachBean();
	
	public static Map<String, String> tempids = new HashMap<String, String>();
	
	
	public static Boolean exit = false; 
	
	/**
	 * Recurses depth-first and calls delete only on entries that are not directories, so the
	 * folders themselves stay in place.
	 */
	public static void delFile(File inPath) {
		/**
		 * 如果inPath是文件夹,则递归删除其中所有文件
		 */
		if (inPath.isDirectory()) {
			File[] files = inPath.listFiles();
			for (File f : files) {
				delFile(f);
			}
		} else {
			// 其是文件则直接删除
			inPath.delete();
		}
	}
	
	/**
	 * Index 0 holds the display width and index 1 the height, both in pixels, taken from the
	 * Activity's default display.
	 */
	public static int[] getPX(Activity context) {
		//返回手机的分辨率
		int[] px = new int[2];
		DisplayMetrics dm = new DisplayMetrics();  
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		px[0] = dm.widthPixels;
		
		px[1] = dm.heightPixels;
              System.out.println("widthPixels:"+px[0]+" heightPixels:"+px[1]);
		
		return px;
	}

	public static String getMIMEType(String filePath) {
		
		String type = "*/*";
		String lowFilePath = filePath.toLowerCase();
		
		if(lowFilePath.endsWith("jpg")||lowFilePath.endsWith("gif")|| lowFilePath.endsWith("png")||lowFilePath.endsWith("jpeg")||lowFilePath.endsWith("bmp"))
		{
			type = "image/*";
		}
		else if(lowFilePath.endsWith("doc")||lowFilePath.endsWith("docx"))
		{
			type = "application/vnd.ms-word";
		}else if(lowFilePath.endsWith("xls")||lowFilePath.endsWith("xlsx"))
		{
			type = "application/vnd.ms-excel";
		}else if(lowFilePath.endsWith("pdf"))
		{
			type = "application/pdf";
		}
		
		return type;
	}
}
