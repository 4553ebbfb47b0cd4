/*
 * Process-wide application object. onCreate queues seven startup requests through the shared
 * RequestManager, and each request is wrapped in a callback that is given this application. The
 * rest of the class holds state that screens share. newVersion, gameTypeNames and defaultZone are
 * package-private so that other classes in the package can assign them. Until something does,
 * their getters return false or null. currentZoneId and zonesChanged change only through their
 * setters.
 */
package com.pelrinor.shouyouhelper;

import android.app.Application;
import android.util.SparseArray;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.request.DeviceInfoRequest;
import com.pelrinor.shouyouhelper.request.InfoListRequest;
import com.pelrinor.shouyouhelper.request.PagedRequest;
import com.pelrinor.shouyouhelper.request.RecommendRequest;
import com.pelrinor.shouyouhelper.request.SearchRequest;
import com.pelrinor.shouyouhelper.request.TypedPagedRequest;
import com.pelrinor.shouyouhelper.request.UpdateRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.VersionUtil;

/**
 * 应用：启动时预取首页、搜索用的数据存入缓存，并保存各页面共用的状态
 */
public class ThisApplication extends Application {

	/**
	 * 有新版本（UpdateCacheRunnable 在工作线程里置为 true）
	 */
	volatile boolean newVersion;

	/**
	 * 游戏类型 id -> 名称
	 */
	SparseArray<String> gameTypeNames;

	/**
	 * 没有保存专区时用的默认专区（游戏列表第一个）
	 */
	DetailInfo defaultZone;

	/**
	 * 专区页要打开的专区（游戏）id
	 */
	private int currentZoneId;

	/**
	 * 专区有变化，专区页要重建；开始为 true，专区页才会建页
	 */
	private boolean zonesChanged = true;

	@Override
	public void onCreate() {
		super.onCreate();

		// Each add call only queues a request. Nothing here waits for a response or orders the
		// callbacks.
		RequestManager requestManager = RequestManager.getInstance(this);
		// 设备信息上报
		requestManager.add(new NoOpCallback(this, new DeviceInfoRequest(this)));
		// 版本检查
		requestManager.add(new UpdateCallback(this, new UpdateRequest(this, VersionUtil.getVersionName(this))));
		// 游戏类型
		requestManager.add(new IdNameListCallback(this, new PagedRequest()));
		// 首页跑马灯、游戏、攻略
		requestManager.add(new BannerCallback(this, new TypedPagedRequest()));
		requestManager.add(new GameListPrefetchCallback(this, new SearchRequest()));
		requestManager.add(new ArticleCallback(this, new InfoListRequest().setType(0).setOrder("first")));
		// 热词
		requestManager.add(new HotwordCallback(this, new RecommendRequest()));
	}

	/**
	 * This may be read on the main thread while a worker thread writes. The field is volatile, so
	 * that write is visible here.
	 */
	public boolean hasNewVersion() {
		return newVersion;
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		newVersion = hasNewVersion;
	}

	/**
	 * This is null until some callback in the package assigns gameTypeNames.
	 */
	public SparseArray<String> getGameTypeNames() {
		return gameTypeNames;
	}

	/**
	 * This is null until something in the package assigns defaultZone, so callers must handle
	 * null.
	 */
	public DetailInfo getDefaultZone() {
		return defaultZone;
	}

	/**
	 * This is 0 until setCurrentZoneId is first called.
	 */
	public int getCurrentZoneId() {
		return currentZoneId;
	}

	public void setCurrentZoneId(int currentZoneId) {
		this.currentZoneId = currentZoneId;
	}

	public boolean isZonesChanged() {
		return zonesChanged;
	}

	/**
	 * A screen that rebuilds from the zones is expected to reset this to false after rebuilding,
	 * or it will rebuild again.
	 */
	public void setZonesChanged(boolean zonesChanged) {
		this.zonesChanged = zonesChanged;
	}
}
