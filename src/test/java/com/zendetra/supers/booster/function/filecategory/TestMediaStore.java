package com.zendetra.supers.booster.function.filecategory;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media provider as the tests set it up: one table of files, which MediaStore's
 * images, video, audio and files URIs read by media type. Each row names a real file written under
 * the shadow external storage.
 */
public class TestMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    /** Mounts the shadow external storage and registers the provider under MediaStore's authority. */
    public static TestMediaStore install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, media_type INTEGER, title_key TEXT,"
                + " artist TEXT, album_id INTEGER, album_key TEXT, duration INTEGER)");
        return true;
    }

    /**
     * Writes a file of the given size under external storage and adds its row; mediaType is
     * MediaStore.Files.FileColumns' MEDIA_TYPE_* (0 for a plain file).
     */
    public File add(String relativePath, int size, int mediaType, String mimeType) throws IOException {
        return add(relativePath, new byte[size], mediaType, mimeType);
    }

    /** Writes a small PNG picture of one colour and adds it as an image row. */
    public File addPicture(String relativePath, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return add(relativePath, png.toByteArray(), 1, "image/png");
    }

    private File add(String relativePath, byte[] content, int mediaType, String mimeType) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return index(file, mediaType, mimeType);
    }

    /** Adds the row of a file already written. */
    public File index(File file, int mediaType, String mimeType) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", mimeType);
        values.put("media_type", mediaType);
        values.put("title_key", file.getName());
        values.put("artist", "artist");
        values.put("album_id", 1);
        values.put("album_key", "album");
        values.put("duration", 185000);
        db.insert("files", null, values);
        return file;
    }

    /** Rows left in the table for a path. */
    public int rows(File file) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM files WHERE _data=?", new String[]{file.getPath()});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private SQLiteQueryBuilder table(Uri uri) {
        String path = uri.getPath();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        if (path.endsWith("/images/media")) {
            builder.appendWhere("media_type=1");
        } else if (path.endsWith("/audio/media")) {
            builder.appendWhere("media_type=2");
        } else if (path.endsWith("/video/media")) {
            builder.appendWhere("media_type=3");
        } else if (!path.endsWith("/file")) {
            return null;
        }
        return builder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = table(uri);
        return builder == null ? null : builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = table(uri);
        return builder == null ? 0 : builder.delete(db, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
