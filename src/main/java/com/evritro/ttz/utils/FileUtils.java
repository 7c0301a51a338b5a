package com.evritro.ttz.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 创建文件夹（含上级目录），已存在时不做处理
     *
     * @param path 文件夹路径
     */
    public static void createDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
