/*
 * Adds up and deletes the files under the internal and external cache directories. Both walks
 * recurse, and a file whose listFiles returns null counts as a leaf.
 */
package cn.com.elrotor.loginutil.setting;

import android.content.Context;

import java.io.File;

/**
 * Sizes and empties the app's caches.
 */
public final class DataCleanManager {
    private DataCleanManager() {
    }

    private static File[] cacheDirs(Context context) {
        // The external entry can be null, for example when shared storage is unavailable; both
        // walks skip it.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static long getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return size;
    }

    /**
     * The cache directories themselves are kept; only their contents are deleted.
     */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // A leaf adds its own length; a directory adds only the sizes of its contents.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a directory that is not empty.
        file.delete();
    }
}
