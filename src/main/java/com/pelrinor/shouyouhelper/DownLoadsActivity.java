/*
 * Lists the user's downloads in a swipe-to-reveal list and keeps that list in step with stored
 * data and a bound download service. onCreate registers a broadcast receiver for the
 * "com.pelrinor.shouyouhelper.DownLoadsActivity" action and loads the rows on a background thread
 * through DownloadListLoader. It also binds to DownIntentService through serviceConnection.
 * downloadList is refilled in place from DownloadDao by reloadDownloads, and by onResume when the
 * "myzonesRefreshing" preference is "1". The serviceBound flag lets exitActivity and onDestroy
 * share the unbinding without calling unbindService twice.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.util.DownloadDao;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.SwipeListView;
import com.pelrinor.shouyouhelper.view.adapter.DownloadAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**下载列表页面
 * 
 *
 */
public class DownLoadsActivity extends AppCompatActivity{
	//显示下载列表
	SwipeListView listView;
	DownIntentService downService;
	/**
	 * Checked and cleared by both exitActivity and onDestroy, so whichever runs first unbinds and
	 * the other skips the call.
	 */
	boolean serviceBound = false;
	List<ArticleDetail> downloadList;
	ArticleDetail currentItem;
	boolean isUpdating = false;
	ArticleDetail pendingItem;
	long progressCount = 0;
	DownloadAdapter listAdapter;
	private DownloadReceiver downloadReceiver;
	ServiceConnection serviceConnection = new DownloadServiceConnection(this);
	
	public Handler handler = new DownLoadsHandler(this);
	
	//文件大小格式化
	String formatSize(long size) { 
		 String bt = "";
	      // The comparisons are strict, so exactly 1024 gives "1024B" and exactly 1048576 gives
	      // "1024KB"; 2097152 gives 2.0, which becomes "2.0", loses ".0" and yields "2MB".
	      if (size > 1024 * 1024) {
	           float tn = Float.valueOf(size + "") / (1024 * 1024);
	           bt = new BigDecimal(tn).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue() + "";
	           if (bt.endsWith(".00")) {
	               bt = bt.replace(".00", "");
	           } else if (bt.endsWith(".0")) {
	               bt = bt.replace(".0", "");
	           }
	           bt = bt + "MB";
	       } else if (size > 1024) {
	           // Example: 1536 / 1024 = 1.5, rounded half-up to two places, printed as "1.5", so
	           // the result is "1.5KB".
	           float tn = Float.valueOf(size + "") / 1024;
	           bt = new BigDecimal(tn).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue() + "";
	           if (bt.endsWith(".00")) {
	               bt = bt.replace(".00", "");
	           } else if (bt.endsWith(".0")) {
	               bt = bt.replace(".0", "");
	           }
	           bt = bt + "KB";
	       } else {
	           bt = size + "B";
	       }
	       return bt;
	}
 
	private void setupTitleBar(String title) {
		int actionBarHeight = 0;

		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
		// The platform actionBarSize attribute is tried first, then the app's own attribute; if
		// neither resolves, the title bar gets height 0.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		} else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}

		findViewById(R.id.titleBarView).getLayoutParams().height = actionBarHeight;

		((TextView) findViewById(R.id.titleBarTextView)).setText(title);

		View backImageView = findViewById(R.id.backImageView);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new DownloadsBackClickListener(this));
	}
	
	 
	// 调用系统安装界面
	final void installApk(String apkName){
		File apkFile=new File(apkName);
		Uri uri = Uri.fromFile(apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private void refreshAdapter() {
		// An empty list invalidates the adapter's data rather than just reporting a change.
		if (downloadList.size() == 0) {
			listAdapter.notifyDataSetInvalidated();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}
	// 退出页面
	final void exitActivity(){
		finish();
		// finish() only schedules destruction, so the unbind still runs here; clearing the flag
		// stops onDestroy from unbinding a second time.
		if (serviceBound) {
			unbindService(serviceConnection); 
			serviceBound = false; 
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTint() {
		// Translucent status and tinting are applied only from KitKat on, and only when WindowUtil
		// allows it for this window.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		final Window window = getWindow();

		if (!WindowUtil.canTintStatusBar(window)) {
			return;
		}

		WindowManager.LayoutParams attributes = window.getAttributes();

		// The translucent flag lets content draw under the status bar; SystemBarTintManager then
		// paints a fixed color behind it.
		attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		window.setAttributes(attributes);

		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
	}
	
	
	public void reloadDownloads() {
		// The whole contents are replaced with a fresh DownloadDao read, then the adapter is
		// notified through refreshAdapter.
		downloadList.clear();
		downloadList.addAll(DownloadDao.listAllDownloads(this));
		refreshAdapter();
	}

	// 加载页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloads);
		setStatusBarTint();
		this.setupTitleBar("我的下载");
		downloadReceiver = new DownloadReceiver(this);  
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelrinor.shouyouhelper.DownLoadsActivity");
        // The receiver is registered here and unregistered in onDestroy, so the two calls stay
        // paired across the activity's lifetime.
        registerReceiver(downloadReceiver, intentFilter); 
 		// 重置专区刷新标记
 		PreferenceHelper.getInstance(this).putString("myzonesRefreshing", "0");
		listView = (SwipeListView) findViewById(R.id.listview);
		// Rows are read on a separate thread so that onCreate does not wait for storage.
		new Thread(new DownloadListLoader(DownLoadsActivity.this)).start();
		// 获取手机屏幕大小
		WindowManager wm = this.getWindowManager();  
		Display display = wm.getDefaultDisplay();  
		DisplayMetrics metric = new DisplayMetrics();  
		display.getMetrics(metric); 
		// The swipe distance is a quarter of the screen width: on a 1080-pixel-wide screen, 270
		// pixels.
		int width = metric.widthPixels;    
		// 设置删除时滑动的距离
		listView.setRightViewWidth(width/4);     
		listView.setOnItemClickListener(new DownloadRowClickListener(this));  
 

      //绑定服务
        if (downService == null) {
        	// BIND_AUTO_CREATE creates DownIntentService if it is not already running;
        	// serviceConnection receives the connection callbacks.
        	Intent downServiceIntent = new Intent(this, DownIntentService.class);  
        	bindService(downServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE); 
        }
        
	}

 	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}
	
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Only the key-down half of a back press exits; the event still goes on to
			// super.onKeyDown.
			this.exitActivity();
		}

		return super.onKeyDown(keyCode, event);

	}
 
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes are reported to TCAgent so that it can track page sessions.
		TCAgent.onPause(this);
	}
	
 	@Override
	public void onResume() {
  		super.onResume();
 		TCAgent.onResume(this);
 		// 我的专区配置修改后刷新
  		if(PreferenceHelper.getInstance(this).getString("myzonesRefreshing").equals("1")){
  			 // The flag is reset to "0" only in onCreate, so once another screen sets it to "1",
  			 // every resume reloads the list until the activity is recreated.
  			 downloadList.clear();
  			 downloadList.addAll(DownloadDao.listAllDownloads(this));
  			refreshAdapter();
   		}
 	}

}
