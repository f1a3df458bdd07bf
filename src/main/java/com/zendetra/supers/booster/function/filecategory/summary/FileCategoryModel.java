/*
 * Wraps a WhatsApp scan result from CleanManager and sorts its file groups into six display
 * categories: cache, image, video, music, document and backup. refreshPath or setCleanResult must
 * supply the result first. Each category getter and size getter reads cleanResult without a null
 * check; only getCategoryCount guards it. Each getter creates its WhatsAppItem once and reuses it.
 * On every call it gives that item a fresh file list and a new size, so callers holding the item
 * see the latest scan. getDisplayCategories returns only the image, video and music items.
 */
package com.zendetra.supers.booster.function.filecategory.summary;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp.WhatsAppItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 底层清理资料包装类 - 包含缓存，无用头像，图片，视频, 音频， 文档，备份
 */
public class FileCategoryModel extends CategoryItem {

    private WhatsAppItem cacheCategory;
    private WhatsAppItem imageCategory;
    private WhatsAppItem videoCategory;
    private WhatsAppItem musicCategory;
    private WhatsAppItem documentCategory;
    private WhatsAppItem backupCategory;
    private String path ;
    /**
     * Null until refreshPath or setCleanResult runs.
     */
    private WhatsAppCleaner.FileGroups cleanResult = null;
    public FileCategoryModel(int categoryId) {
        super(categoryId);
        setDisplayStyle(2);
    }

