/*
 * Shows one article in a WebView and lets the reader collect, share and comment on it. onCreate
 * reads a serialized GameInfo from the "article" extra, loads the page for its id, and hands this
 * activity to helper listeners for the JavaScript bridge, page loading, the collection checkbox,
 * sharing and the comment box. Those helpers work through the package-visible fields such as
 * replyId, isSending and the cached login identity. sendComment relies on cipherKey and userName,
 * which only loadLoginState fills in, so loadLoginState must run first.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.request.CommentRequest;
import com.pelrinor.shouyouhelper.util.AccountCipher;
import com.pelrinor.shouyouhelper.util.AesEncryptor;
import com.pelrinor.shouyouhelper.util.DeviceId;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.util.PreferenceHelper;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleActivity extends AppCompatActivity {
	WebView webView;
	int articleId;
	String draft;
	int replyId;
	EditText commentInput;
	View applyButton;
	
	InputMethodManager inputMethodManager;
	
	String userName;
	String nickName;
	String iconUrl;
	boolean isSending;
	
	SparseArray<String> drafts = new SparseArray<String>();
	com.google.gson.Gson gson = new com.google.gson.Gson();

	PreferenceHelper preferences;
	private String cipherKey;
	
	/**
	 * Builds a CommentRequest from the cached key, the user name, the article id and the current
	 * replyId. It wraps the request, with the typed text, in ArticleCommentCallback and queues it
	 * on the shared RequestManager, so the outcome is handled by the callback rather than returned
	 * here.
	 */
	void sendComment(String content) {
		CommentRequest request = new CommentRequest(cipherKey, userName, articleId, replyId, content);
		ArticleCommentCallback callback = new ArticleCommentCallback(this, request, content);
		RequestManager.getInstance(this).add(callback);
	}
	
	/**
	 * Deletes every slash, colon, asterisk, question mark, angle bracket, pipe, quote, tab,
	 * newline and backslash, so a:b/"c" becomes abc; an empty string stays empty.
	 */
	final String stripUnsafeChars(String string) {
		Pattern p = Pattern.compile("[/:*?<>|\"\'\t\n\\\\]");
        Matcher m = p.matcher(string);
        return m.replaceAll("");
	}
	
	/**
	 * Uses the platform action bar height, else the support one, else 0; the back arrow closes
	 * through ArticleCloseListener.
	 */
	private void setupTitleBar(String string) {
		int mActionBarSize = 0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
		    mActionBarSize = TypedValue.complexToDimensionPixelSize(
		            tv.data, getResources().getDisplayMetrics());
		} else if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			mActionBarSize = TypedValue.complexToDimensionPixelSize(
		            tv.data, getResources().getDisplayMetrics());
		}
		findViewById(R.id.titleBarView).getLayoutParams().height = mActionBarSize;
		((TextView) findViewById(R.id.titleBarTextView)).setText(string);
		View backImageView = findViewById(R.id.backImageView);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(new ArticleCloseListener(ArticleActivity.this));
	}
	
	/**
	 * Decodes the stored login at most once: if userName is already set, it returns true at once.
	 * Otherwise a missing "user" preference means logged out. If the preference is present, the
	 * device's unique id is the AES key for user, nickname and icon, and it stays in cipherKey for
	 * sendComment.
	 */
	final boolean loadLoginState() {
		if (userName == null) {
			String user = preferences.getString("user");
			if (user == null) {
				return false;
			}
			
			AccountCipher accountCipher = new AesEncryptor();
			cipherKey = DeviceId.getUniqueId(this);
			userName = accountCipher.decrypt(cipherKey, user);
			nickName = accountCipher.decrypt(cipherKey, preferences.getString("nickname"));
			iconUrl = accountCipher.decrypt(cipherKey, preferences.getString("icon"));
		}
		return true;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTransparentStatusBar() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4开始的版本才提供系统状态栏着色方法
            Window window = getWindow();
            if (WindowUtil.canTintStatusBar(window)) {
            	//透明状态栏
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(params);
            	
            	SystemBarTintManager tintManager = new SystemBarTintManager(ArticleActivity.this);
            	tintManager.setStatusBarTintEnabled(true);
            	tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
            }
    	}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		
		setTransparentStatusBar();
		setupTitleBar("文章详情");
		
		Intent intent = getIntent();
		// The caller must supply a GameInfo under "article"; without it entry is null and the next
		// line throws.
		GameInfo entry = (GameInfo) intent.getSerializableExtra("article");
		articleId = entry.getId();
		String title = entry.getName();
		String summary = entry.getSummary();
        
		com.tendcloud.tenddata.TCAgent.onEvent(this, "文章", title);
		
		preferences = PreferenceHelper.getInstance(this);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		webView = (WebView) findViewById(R.id.articleWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts can call into ArticleJsBridge as localService; on API levels above 10 the
		// searchBoxJavaBridge_ object is removed so page scripts cannot reach it.
		webView.addJavascriptInterface(new ArticleJsBridge(ArticleActivity.this), "localService");
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");  
		}
		webView.setWebViewClient(new ArticleWebViewClient(ArticleActivity.this));
		webView.setWebChromeClient(new WebChromeClient());
		
		// The page address depends only on the article id, e.g. id 42 loads newscs_42.html; the
		// same url is given to the share listener.
		String url = "http://news.portal.example/newscs_" + articleId + ".html";
		webView.loadUrl(url);
		
		View view = findViewById(R.id.articleMenu);
		view.setVisibility(View.VISIBLE);
		CheckBox collectionCheckBox = (CheckBox) view.findViewById(R.id.collectionCheckBox);
		// The box starts checked if MyZoneDao holds this id, as a string, under the article type.
		// It is set before its listener is attached, so the initial state triggers nothing.
		collectionCheckBox.setChecked(MyZoneDao.isZoneExists(ArticleActivity.this, articleId + "", "文章"));
		collectionCheckBox.setOnCheckedChangeListener(new ArticleFavCheckListener(ArticleActivity.this, entry, summary, title));
		
		view.findViewById(R.id.shareCheckBox).setOnClickListener(new ShareArticleListener(ArticleActivity.this, url, title, summary));
		
		commentInput = (EditText) findViewById(R.id.commentEditText);
		commentInput.addTextChangedListener(new ArticleTextWatcher(ArticleActivity.this));
		commentInput.setOnFocusChangeListener(new ArticleFocusListener(ArticleActivity.this));
		applyButton = findViewById(R.id.applyButton);
		applyButton.setOnClickListener(new ArticleSendClickListener(ArticleActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.tendcloud.tenddata.TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.tendcloud.tenddata.TCAgent.onResume(this);
	}
}
