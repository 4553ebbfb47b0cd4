/*
 * Downloads one APK per intent on the IntentService worker thread and then launches its installer.
 * onHandleIntent looks up the task by its "id" extra. downloadTask compares the server's content
 * length with the temp file to choose between already complete, resume or a fresh download, and
 * the copy loops write the bytes while reportProgress turns progress into Bundles sent to the
 * handler. handleTaskBundle stores non-running states on a background thread and broadcasts every
 * bundle to the downloads screen. isDownloading and downloadId are shared with callers of
 * stopDownload, and the copy loops check the flag after each buffer.
 */
package com.pelrinor.shouyouhelper;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.util.DownloadDao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;

public class DownIntentService extends IntentService {
	/**
	 * Cleared by stopDownload for the running id; set true at the start of each task and false
	 * when it ends.
	 */
	public boolean isDownloading;
	private ArticleDetail currentTask;
	private final IBinder binder;
	private Class<?> targetActivity;

	/**
	 * Bytes now in the temp file; starts at the existing length when resuming and decides
	 * completion against totalBytes.
	 */
	long downloadedBytes;
	private long totalBytes;
	private int progressTick;
	private int downloadId;
	
	private Handler handler;
	private NotificationManager notificationManager;
	public DownIntentService() {
		super("DownIntentService");
		isDownloading = true;
		binder = new DownBinder(this);
		targetActivity = DownLoadsActivity.class;
		downloadedBytes = 0;
		totalBytes = 0;
		progressTick = 0;
		downloadId = 0;
		handler = new DownServiceHandler(this);
	}
	
