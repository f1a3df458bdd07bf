package com.zendetra.supers.booster.function.photo.model;

/**
 * One photo found by the duplicate scan, with its EXIF facts and grouping state. Two beans are
 * equal when their paths are equal, so a freshly loaded photo finds its stored row by indexOf.
 */
public class PhotoBean {
    private String path;
    private String photoTime;
    private long photoTimestamp;
    private int photoWidth;
    private int photoHeight;
    private long photoSize;
    private String flashInfo;
    private String orientation;
    private String whiteBalance;
    /**
     * Histogram group id: 0 while not grouped yet, -1 when nothing matched. It is stored.
     */
    private int rowIndex;
    /**
     * Time group from PhotoLoader; only lives during one scan and is not stored.
     */
    private int timeRowIndex;
    /**
     * Only held between the two passes of DuplicatePhotoManager.groupPhotos.
     */
    private double[][] histogram;

    public PhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public long getPhotoTimestamp() {
        return photoTimestamp;
    }

    public void setPhotoTimestamp(long photoTimestamp) {
        this.photoTimestamp = photoTimestamp;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public long getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(long photoSize) {
        this.photoSize = photoSize;
    }

    public String getFlashInfo() {
        return flashInfo;
    }

    public void setFlashInfo(String flashInfo) {
        this.flashInfo = flashInfo;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getTimeRowIndex() {
        return timeRowIndex;
    }

    public void setTimeRowIndex(int timeRowIndex) {
        this.timeRowIndex = timeRowIndex;
    }

    public double[][] getHistogram() {
        return histogram;
    }

    public void setHistogram(double[][] histogram) {
        this.histogram = histogram;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoBean && path != null && path.equals(((PhotoBean) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
