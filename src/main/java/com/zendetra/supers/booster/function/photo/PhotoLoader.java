package com.zendetra.supers.booster.function.photo;

import android.annotation.SuppressLint;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Walks the search paths for JPEG and PNG files that have an EXIF date, sorts them by that date
 * and keeps only photos within five minutes of a neighbour.
 */
public class PhotoLoader {

    /**
     * 照片搜索路径
     */
    public static List<String> searchPaths = new PhotoDirectoryList();

    /**
     * Used only to skip dot-prefixed entries when listing directories.
     */
    private static HiddenFileFilter exifFilter = new HiddenFileFilter();

    private static TimestampComparator timeComparator = new TimestampComparator();
    /**
     * The pattern follows the EXIF DateTime layout, with colons in the date part. SimpleDateFormat
     * is not thread-safe, and this one instance is shared.
     */
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    /**
     * Scans the local file system for photos using the listed search paths.
     *
     * @return A list of found photos.
     */
    public static List<PhotoBean> loadPhotos(long lastScanDate) {
        // lastScanDate filters by file modification time, not by the EXIF date.
        List<PhotoBean> photoList = new ArrayList<PhotoBean>();
        // Set when any search path exists. If none does, -1 is stored instead of a count, which
        // tells "no storage" apart from "0 photos".
        boolean isPhoneExist = false;
        for(int position = 0; position < searchPaths.size(); position++) {
            Loger.d("liming " + "PhotoBeanHelper","搜索该路径下的照片 ： " + searchPaths.get(position));
            if(FileUtil.isFileExist(searchPaths.get(position))){
                isPhoneExist = true;
            }
            collectPhotos(searchPaths.get(position), photoList, lastScanDate);
        }
        if(isPhoneExist){
            // This count is taken before time grouping removes isolated photos.
            AppComponents.getInstance().getSettingsCache().putInt("key_duplicate_photo_all_photo_size",photoList.size());
        }else{
            AppComponents.getInstance().getSettingsCache().putInt("key_duplicate_photo_all_photo_size",-1);
        }
        // assignGroupsByTime depends on timestamp order.
        Collections.sort(photoList, timeComparator);
        assignGroupsByTime(photoList);

        return photoList;
    }

    /**
     * Recursive walk. An exception or Error ends only the current call, and the caller moves on to
     * the next entry.
     */
    @SuppressLint("DefaultLocale")
    private static void collectPhotos(String path, List<PhotoBean> photos, long lastScanDate){
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File target = new File(path);
            if(target.isDirectory()) {
                // list returns null on an I/O error; the resulting exception is caught below and
                // this directory is skipped.
                String fileList[] = target.list(exifFilter);
                for(int i = 0; i < fileList.length; i++) {
                    collectPhotos(path + "/" + fileList[i], photos, lastScanDate);
                }
            } else if(target.isFile()) {
                String fileExt = FileUtil.getExtension(target.getName()).toLowerCase();
                // Extensions are matched case-insensitively. Using >= means a file modified
                // exactly at the last scan time is picked up again.
                if ((fileExt.equals("jpg") || fileExt.equals("jpeg") || fileExt.equals("png")) && (target.lastModified() >= lastScanDate)) {

                    // 读取图片的EXIF信息
                    ExifInterface exif = new ExifInterface(path);
                    // Skip any photos that cannot be matched to a date
                    String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
                    // Photos without an EXIF DateTime are skipped entirely.
                    if (!TextUtils.isEmpty(date)) {
                        // An unparsable date throws ParseException, which is caught below, and the
                        // photo is skipped.
                        long timestamp = parseTimestamp(date);
                        PhotoBean photoBean = new PhotoBean(path);
                        photoBean.setPhotoTime(date); // 这是图片的拍摄时间。
                        photoBean.setPhotoTimestamp(timestamp);
                        String tempString = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                        if (tempString != null) {
                            // A missing tag leaves the bean's default; non-numeric text throws and
                            // skips the photo.
                            photoBean.setPhotoWidth(Integer.valueOf(tempString));
                        }
                        tempString = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
                        if (tempString != null) {
                            photoBean.setPhotoHeight(Integer.valueOf(tempString));
                        }
                        photoBean.setPhotoSize(target.length());
                        photoBean.setFlashInfo(exif.getAttribute(ExifInterface.TAG_FLASH));
                        photoBean.setOrientation(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                        photoBean.setWhiteBalance(exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
                        photos.add(photoBean);
                        Loger.d("liming " + "PhotoBeanHelper",photoBean.getPath() + "  " + target.lastModified() + " " + photoBean.getPhotoTimestamp());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse a date string and return it's time in milliseconds from epoch.
     *
     * @param date A formatted date string.
     * @return Milliseconds epoch time.
     * @throws ParseException Thrown if the given string is invalid.
     */
    public static long parseTimestamp(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }

    /**
     * Group photos together that where taken around the same time.
     * Photos without a close neighbour are removed from the list.
     * <p>
     * NOTE The list of photos should already be ordered by time stamp.
     *
     * @param photos The list of photos to set groups against.
     */
    private static void assignGroupsByTime(List<PhotoBean> photos) {

        // A photo joins the previous photo's group when it was taken under 300000 ms (5 minutes)
        // after it, so a chain can span longer. For times of 0, 4 and 8 minutes all three share
        // one group; for times of 0, 2 and 9 minutes, the 9-minute photo is removed.
        List<Integer> delList = new ArrayList<Integer>(); // 按照时间顺序保存被剔除的照片
        int size = photos.size();
        int groupIndex = 0;
        // Loop going each way to find the nearest photos
        for(int curPos = 0, nextPos, backPos;
            curPos < size;
            ++curPos)
        {
            nextPos = curPos + 1;
            backPos = curPos - 1;
            PhotoBean photoBean = photos.get(curPos);
            // Join the previous photo's group if it is close enough
            if(backPos >= 0) {
                PhotoBean prevPhoto = photos.get(backPos);
                // Make sure this photo is taken within the group threshold
                if(photoBean.getPhotoTimestamp() - prevPhoto.getPhotoTimestamp()
                        < 300000L) {
                    photoBean.setTimeRowIndex(prevPhoto.getTimeRowIndex());
                    continue;
                }
            }

            // Otherwise start a new group with the next photo if it is close enough
            if(nextPos < size) {
                PhotoBean nextPhoto = photos.get(nextPos);
                if (nextPhoto.getPhotoTimestamp() - photoBean.getPhotoTimestamp()
                        < 300000L) {
                    // Skips the next photo, since it was just given this group.
                    curPos++;
                    groupIndex++;
                    photoBean.setTimeRowIndex(groupIndex);
                    nextPhoto.setTimeRowIndex(groupIndex);
                    continue;
                }
            }
            delList.add(curPos);
        }

        // Removing from the end keeps the earlier stored positions valid. delPos is an int, so
        // remove works by position, not by object.
        for (int i = delList.size() - 1; i >= 0; i--) {
            int delPos = delList.get(i);
            photos.remove(delPos);
        }
    }

}
