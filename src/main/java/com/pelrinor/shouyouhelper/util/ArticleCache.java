/*
 * File-backed store of Serializable values under the app cache directory, with one file per key.
 * save writes to a temp file and then renames it over the target. load reads the target file back.
 * Both catch every exception: load then returns null, the same as for a missing file, and save
 * deletes the temp file.
 */
package com.pelrinor.shouyouhelper.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 服务器结果的本地缓存：每个 key 一个序列化文件，放在 getCacheDir()/article 下。
 */
public class ArticleCache {

    private static File file(Context context, String key) {
        File dir = new File(context.getCacheDir(), "article");
        // mkdirs runs on every call, so the directory exists again even after the cache directory
        // has been cleared.
        dir.mkdirs();
        return new File(dir, key);
    }

    public static void save(Context context, Serializable data, String key) {
        // 先写临时文件再改名，读的一方不会读到半个文件
        File target = file(context, key);
        File temp = null;
        try {
            // createTempFile needs a prefix of at least three characters. A shorter key throws
            // here and nothing is saved.
            temp = File.createTempFile(key, ".tmp", target.getParentFile());
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp));
            out.writeObject(data);
            out.close();
            temp.renameTo(target);
        } catch (Exception e) {
            if (temp != null) {
                temp.delete();
            }
        }
    }

    public static Serializable load(Context context, String key) {
        File target = file(context, key);
        if (!target.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(target));
            try {
                // The caller must cast to the concrete type. A stream that no longer deserializes
                // makes this method return null.
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
