package com.zendetra.supers.booster.function.photo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.database.DeleteRequest;
import com.zendetra.supers.booster.database.InsertRequest;
import com.zendetra.supers.booster.function.photo.model.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps scanned photos and their group ids in the duplicate_photo table of the app database.
 * The table is unique on path and replaces on conflict, so inserting a photo again updates it.
 */
public class PhotoDao {
    private static final String TABLE = "duplicate_photo";

    private final AppDataStore database;

    public PhotoDao(Context context, AppDataStore database) {
        this.database = database;
    }

    /**
     * All photos run in one transaction.
     */
    public void insertPhotos(List<PhotoBean> photos) {
        List<InsertRequest> requests = new ArrayList<InsertRequest>();
        for (PhotoBean photo : photos) {
            ContentValues values = new ContentValues();
            values.put("path", photo.getPath());
            values.put("photo_time", photo.getPhotoTime());
            values.put("photo_timestamp", photo.getPhotoTimestamp());
            values.put("photo_width", photo.getPhotoWidth());
            values.put("photo_height", photo.getPhotoHeight());
            values.put("photo_size", photo.getPhotoSize());
            values.put("flash", photo.getFlashInfo());
            values.put("orientation", photo.getOrientation());
            values.put("white_balance", photo.getWhiteBalance());
            values.put("row_index", photo.getRowIndex());
            requests.add(new InsertRequest(TABLE, values));
        }
        if (!requests.isEmpty()) {
            database.runOperationList(requests);
        }
    }

    /**
     * sortBy is one of this table's column names, given by the callers, never user text.
     */
    public List<PhotoBean> queryPhotos(String sortBy, boolean ascending) {
        List<PhotoBean> photos = new ArrayList<PhotoBean>();
        Cursor cursor = database.query(TABLE, null, null, null, sortBy + (ascending ? " ASC" : " DESC"));
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                PhotoBean photo = new PhotoBean(cursor.getString(cursor.getColumnIndex("path")));
                photo.setPhotoTime(cursor.getString(cursor.getColumnIndex("photo_time")));
                photo.setPhotoTimestamp(cursor.getLong(cursor.getColumnIndex("photo_timestamp")));
                photo.setPhotoWidth(cursor.getInt(cursor.getColumnIndex("photo_width")));
                photo.setPhotoHeight(cursor.getInt(cursor.getColumnIndex("photo_height")));
                photo.setPhotoSize(cursor.getLong(cursor.getColumnIndex("photo_size")));
                photo.setFlashInfo(cursor.getString(cursor.getColumnIndex("flash")));
                photo.setOrientation(cursor.getString(cursor.getColumnIndex("orientation")));
                photo.setWhiteBalance(cursor.getString(cursor.getColumnIndex("white_balance")));
                photo.setRowIndex(cursor.getInt(cursor.getColumnIndex("row_index")));
                photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    public void deletePhotos(List<PhotoBean> photos) {
        List<DeleteRequest> requests = new ArrayList<DeleteRequest>();
        for (PhotoBean photo : photos) {
            requests.add(new DeleteRequest(TABLE, "path=?", new String[]{photo.getPath()}));
        }
        if (!requests.isEmpty()) {
            database.runBatch(requests);
        }
    }
}
