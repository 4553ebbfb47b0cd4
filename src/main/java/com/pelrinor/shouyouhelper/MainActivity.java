/*
 * Hosts the main screen. A ViewPager filled by MainPagerAdapter gets a page-change listener, and
 * the bottom RadioGroup gets a checked-change listener. Each time the activity is created, an
 * update check is queued with the current version name. The page at adapter index 2 is held as
 * searchPage, so the back key can call its selectPage while the menu is hidden. setMenuVisible
 * keeps showMenu and the RadioGroup's visibility in step, and onBackPressed reads that flag.
 */
package com.pelrinor.shouyouhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.pelrinor.shouyouhelper.request.UpdateRequest;
import com.pelrinor.shouyouhelper.util.RequestManager;
import com.pelrinor.shouyouhelper.util.VersionUtil;

/**
 * 主界面：底部菜单 + 四个页面（精华、攻略、搜索、用户）
 */
public class MainActivity extends AppCompatActivity {

    RadioGroup menuGroup;
    ViewPager contentPager;

    /**
     * 搜索页，唯一实现 PageSelectListener 的页面
     */
    PageSelectListener searchPage;

    /**
     * 底部菜单是否显示；搜索面板打开时隐藏
     */
    boolean showMenu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        menuGroup = (RadioGroup) findViewById(R.id.menuGroup);
        contentPager = (ViewPager) findViewById(R.id.contentPager);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // On a fresh start, adapter index 2 is cast to PageSelectListener, so that item must
        // implement it or this cast throws.
        if (searchPage == null) { // 重建时已由 onAttachFragment 指向恢复的搜索页
            searchPage = (PageSelectListener) pagerAdapter.getItem(2);
        }

        menuGroup.setOnCheckedChangeListener(new MenuCheckedListener(this));
        // 再点一次搜索按钮回到游戏列表
        findViewById(R.id.searchMenuButton).setOnClickListener(new HomeClickListener(this));

        // 检查新版本
        RequestManager.getInstance(this).add(new UpdateCheckCallback(this,
                new UpdateRequest(this, VersionUtil.getVersionName(this))));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // 重建时 ViewPager 用系统恢复的页面，不再用适配器新建的
        if (fragment instanceof PageSelectListener) {
            // Each attached fragment that implements PageSelectListener replaces the reference, so
            // the last one attached is kept.
            searchPage = (PageSelectListener) fragment;
        }
    }

    public void setMenuVisible(boolean visible) {
        showMenu = visible;
        menuGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // 搜索面板打开时，返回键先退回热词，再关闭面板
        if (!showMenu && searchPage != null) {
            // With the menu hidden but searchPage null, control goes to the default back handling
            // instead.
            searchPage.selectPage(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 游戏详情或我的专区选定了专区（app.setCurrentZoneId），转到攻略页打开它
        if (requestCode == 6637 && resultCode == RESULT_OK) {
            // Passing false makes the jump to index 1 without the scroll animation.
            contentPager.setCurrentItem(1, false);
        }
    }
}
