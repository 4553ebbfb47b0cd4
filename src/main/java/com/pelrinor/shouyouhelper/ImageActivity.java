/*
 * Image gallery for one article. onCreate reads the URL array, the start position and the
 * serialized article from the intent, and fills a ViewPager through ImagePagerAdapter, whose taps
 * go to an ImageActionListener. The page indicator is set once here and afterwards by the
 * page-change listener. The favourite checkbox and the share button each get a listener built from
 * the article's fields. toggleBars shows or hides the title bar and the bottom menu together.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.tendcloud.tenddata.TCAgent;

/**
 * 图集浏览页面
 */
public class ImageActivity extends AppCompatActivity {

    View titleBar;
    View imageMenu;

    /**
     * 显示或隐藏标题栏和底部菜单
     */
    void toggleBars() {
        // Both bars take the state opposite to the title bar's: a visible title bar makes both
        // GONE, and a hidden one makes both VISIBLE.
        int visibility = titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        titleBar.setVisibility(visibility);
        imageMenu.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        Intent intent = getIntent();
        // urls and article have no fallback: the code below dereferences both. position defaults
        // to 0.
        String[] urls = intent.getStringArrayExtra("urls");
        int position = intent.getIntExtra("position", 0);
        GameInfo article = (GameInfo) intent.getSerializableExtra("article");

        titleBar = findViewById(R.id.titleBarView);
        imageMenu = findViewById(R.id.imageMenu);
        ((TextView) findViewById(R.id.titleBarTextView)).setText(article.getName());
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new ImageBackClickListener(this));

        TextView pageIndicator = (TextView) findViewById(R.id.pageIndicatorTextView);
        ViewPager viewPager = (ViewPager) findViewById(R.id.imageViewPager);
        viewPager.setAdapter(new ImagePagerAdapter(this, urls, new ImageActionListener(this)));
        // position is zero-based, so with 5 URLs and position 2 the indicator reads 3/5.
        viewPager.setCurrentItem(position);
        // 初始页不触发 onPageSelected，页码在此设置
        pageIndicator.setText((position + 1) + "/" + urls.length);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this, pageIndicator, urls));

        // 收藏
        CheckBox collectionCheckBox = (CheckBox) findViewById(R.id.collectionCheckBox);
        // The checked state is set from the stored record, looked up by id string and type "文章",
        // before the change listener is attached, so this setChecked call does not trigger it.
        collectionCheckBox.setChecked(MyZoneDao.isZoneExists(this, article.getId() + "", "文章"));
        collectionCheckBox.setOnCheckedChangeListener(new ImageFavoriteCheckListener(this, article,
                article.getId(), article.getName(), article.getSummary()));

        // 分享
        String url = "http://news.portal.example/newscs_" + article.getId() + ".html";
        // The share listener gets a page address built from the article id, together with the
        // article's name and summary.
        findViewById(R.id.shareImageView).setOnClickListener(
                new ImageShareClickListener(this, url, article.getName(), article.getSummary()));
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
