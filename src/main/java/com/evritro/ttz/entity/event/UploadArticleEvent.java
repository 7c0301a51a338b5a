/*
 * Holds an upload flag that defaults to false; it is package-private and has no accessors.
 */
package com.evritro.ttz.entity.event;

/**
 * 列表顶部 上传头条或分享文章的显示
 */
public class UploadArticleEvent {

    boolean isUpload;
}
