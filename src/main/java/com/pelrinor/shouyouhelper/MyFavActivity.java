/*
 * Lists stored records of type "文章" in a SwipeListView whose rows reveal a delete area a quarter
 * of the screen wide when swiped. favorites is one list instance shared with FavAdapter, so
 * onResume refills it in place and refreshList only notifies the adapter. Assigning a new list to
 * the field would leave the adapter showing the old one.
 */
package com.pelrinor.shouyouhelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.util.MyZoneDao;
import com.pelrinor.shouyouhelper.view.SwipeListView;
import com.pelrinor.shouyouhelper.view.adapter.FavAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyFavActivity extends AppCompatActivity {

    List<DetailInfo> favorites = new ArrayList<DetailInfo>();
    SwipeListView listView;
    FavAdapter adapter;

    void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfav);

        ((TextView) findViewById(R.id.titleBarTextView)).setText("我的收藏");
        View backImageView = findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new MyFavBackListener(this));

        // 设置删除时滑动的距离：屏幕宽度的四分之一
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // For a 1080px-wide screen this is 270px. The same value goes to the list view and to the
        // adapter so the swipe distance and the delete area match.
        int width = metric.widthPixels / 4;
        listView = (SwipeListView) findViewById(R.id.listview);
        listView.setRightViewWidth(width);
        adapter = new FavAdapter(this, favorites, width);
        adapter.setListener(new MyFavDeleteListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyFavItemClickListener(this));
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
        // 从文章页返回时收藏可能已变化，每次重新读取（类型不是"我的专区"的记录）
        favorites.clear();
        favorites.addAll(MyZoneDao.listZones(this, "文章"));
        refreshList();
    }
}
