/*
 * Checks the download and my-zone tables through DownloadDao and MyZoneDao on the Robolectric
 * application context. One test adds a download from a parsed game detail and reads back its
 * running flag, status and save path. Another shows that a zone row is keyed by id and type
 * together. The third saves from four threads at once and counts what was stored.
 */
package com.pelrinor.shouyouhelper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.pelrinor.shouyouhelper.model.ArticleDetail;
import com.pelrinor.shouyouhelper.model.DetailInfo;
import com.pelrinor.shouyouhelper.request.GameDetailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 下载表和我的专区表的规则：running 的默认值、id+type 唯一、多线程同时使用。 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Robolectric's application context, passed to every DAO call.
     */
    Context context = RuntimeEnvironment.getApplication();

    static DetailInfo zone(int id, String type, String name) {
        DetailInfo info = new DetailInfo();
        info.setId(id);
        info.setType(type);
        info.setName(name);
        return info;
    }

    @Test
    public void newTaskIsQueuedAndNotRunning() {
        GameDetailResult game = new Gson().fromJson("{\"result\":1,\"host\":\"zone.example\",\"datas\":{\"id\":35,"
                + "\"name\":\"天天酷跑\",\"appname\":\"ttkp.apk\",\"dir\":\"/d/\"}}", GameDetailResult.class);
        DownloadDao.addDownloadTask(context, game, "http://zone.example/d/410_410.png");

        // 新任务没写 running：读出来是未在下载，并且在未完成的列表里等着开始
        List<ArticleDetail> unfinished = DownloadDao.listUnfinishedDownloads(context);
        // A task just added appears in the unfinished list with running false and status "1" until
        // updateRunning is called.
        assertEquals(1, unfinished.size());
        assertFalse(unfinished.get(0).isRunning());
        assertEquals("1", unfinished.get(0).getStatus());
        // The file name is Md5Hex.md5Gbk of the download URL plus ".apk", under a 6637Downloads
        // folder.
        assertTrue(unfinished.get(0).getSavePath().endsWith("/6637Downloads/" + Md5Hex.md5Gbk("http://zone.example/d/ttkp.apk") + ".apk"));
        // updateRunning finds the task by game id 35.
        DownloadDao.updateRunning(context, 35, true);
        assertTrue(DownloadDao.listAllDownloads(context).get(0).isRunning());
    }

    @Test
    public void zoneIsUniqueByIdAndType() {
        MyZoneDao.saveZone(context, zone(27, "我的专区", "梦幻西游手游"));
        // Saving the same id 27 and type again replaces the row: one zone remains, with the newer
        // name.
        MyZoneDao.saveZone(context, zone(27, "我的专区", "梦幻西游"));
        // The same id with a different type gets its own row.
        MyZoneDao.saveZone(context, zone(27, "文章", "一篇文章"));

        List<DetailInfo> zones = MyZoneDao.listZones(context, "我的专区");
        assertEquals(1, zones.size());
        assertEquals("梦幻西游", zones.get(0).getName());
        assertEquals("一篇文章", MyZoneDao.listZones(context, "文章").get(0).getName());

        // deleteZone takes the id as a String and removes only the row of the given type.
        MyZoneDao.deleteZone(context, "27", "我的专区");
        assertFalse(MyZoneDao.isZoneExists(context, "27", "我的专区"));
        assertTrue(MyZoneDao.isZoneExists(context, "27", "文章"));
    }

    @Test
    public void daosCanBeUsedFromSeveralThreadsAtOnce() throws Exception {
        List<Thread> threads = new ArrayList<Thread>();
        for (int t = 0; t < 4; t++) {
            // Bases 0, 100, 200 and 300 give each thread ids base to base + 24, so no two threads
            // write the same id.
            final int base = t * 100;
            threads.add(new Thread(() -> {
                for (int i = 0; i < 25; i++) {
                    // Even i gives "我的专区" and odd i gives "文章", which is 13 and 12 of each
                    // thread's 25 saves. Across four threads that makes 4 × 13 = 52 and 4 × 12 =
                    // 48.
                    MyZoneDao.saveZone(context, zone(base + i, i % 2 == 0 ? "我的专区" : "文章", "z" + (base + i)));
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(52, MyZoneDao.listZones(context, "我的专区").size());
        assertEquals(48, MyZoneDao.listZones(context, "文章").size());
        for (DetailInfo info : MyZoneDao.listZones(context, "我的专区")) {
            // Every name must still match its id, so no row was stored with another save's data.
            assertEquals("z" + info.getId(), info.getName());
        }
    }
}
