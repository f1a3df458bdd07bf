/*
 * Holds the relative folder paths that FacebookDeepCleanManager appends to each storage root. The
 * constructor decrypts the raw resource dc1 with AesDecryptor, decodes it as UTF-8 and reads
 * eleven keys from the resulting JSON. Any exception is printed and swallowed, and since each
 * assignment comes after the parse, a failure leaves every getter returning null.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.deep.AesDecryptor;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class FacebookPathConfig {
    private String fbStickersPath;
    private String mgStickersPath;



    private String fbTempPath;
    private String mgTempPath;



    private String locationPath;

    private String picPath;
    private String picEditPath;
    private String picSavePath;

    private String picReceivePath;
    private String videoReceivePath;
    private String videoSentPath;
    private AesDecryptor decryptor;

    public FacebookPathConfig() {
        try {
            // initDecryptor must run first, because loadPaths uses the decryptor it prepares.
            initDecryptor();
            loadPaths();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDecryptor() throws Exception {
        decryptor = AesDecryptor.getInstance();
        decryptor.setKey(null);
    }

    private void loadPaths() throws Exception {
        byte[] configData = FileUtil.getByteDataFromRaw(BCleanerApplication.getAppContext(), R.raw.dc1);
        byte[] decryptedData = decryptor.decrypt(configData);
        String json = bytesToString(decryptedData);
        JSONObject config = new JSONObject(json);
        // optString returns an empty string for a missing key, so an absent entry makes the
        // manager scan the storage root itself.
        fbStickersPath = config.optString("KEY_PATH_FB_STICKERS");
        mgStickersPath = config.optString("KEY_PATH_MG_STICKERS");
        fbTempPath = config.optString("KEY_PATH_FB_TEMP");
        mgTempPath = config.optString("KEY_PATH_MG_TEMP");
        locationPath = config.optString("KEY_PATH_LOCATION");
        picPath = config.optString("KEY_PATH_PIC");
        picEditPath = config.optString("KEY_PATH_PIC_EDIT");
        picSavePath = config.optString("KEY_PATH_PIC_SAVE");
        picReceivePath = config.optString("KEY_PATH_PIC_RECEIVE");
        videoReceivePath = config.optString("KEY_PATH_VIDEO_RECEIVE");
        videoSentPath = config.optString("KEY_PATH_VIDEO_SENT");
    }

    private String bytesToString(byte[] bytes) {
        String content;
        try {

            // UTF-8 is always supported in Java, so the fallback is not expected to happen. If it
            // did, JSONObject would reject the empty string and the constructor's catch would take
            // over.
            content = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    public String getFbStickersPath() {
        return fbStickersPath;
    }

    public String getMgStickersPath() {
        return mgStickersPath;
    }

    public String getFbTempPath() {
        return fbTempPath;
    }

    public String getMgTempPath() {
        return mgTempPath;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPicEditPath() {
        return picEditPath;
    }

    public String getPicSavePath() {
        return picSavePath;
    }

    public String getPicReceivePath() {
        return picReceivePath;
    }

    public String getVideoReceivePath() {
        return videoReceivePath;
    }

    public String getVideoSentPath() {
        return videoSentPath;
    }
}
