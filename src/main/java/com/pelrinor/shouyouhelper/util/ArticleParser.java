package com.pelrinor.shouyouhelper.util;

import android.text.TextUtils;

import com.pelrinor.shouyouhelper.model.AppItem;
import com.pelrinor.shouyouhelper.model.GameInfo;
import com.pelrinor.shouyouhelper.model.ItemInfo;
import com.pelrinor.shouyouhelper.request.ArticleListResult;
import com.pelrinor.shouyouhelper.request.BannerResult;
import com.pelrinor.shouyouhelper.request.InfoListResult;
import com.pelrinor.shouyouhelper.request.NameListResult;

import java.util.ArrayList;

/**
 * 把服务器返回的结果转成列表用的数据对象。
 */
public class ArticleParser {

    /**
     * 资讯列表：name=标题，icon=摘要，url=图片地址，size=发布时间(毫秒)，selected=热门，enabled=图集
     */
    public static ArrayList<GameInfo> parse(InfoListResult result) {
        ArrayList<GameInfo> list = new ArrayList<GameInfo>();
        for (int i = 0; i < result.getDataSize(); i++) {
            GameInfo info = new GameInfo();
            info.setId(result.getId(i));
            info.setName(result.getTitle(i));
            info.setSummary(result.getSummary(i));
            String img = result.getImgUrl(i);
            info.setImageUrl(TextUtils.isEmpty(img) ? null : "http://" + result.getHost() + img);
            info.setTime(result.getDate(i));
            // Only a hot value of exactly 1 counts as hot. Any other value gives false.
            info.setHot(result.getHot(i) == 1);
            // Only info type 3 marks the entry as an image set.
            info.setImageSet(result.getInfoType(i) == 3);
            info.setStatus(0);
            list.add(info);
        }
        return list;
    }

    /**
     * 广告位：title=图片地址，subtitle=标题，icon=摘要
     */
    public static ArrayList<ItemInfo> parse(BannerResult result) {
        ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
        for (int i = 0; i < result.getDataSize(); i++) {
            ItemInfo item = new ItemInfo();
            item.setId(result.getId(i));
            // There is no empty check here, so an empty path yields a URL made of the host alone.
            item.setImageUrl("http://" + result.getHost() + result.getImgUrl(i));
            item.setTitle(result.getTitle(i));
            item.setSummary(result.getSummary(i));
            list.add(item);
        }
        return list;
    }

    /**
     * 游戏列表：title=游戏名，url=简介，version=图标地址（游戏目录下的 410_410.png）
     */
    public static ArrayList<AppItem> parse(ArticleListResult result) {
        ArrayList<AppItem> list = new ArrayList<AppItem>();
        for (int i = 0; i < result.getDataSize(); i++) {
            AppItem item = new AppItem();
            item.setId(result.getId(i));
            item.setTitle(result.getName(i));
            String summary = result.getSubSummary(i);
            // Falls back to the main summary when the sub-summary is null or empty.
            item.setSummary(TextUtils.isEmpty(summary) ? result.getSummary(i) : summary);
            // The file name is appended directly after getDir. For example, dir "/g/1/" gives a
            // path ending in /g/1/410_410.png.
            item.setIconUrl("http://" + result.getHost() + result.getDir(i) + "410_410.png");
            list.add(item);
        }
        return list;
    }

    /**
     * Keeps only the names, in result order.
     */
    public static ArrayList<String> parseNames(NameListResult result) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < result.getDataSize(); i++) {
            list.add(result.getName(i));
        }
        return list;
    }
}