	/**
	 * Appends a resumed transfer to the temp file: it seeks to the current end, starts
	 * downloadedBytes at that length and calls reportProgress after each buffer. It returns only
	 * the bytes added by this call. On a failure it sends a what -1 bundle whose text depends on
	 * whether the exception message mentions "space", and the finally block closes both streams
	 * either way.
	 */
	private int downloadToFile(int id, InputStream is, File file) {
		byte[] buffer = new byte[BUFSIZE];
		int bytesCopied = 0;
		int count;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "rw");
			downloadedBytes = file.length();
			raf.seek(file.length());
			while ( (count = is.read(buffer)) > 0 ) {
				raf.write(buffer, 0, count);
				bytesCopied += count;
				downloadedBytes += count;
				reportProgress(id, downloadedBytes);
				if (!isDownloading) {
					log("stop downloading .....");
					break;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putLong("current", 0);
			bundle.putLong("total", 0);
			bundle.putString("status", "-1");
			bundle.putString("statustext", "链接无效");
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = -1;
			message.setData(bundle);
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();

			String statustext;
			if (e.getMessage()!=null
			&& e.getMessage().contains("space")) {
				statustext = "空间不足";
			} else {
				statustext = "下载失败";
			}
			
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putLong("current", 0);
			bundle.putLong("total", 0);
			bundle.putString("status", "-1");
			bundle.putString("statustext", statustext);
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = -1;
			message.setData(bundle);
			handler.sendMessage(message);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytesCopied;
	}
	
	/**
	 * Writes a fresh download through the given stream, which downloadTask makes a
	 * ProgressFileOutputStream. Unlike downloadToFile, it does not call reportProgress or update
	 * downloadedBytes. It returns the bytes written, which are fewer than expected if the transfer
	 * is stopped or fails.
	 */
	private int copyStream(int id, InputStream is, OutputStream os) {
		byte[] buffer = new byte[BUFSIZE];
		int bytesCopied = 0;
		
		BufferedInputStream bis = new BufferedInputStream(is, BUFSIZE);
		BufferedOutputStream bos = new BufferedOutputStream(os, BUFSIZE);
		
		try {
			int count;
			while (true) {
				count = bis.read(buffer, 0 , BUFSIZE);
				if (count==-1) {
					break;
				}
				bos.write(buffer, 0, count);
				bytesCopied += count;
				if (!isDownloading) {
					log("stop downloading .....");
					break;
				}
			}
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();

			String statustext;
			if (e.getMessage()!=null
			&& e.getMessage().contains("space")) {
				statustext = "空间不足";
			} else {
				statustext = "下载失败";
			}
			
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putLong("current", 0);
			bundle.putLong("total", 0);
			bundle.putString("status", "-1");
			bundle.putString("statustext", statustext);
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = -1;
			message.setData(bundle);
			handler.sendMessage(message);
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytesCopied;
	}
	
	/**
	 * Rounds to two decimals and drops trailing zeros: 1536 gives 1.5KB, 2097152 gives 2MB, and
	 * anything up to 1024 stays in bytes, e.g. 1024B.
	 */
	private String formatSize(long fileSize) {
		String fileSizeString = "";
		if (fileSize > 1024 * 1024) {
			float fileSizeMB = Float.valueOf(fileSize + "") / (1024 * 1024);
			fileSizeString = new BigDecimal(fileSizeMB).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
			if (fileSizeString.endsWith(".00")) {
				fileSizeString = fileSizeString.replace(".00", "");
			} else if (fileSizeString.endsWith(".0")) {
				fileSizeString = fileSizeString.replace(".0", "");
			}
			fileSizeString += "MB";
		} else if (fileSize > 1024) {
			float fileSizeKB = Float.valueOf(fileSize + "") / 1024;
			fileSizeString = new BigDecimal(fileSizeKB).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
			if (fileSizeString.endsWith(".00")) {
				fileSizeString = fileSizeString.replace(".00", "");
			} else if (fileSizeString.endsWith(".0")) {
				fileSizeString = fileSizeString.replace(".0", "");
			}
			fileSizeString += "KB";
		} else {
			fileSizeString = fileSize + "B";
		}
		return fileSizeString;
	}
	
	/**
	 * Throttles and classifies progress. progressTick starts at 0, so the first call reports; it
	 * is then reset to 1, so the next report comes 100 calls later. A report sends what 0 with
	 * status 1 while running, or 0 if stopped, and updates the notification; e.g. 512000 of
	 * 2048000 bytes shows 25%，500KB/1.95MB. Independently of the throttle, every call at or past
	 * totalBytes sends what 2 with status 2, and a stopped call short of it sends status 0.
	 */
	final void reportProgress(int id, long bytes) {
		if (progressTick++ % PROGRESS == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putLong("current", bytes);
			bundle.putLong("total", totalBytes);
			bundle.putString("status", isDownloading ? "1" : "0");
			bundle.putString("statustext", "");
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = 0;
			message.setData(bundle);
			handler.sendMessage(message);
			
			if (currentTask != null) {
				String progressText;
				if (totalBytes > 0) {
					progressText = (int) (bytes*100 / totalBytes) + "%，";
				} else {
					progressText = "";
				}
				progressText += formatSize(bytes) + "/" + formatSize(totalBytes);
				showNotification(getString(R.string.app_name), currentTask.getName(), progressText);
			}
			progressTick = 1;
		}
		if (bytes >= totalBytes) {
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putLong("current", bytes);
			bundle.putLong("total", totalBytes);
			bundle.putString("status", "2");
			bundle.putString("statustext", "");
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = 2;
			message.setData(bundle);
			handler.sendMessage(message);
		} else if (!isDownloading) {
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putLong("current", bytes);
			bundle.putLong("total", totalBytes);
			bundle.putString("status", isDownloading ? "1" : "0");
			bundle.putString("statustext", "");
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = 0;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Persists and broadcasts one progress bundle. Any status other than "1" (the finished,
	 * stopped or failed codes this class sends) is written by a DatabaseUpdateRunnable on a new
	 * thread so the caller is not held up by the database; a null status skips that step. Every
	 * bundle, running ones included, is broadcast with the DownLoadsActivity action.
	 */
	void handleTaskBundle(Bundle bundle) {
		int id = bundle.getInt("id", 0);
		long current = bundle.getLong("current", 0);
		long total = bundle.getLong("total", 0);
		String status = bundle.getString("status");
		if (status!=null && !status.equals("1")) {
			new Thread(new DatabaseUpdateRunnable(DownIntentService.this, id, current, total, status)).start();
		}
		
		Intent intent = new Intent("com.pelrinor.shouyouhelper.DownLoadsActivity");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}
	
	/**
	 * Runs one task from connection to install. The first connection only supplies the content
	 * length; a length of 0 or less, including an unknown one, reports a failure and leaves the
	 * file alone.
	 */
	private void downloadTask(ArticleDetail task) {
		String remoteFilePath = task.getDownUrl();
		String localFilePath = task.getTempPath();
		isDownloading = true;
		progressTick = 0;
		try {
			downloadedBytes = 0;
			
			URL url = new URL(remoteFilePath);
			File file = new File(localFilePath);
			URLConnection conn;
			InputStream is;
			OutputStream os;
			conn = url.openConnection();
			
			log(task.getId() + "," + task.getName() + ",start");
			
			long length = conn.getContentLength();
			totalBytes = length;
			if (length > 0) {
				downloadId = task.getId();
				currentTask = task;
				DownloadDao.updateRunning(getApplicationContext(), task.getId(), true);
				// A temp file longer than the remote one, or an empty one, is deleted so the fresh
				// branch below runs; e.g. a 1200-byte file for a 1000-byte download.
				if (length < file.length() || (file.exists() && file.length() == 0)) {
					file.delete();
					file = new File(localFilePath);
				}
				if (file.exists() && length == file.length()) {
					downloadedBytes = totalBytes;
					reportProgress(task.getId(), totalBytes);

					task.setDoneBytes(length);
					task.setTotalBytes(length);
					task.setStatus("2");
					DownloadDao.updateProgress(getApplicationContext(), task);
				} else if (file.exists() && length > file.length()) {
					downloadedBytes = file.length();

					// Resume asks a new connection for bytes from the file's end, e.g. bytes=400-
					// when 400 bytes are on disk. Success is judged by the final file length, and
					// a short file is stored with status 0 and its done bytes.
					conn = url.openConnection();
					conn.setRequestProperty("RANGE", "bytes=" + file.length() + "-");
					is = conn.getInputStream();
					
					int bytesCopied = downloadToFile(task.getId(), is, file);
					if (file.length() != length && length != -1) {
						log("Download incomplete bytesCopied=" + file.length() + ", length" + length);

						task.setDoneBytes(file.length());
						task.setTotalBytes(length);
						task.setStatus("0");
						DownloadDao.updateProgress(getApplicationContext(), task);
					}
				} else if (!file.exists()) {
					// If opening the input fails, the output is closed before rethrowing so the
					// catch blocks below report the failure.
					os = new ProgressFileOutputStream(DownIntentService.this, task.getId(), file);
					try {
						is = conn.getInputStream();
					} catch (IOException e) {
						os.close();
						throw e;
					}
					
					int bytesCopied = copyStream(task.getId(), is, os);
					if (bytesCopied != length && length != -1) {
						log("Download incomplete bytesCopied=" + bytesCopied + ", length" + length);

						task.setDoneBytes(bytesCopied);
						task.setTotalBytes(length);
						task.setStatus("0");
						DownloadDao.updateProgress(getApplicationContext(), task);
					}
					os.close();
				}
				// Completion is judged by downloadedBytes; any old file at the save path is
				// deleted before the temp file is renamed to it, then the installer opens.
				if (downloadedBytes >= totalBytes) {
					File apkFile = new File(task.getSavePath());
					if (apkFile.exists()) {
						apkFile.delete();
					}
					file.renameTo(apkFile);
					openApk(task.getSavePath());
				}
			} else {
				log("file size unknown for remote file: " + remoteFilePath);
				
				Bundle bundle = new Bundle();
				bundle.putInt("id", task.getId());
				bundle.putLong("current", 0);
				bundle.putLong("total", 0);
				bundle.putString("status", "-1");
				bundle.putString("statustext", "下载失败");
				bundle.putBoolean("isDownLoading", isDownloading);
				
				Message message = new Message();
				message.what = -1;
				message.setData(bundle);
				handler.sendMessage(message);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			log("FileNotFoundException: " + remoteFilePath);
			Bundle bundle = new Bundle();
			bundle.putInt("id", task.getId());
			bundle.putLong("current", 0);
			bundle.putLong("total", 0);
			bundle.putString("status", "-1");
			bundle.putString("statustext", "链接无效");
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = -1;
			message.setData(bundle);
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			log("IOException: " + remoteFilePath);
			Bundle bundle = new Bundle();
			bundle.putInt("id", task.getId());
			bundle.putLong("current", 0);
			bundle.putLong("total", 0);
			bundle.putString("status", "-1");
			bundle.putString("statustext", "下载失败");
			bundle.putBoolean("isDownLoading", isDownloading);
			
			Message message = new Message();
			message.what = -1;
			message.setData(bundle);
			handler.sendMessage(message);
		}
		// Runs after normal completion or either catch, so the flag, downloadId, the running mark
		// and the notification are reset whether the task finished, stopped or failed.
		isDownloading = false;
		downloadId = 0;
		DownloadDao.updateRunning(getApplicationContext(), task.getId(), false);
		log(task.getId() + "," + task.getName() + ",finish");
		// 下载结束取消通知
		notificationManager.cancel(NOTIFY_ID);
	}
	
	public static void log(String string) {
		Log.e("FileDownloadService", string);
	}
	
	/**
	 * Pauses one second, then opens the saved file with the APK MIME type; NEW_TASK is needed
	 * because a service starts the activity outside any task.
	 */
	private void openApk(String path) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public Class<?> getTargetActivity() {
		return targetActivity;
	}
	
	public void stopDownload(int id) {
		if (id == downloadId) {
			isDownloading = false;
		}
	}
	
	/**
	 * Posts or replaces the one download notification under NOTIFY_ID and does nothing below
	 * Honeycomb. Tapping it opens targetActivity with SINGLE_TOP, and FLAG_CANCEL_CURRENT replaces
	 * the earlier PendingIntent.
	 */
	protected void showNotification(String from, String title, String info) {    
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	return;
        }
        
        // 点击状态栏的通知时,打开该对象所携带的意图Intent
        Intent notificationIntent = new Intent(this, getTargetActivity()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setTicker(from);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(info);
        builder.setContentIntent(intent);
        notificationManager.notify(NOTIFY_ID, builder.getNotification());
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}
	
	/**
	 * IntentService runs these one at a time on its worker thread, so queued tasks download in
	 * order. The notification manager is set here before downloadTask uses it, and an id with no
	 * stored task is skipped.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
        	notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			int id = intent.getIntExtra("id", 0);
        	ArticleDetail task = DownloadDao.findDownloadById(getApplicationContext(), id);
            if (task != null) {
            	downloadTask(task);
            }
		} else {
			log("onHandleIntent intent is null");
		}
	}
	
	private static final int BUFSIZE = 8192;
	private static final int NOTIFY_ID = 1052932;
	private static final int PROGRESS = 100;
}
