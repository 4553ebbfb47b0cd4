/*
 * Shows one game's details: its name, icon and summary come from intent extras, and the rest is
 * requested with GameDetailRequest. onCreate reads the extras and shows the icon through Picasso.
 * It wires the download button and the add button, then sets up a horizontal snapshot list. The
 * add button's listener is given whether the game is already in the "我的专区" zone, along with the
 * game's id, name, icon and summary. loadDetails sends the request through RequestManager to
 * GameDetailCallback. updateAddButton switches the button to its "进入专区" state.
 */
package com.pelrinor.shouyouhelper;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.pelrinor.shouyouhelper.request.GameDetailResult;
import com.pelrinor.shouyouhelper.request.GameDetailRequest;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.WindowUtil;
import com.pelrinor.shouyouhelper.view.GameSnapshotGrid;

public class GameActivity extends AppCompatActivity {

	TextView infoView;
	Button downloadButton;
 	GameSnapshotGrid snapshotGrid;
	private Button addButton;
	/**
	 * Detail data shared with the callbacks and listeners that receive this activity.
	 */
	GameDetailResult gameInfo;
	 
 	/**
 	 * The game id is set on this query in onCreate before loadDetails sends it.
 	 */
 	private GameDetailRequest gameQuery = new GameDetailRequest();
  
	private void setupTitleBar(String title) {
		int actionBarHeight = 0;

		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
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
		backImageView.setOnClickListener(new GameBackClickListener(this));
	}
	
	
 
	private void loadDetails() {
 		   // Queued through RequestManager; the reply is handled by GameDetailCallback, not here.
 		   RequestManager.getInstance(this).add(
				   new GameDetailCallback(this, gameQuery)); 

	}
	
	final void updateAddButton() {
		// Change button icon
		Drawable defaultDrawable = getResources().getDrawable(
				R.drawable.inner_drawable_forward);
		// The bounds of the button's current left drawable are copied, so the new icon keeps the
		// same size; this needs the button to already have a left drawable.
		defaultDrawable
				.setBounds(addButton.getCompoundDrawables()[0].getBounds());		 
		addButton.setCompoundDrawables(defaultDrawable,
				null, null, null); 

		// The text change goes with the icon change above, so the button shows the "enter zone"
		// state.
		addButton.setText("进入专区");
 
 	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setStatusBarTint() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}

		final Window window = getWindow();

		if (!WindowUtil.canTintStatusBar(window)) {
			return;
		}

		WindowManager.LayoutParams attributes = window.getAttributes();

		attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		window.setAttributes(attributes);

		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintColor(Color.parseColor("#F6F6F7"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		setStatusBarTint();

		setupTitleBar("游戏详情");

		// A missing "gameId" extra gives 0, and that 0 is both requested and checked against the
		// zone store.
		int gameId = getIntent().getIntExtra("gameId",
				0);
   		gameQuery.setGame(gameId);

	   String gameName = getIntent().getStringExtra("gameName");
		TextView gameNameTextView = (TextView) findViewById(R.id.gameNameTextView);
		gameNameTextView.setText(gameName);
		
   		String gameIcon = getIntent().getStringExtra("gameIcon");
		ImageView gameImageView = (ImageView) findViewById(R.id.gameImageView);
		// The placeholder is shown until the icon URL loads; fit() scales the image to the
		// ImageView's size.
		com.squareup.picasso.Picasso.with(this).load(gameIcon)
				.placeholder(R.mipmap.game_details_default).fit()
				.into(gameImageView);
		
		infoView = (TextView) findViewById(R.id.infoTextView);
 
	   String gameSummary = getIntent().getStringExtra("gameSummary");

		downloadButton = (Button) findViewById(R.id.downloadButton);
 		//下载跳转		
		downloadButton
				.setOnClickListener(new GameDownloadClickListener(this, gameIcon));

		// Set listener for add button
		boolean isInMyZone = MyZoneDao.isZoneExists(this,
				String.valueOf(gameId), "我的专区");
		addButton = (Button) findViewById(R.id.addButton);
		// The listener is given the membership result as it stood when this screen opened, along
		// with everything needed to add the game to a zone.
		addButton.setOnClickListener(new GameFavoriteClickListener(this, isInMyZone,
				gameId, gameName, gameIcon, gameSummary));
 		snapshotGrid = (GameSnapshotGrid) findViewById(R.id.recyclerView);
		// Fixed size tells the RecyclerView that its own size does not depend on its contents, so
		// adapter updates skip a full relayout.
		snapshotGrid.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// Horizontal orientation lays the snapshots out in one scrolling row.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		snapshotGrid.setLayoutManager(linearLayoutManager); 
		loadDetails();
		if (isInMyZone) {
			// A short 10 ms delay runs GameLoadTask after onCreate returns, and only for games
			// that are already in the zone.
			new Handler().postDelayed(new GameLoadTask(this), 10);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