    /**
     * Only replaces cleanResult with CleanManager's current WhatsApp scan; the path field is left
     * unchanged.
     */
    public void refreshPath(Context context){
        setCleanResult(CleanManager.getInstance(context).getWhatsAppScan());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public WhatsAppCleaner.FileGroups getCleanResult() {
        return cleanResult;
    }

    public void setCleanResult(WhatsAppCleaner.FileGroups cleanResult) {
        this.cleanResult = cleanResult;
    }
    /**
     * Merges the cache and profile-picture groups into one item. For example, groups of 300 and
     * 200 bytes give a size of 500. A new list is built each call, so the group's own lists are
     * not handed to the item.
     */
    public WhatsAppItem getCacheCategory(){
        if (cacheCategory==null){
              cacheCategory = new WhatsAppItem(1, R.drawable.deep_clean_app_icon, R.string.common_deep_clean_cache);
        }
        ArrayList<File> files = new ArrayList<>();
        files.addAll(cleanResult.getCacheGroup().getFiles());
        files.addAll(cleanResult.getProfilePictureGroup().getFiles());
        cacheCategory.setFiles(files);
        long totalSize = cleanResult.getCacheGroup().getSize()+cleanResult.getProfilePictureGroup().getSize();
        cacheCategory.setSize(totalSize);
        return cacheCategory;
    }
    /**
     * Backed by the single image group, so its file list and size come straight from that group.
     */
    public WhatsAppItem getImageCategory(){
        if (imageCategory==null){
            imageCategory = new WhatsAppItem(2, R.drawable.deep_clean_img_icon, R.string.common_deep_clean_image);
        }
        ArrayList<File> files = new ArrayList<>();
        files.addAll(cleanResult.getImageGroup().getFiles());
        imageCategory.setFiles(files);
        imageCategory.setSize(cleanResult.getImageGroup().getSize());
        return imageCategory;
    }
    /**
     * Received and sent videos are combined; received files come first in the list.
     */
    public WhatsAppItem getVideoCategory(){
        if (videoCategory==null){
           videoCategory = new WhatsAppItem(3, R.drawable.deep_clean_video_icon, R.string.common_deep_clean_video);
        }
        ArrayList<File> files = new ArrayList<>();
        files.addAll(cleanResult.getVideoReceivedGroup().getFiles());
        files.addAll(cleanResult.getVideoSentGroup().getFiles());
        videoCategory.setFiles(files);
        long totalSize = cleanResult.getVideoReceivedGroup().getSize()+cleanResult.getVideoSentGroup().getSize();
        videoCategory.setSize(totalSize);
        return videoCategory;
    }
    /**
     * Sent audio files are listed before received ones, but the size is the sum of both groups
     * either way.
     */
    public WhatsAppItem getMusicCategory(){
        if (musicCategory==null){
           musicCategory = new WhatsAppItem(4, R.drawable.deep_clean_music_icon, R.string.common_deep_clean_music);
        }
        ArrayList<File> files = new ArrayList<>();
        files.addAll(cleanResult.getAudioSentGroup().getFiles());
        files.addAll(cleanResult.getAudioReceivedGroup().getFiles());
        musicCategory.setFiles(files);
        long totalSize = cleanResult.getAudioReceivedGroup().getSize()+cleanResult.getAudioSentGroup().getSize();
        musicCategory.setSize(totalSize);
        return musicCategory;
    }
    /**
     * Received documents are listed before sent ones, and the size adds both groups.
     */
    public WhatsAppItem getDocumentCategory(){
        if (documentCategory==null){
            documentCategory = new WhatsAppItem(5, R.drawable.deep_clean_doc_icon, R.string.common_deep_clean_document);
        }
        ArrayList<File> files = new ArrayList<>();
        files.addAll(cleanResult.getDocumentReceivedGroup().getFiles());
        files.addAll(cleanResult.getDocumentSentGroup().getFiles());
        documentCategory.setFiles(files);
        long totalSize = cleanResult.getDocumentReceivedGroup().getSize()+cleanResult.getDocumentSentGroup().getSize();
        documentCategory.setSize(totalSize);
        return documentCategory;
    }
    /**
     * Uses the same icon as the cache item.
     */
    public WhatsAppItem getBackupCategory(){
        if (backupCategory==null){
           backupCategory = new WhatsAppItem(6, R.drawable.deep_clean_app_icon, R.string.common_deep_clean_backup);
        }
        ArrayList<File> files = new ArrayList<>();
        files.addAll(cleanResult.getBackupGroup().getFiles());
        backupCategory.setFiles(files);
        long totalSize = cleanResult.getBackupGroup().getSize();
        backupCategory.setSize(totalSize);
        return backupCategory;
    }

    /**
     * @return 缓存大小
     */
    public long getCacheSize() {
        // Gives the same sum as getCacheCategory's size, without building or updating the item.
        return cleanResult.getCacheGroup().getSize()+cleanResult.getProfilePictureGroup().getSize();
    }
    public long getImageSize(){
        return cleanResult.getImageGroup().getSize();
    }
    public long getVideoSize(){
        return cleanResult.getVideoReceivedGroup().getSize()+cleanResult.getVideoSentGroup().getSize();
    }
    public long getMusicSize(){
        return cleanResult.getAudioReceivedGroup().getSize()+cleanResult.getAudioSentGroup().getSize();
    }
    public long getDocumentSize(){
        return cleanResult.getDocumentReceivedGroup().getSize()+cleanResult.getDocumentSentGroup().getSize();
    }
    public long getBackupSize(){
        return cleanResult.getBackupGroup().getSize();
    }

    /**
     * Counts the categories whose size is above zero, from 0 to 6. For example, an image size of
     * 10 and all other sizes 0 gives 1.
     */
    public int getCategoryCount() {
        int count = 0;

        // A missing result or a negative total size yields 0 before any size getter dereferences
        // cleanResult.
        if (cleanResult== null || cleanResult.getTotalSize()<0){
            return count;
        }
        if (getCacheSize() > 0){
            count += 1;
        }
        if (getImageSize()> 0){
            count += 1;
        }
        if (getMusicSize()>0 ){
            count += 1;
        }
        if (getVideoSize() > 0){
            count += 1;
        }
        if (getDocumentSize() >0){
            count += 1;
        }
        if (getBackupSize() > 0){
            count += 1;
        }

        return count;
    }

    public ArrayList<WhatsAppItem> getDisplayCategories() {
        return collectDisplayCategories();
    }

    private ArrayList<WhatsAppItem> collectDisplayCategories() {
        // Holds only image, video and music, in that order; the initial capacity of 3 matches
        // those three adds.
        ArrayList<WhatsAppItem> list = new ArrayList<>(3);

        list.add(getImageCategory());

        list.add(getVideoCategory());

        list.add(getMusicCategory());

        return list;
    }




}
