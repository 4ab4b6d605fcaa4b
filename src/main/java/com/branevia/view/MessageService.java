/*
 * Runs a background service that polls the server about once a minute for three counts of pending
 * items for the logged-in user, and posts a notification listing the nonzero counts that opens
 * LoginView when tapped. onStartCommand builds the notification pieces and starts a single
 * MessageThread; onDestroy stops it by clearing isRunning and interrupting its sleep. A poll is
 * skipped when no user id is set or the current network does not suit the configured server
 * address.
 */
package com.branevia.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.melrarex.dangjian_qth.R;
import com.branevia.util.ConnectWeb;
import com.branevia.util.NetWorkUtil;
import com.branevia.util.ParseJson;
import com.branevia.util.RequestToServer;
import com.branevia.util.StaticData;

public class MessageService extends Service{
	public static final String  ACTION="com.branevia.view.MessageService";
	private Context context;
	
	private MessageThread messageThread=null;
	private Intent messageIntent=null;
	private PendingIntent messagePendingIntent=null;
	private int messageNotificationID=1000;
	private Notification messageNotification=null;
	private NotificationManager messageNotificatioManager=null;
	
    @Override
    public void onCreate() {
            super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
            super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
            return null;
    }

    @Override
    public void onDestroy() {
            // Clearing isRunning first matters: the interrupt makes sleep throw, the catch
            // swallows it, and the while check then sees false and ends the loop.
            if (messageThread != null) {
                    messageThread.isRunning = false;
                    messageThread.interrupt();
            }
            super.onDestroy();
    }
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("MessageService onStartCommand");
		if (messageThread != null && messageThread.isAlive()) {
			return START_STICKY; // the launcher opens again: one polling thread is enough
		}
		messageNotification=new Notification();
		messageNotification.icon=R.drawable.icon;
		messageNotification.tickerText="待办工作";
		messageNotification.defaults=Notification.DEFAULT_SOUND;
		
		messageNotificatioManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		messageIntent=new Intent(this, LoginView.class);
		messagePendingIntent=PendingIntent.getActivity(this, 0, messageIntent, 0);
	
		context=this;
		messageThread=new MessageThread();
		messageThread.isRunning=true;
		messageThread.start();
		
		
		System.out.println("MessageService onStartCommand ok");
            return START_STICKY;
    }
	
	class MessageThread extends Thread {
		public boolean isRunning=true;
		public void run() {
			while (isRunning) {
				try {
					// 300*200 ms is 60000 ms, one minute between polls; the sleep comes before the
					// first check, so nothing is polled right after start.
					int t = 300*200;
					sleep(t);
					ConnectivityManager cwjManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
					StaticData.apn = cwjManager.getActiveNetworkInfo() == null ? null : cwjManager.getActiveNetworkInfo().getExtraInfo();
					// MYip and APNip may name the same server; then either Wi-Fi or the APN reaches it
					if(cwjManager.getActiveNetworkInfo() != null && cwjManager.getActiveNetworkInfo().isAvailable() 
							&& StaticData.nowUser.getUserid()!=null && !("").equals(StaticData.nowUser.getUserid())
							&& !(StaticData.ipPath.equals(StaticData.MYip) && !NetWorkUtil.isWifiAvailable(context)
									&& !(StaticData.ipPath.equals(StaticData.APNip) && "rhlwgh.hl".equals(StaticData.apn)))
							&& !(StaticData.ipPath.equals(StaticData.APNip) && !"rhlwgh.hl".equals(StaticData.apn)
									&& !(StaticData.ipPath.equals(StaticData.MYip) && NetWorkUtil.isWifiAvailable(context)))){
						// Reached only with an active, available network and a nonempty user id,
						// and when the route fits ipPath: MYip needs Wi-Fi unless it also matches
						// APNip on the listed APN, and APNip needs that APN unless it also matches
						// MYip over Wi-Fi.
						System.out.println("MessageService MessageThread ok");
						int[] num=getServerMessage();
						// All three zero, including the zero array returned after a failed
						// request, means nothing to report.
						if(num[0]==0 && num[1]==0 && num[2]==0){
							continue;
						}

						String mtemp="您有";
						if(num[0]!=0){
							mtemp=mtemp+num[0]+"待办公文,";
						}
						if(num[1]!=0){
							mtemp=mtemp+num[1]+"通知公告,";
						}
						if(num[2]!=0){
							mtemp=mtemp+num[2]+"待阅公文,"; // 待阅消息通知客户端
						}
						if(!mtemp.endsWith(",")){
							break;
						}
						// Drops the trailing comma left by the last appended count.
						mtemp=mtemp.substring(0,mtemp.length()-1);
					messageNotification=new Notification.Builder(context).setSmallIcon(messageNotification.icon)
							.setTicker(messageNotification.tickerText).setContentTitle(messageNotification.tickerText)
							.setContentText(mtemp).setContentIntent(messagePendingIntent).build();
						// The ID starts at 1000 and only grows, so number is 1 on the first
						// notification, 2 on the second, and so on; notify always uses ID 0, so
						// each one replaces the previous.
						messageNotificationID++;
						messageNotification.number = messageNotificationID-1000;
						messageNotification.defaults = Notification.DEFAULT_LIGHTS;
						messageNotificatioManager.notify(0, messageNotification);
						
					} else {
						continue;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Any exception leaves nums as the freshly made zero array, so a failed request reads as no
	 * new items.
	 */
	public int[] getServerMessage(){
		int[] nums=new int[3];
		try {
			nums=ParseJson.parseOANum(ConnectWeb.getConnect(RequestToServer.getOANum(StaticData.nowUser.getUserid())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nums;
	}
}
