/*
 * Downloads a file over HTTP and hands it to the system package installer, showing progress in a
 * notification along the way. Starting the service requires a "downUrl" extra. onStartCommand
 * posts a notification with a custom layout and a 0–100 progress bar, then starts a DownloadThread
 * on its own thread. downloadFile copies the response body to a file in 128-byte chunks, stores
 * the percentage in the static downloadProgress and progressText fields, and posts what=3 messages
 * to progressHandler. installApk always opens the fixed apkFilePath, so it installs only what was
 * written there.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class DownLoadService extends Service{
	// SD卡路径
	public static final String externalStorageDir = Environment
			.getExternalStorageDirectory().getPath();
	// APK存放路径
	public static final String apkFilePath = externalStorageDir + "/6637.apk";
	public static String downloadPath = "app/download/";
	// 更新进度
	static int downloadProgress = 0;
	/**
	 * Latest progress as whole-percent text such as "42%", written together with downloadProgress
	 * at each update.
	 */
	static String progressText="";
	@SuppressLint("HandlerLeak")
	public Handler serviceHandler = new DownLoadHandler(DownLoadService.this);  
	public String downloadUrl;  
 	 
	// 调用系统安装界面
	final void installApk(){
		apkFile=new File(apkFilePath);
	 // The file is passed as a file: URI with the package-archive MIME type, which the system
	 // resolves to its installer screen.
	 Uri uri = Uri.fromFile(apkFile);
	  Intent intent = new Intent(Intent.ACTION_VIEW);
	  intent.setDataAndType(uri, "application/vnd.android.package-archive");
	  // A Service has no activity task of its own, so starting an activity from it needs
	  // FLAG_ACTIVITY_NEW_TASK.
	  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  startActivity(intent);
	}
	

	//下载apk  进度yong网络下载程序步长作为进度
	synchronized public long downloadFile(String strUrl, File file)
			throws Exception {
	 
		// Bytes written so far; this is also the return value, so the caller can compare it with
		// the expected size.
		long downsize = 0;  
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			//网络连接
			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);

			conn.connect();

			// Only a 404 status aborts here; any other status goes on to getInputStream.
			if (conn.getResponseCode() == 404)
				throw new Exception("fail!");

			is = conn.getInputStream();
			// getContentLength returns -1 when the server sends no length, and the fileSize > 0
			// test below then skips every progress update rather than dividing by it.
			int fileSize = conn.getContentLength();
			// Append is false, so any existing file is truncated before the first chunk is
			// written.
			fos = new FileOutputStream(file, false);
			 
			byte buf[] = new byte[128];
			int numread;
			numread = is.read(buf);
			int count = 0;
			
			while (numread > 0) {
				fos.write(buf, 0, numread);
				downsize += numread;
				
				// count is the number of updates sent so far, and it is compared with the
				// percentage minus one: with fileSize 1000, the first 128-byte chunk always sends
				// 12% (count becomes 1), and at 256 bytes 25 - 1 = 24 > 1 sends 25% (count becomes
				// 2).
				if (fileSize > 0 && (count == 0 || (int) (downsize * 100 / fileSize) - 1 > count)) {
					count++;
			 		// 更新下载进度
					downloadProgress = (int) (downsize * 100 / fileSize);		 		
					progressText = (int) (downsize * 100 / fileSize)+"%";
			 		// Each update is posted as a what=3 message on progressHandler instead of
			 		// touching the notification from this download thread.
			 		Message msg = progressHandler.obtainMessage();
					msg.what = 3;
			 		progressHandler.sendMessage(msg);
			    }
				numread = is.read(buf);
			 
			}
		} finally {
			// Runs on success and on failure; any exception still reaches the caller after the
			// connection and both streams have been released.
			if (conn != null) 
			{
				conn.disconnect();
			}
			if(is != null)
			{
				is.close();
			}
			if(fos != null)
			{
				fos.close();
			}
		}
		
		return downsize;
	}
	

	// 通知栏相关
	NotificationManager notificationManager = null;  
	Notification notification = null;  
	Intent notifyIntent = null;  
	PendingIntent pendingIntent = null;  

	@Override  
	public IBinder onBind(Intent intent) {  
		// Returning null means this service can only be started, not bound.
		return null;  
	}  
	
	@Override  
	public void onCreate() {  
		super.onCreate();    
	}  

	// 开始下载服务
	@Override  
	public int onStartCommand(Intent intent, int flags, int startId) { 
		// 进程被杀后系统重启粘性服务时 intent 为 null：没有下载地址，停止服务
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		downloadUrl = intent.getStringExtra("downUrl");  
		// 创建PendingIntent  
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
		notification = new Notification(R.mipmap.ic_launcher_app, getResources().getText(R.string.app_name)+"正在下载...", System.currentTimeMillis()); 
		notification.contentView = new RemoteViews(getPackageName(), R.layout.updata_nitification);  
		notifyIntent = new Intent(DownLoadService.this, DownLoadService.class);
		pendingIntent = PendingIntent.getActivity(DownLoadService.this, 0, notifyIntent, 0);  
		notification.contentIntent = pendingIntent; 
		// The bar range of 100 matches the whole-percent values that downloadFile computes.
		notification.contentView.setProgressBar(R.id.update_notification_progressbar, 100, 0, false); 
		notification.contentView.setTextViewText(R.id.update_notification_progresstext, "准备就绪...");  
		// Every start reuses notification id 0, so a second start replaces the existing
		// notification instead of adding a new one.
		notificationManager.notify(0, notification);            
		// The download runs off the main thread, so onStartCommand returns at once.
		new Thread(new DownloadThread(DownLoadService.this)).start();//线程下载           
		return super.onStartCommand(intent, flags, startId);    
	}    
	
	
	File apkFile = null;  
	
	// 更新通知栏
	Handler progressHandler = new DownLoadNotifyHandler(DownLoadService.this);  
}
