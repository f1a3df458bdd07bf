/*
 * Holds the relative folder paths that the cleaner appends to each storage root. The constructor
 * takes the shared RawDataDecoder instance, decodes a bundled raw resource with it, reads the
 * result as UTF-8 JSON and copies ten string entries into fields. The getters return those fields
 * unchanged. Any failure is printed and swallowed, so a field not yet assigned stays null, and a
 * missing key gives whatever optString returns for an absent entry.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.deep.RawDataDecoder;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * <p>
 * Description: 负责装载 WhatsApp 目录配置
 */
public class WhatsAppPaths {
    private String cachePath;
    private String profilePicturePath;
    private String imagePath;
    private String videoReceivePath;
    private String videoSentPath;
    private String audioReceivePath;
    private String audioSentPath;
    private String documentReceivePath;
    private String documentSentPath;
    private String backupsPath;

    /**
     * Set in loadConfig and used by parseConfig, which relies on loadConfig having run first.
     */
    private RawDataDecoder paths;

    public WhatsAppPaths() {
        // Both steps share one try block, so a failure in loadConfig skips parseConfig entirely.
        try {
            loadConfig();
            parseConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 WhatsApp 缓存路径
     *
     * @return WhatsApp 缓存路径
     */
    public String getCachePath() {
        return cachePath;
    }

    /**
     * 获取 WhatsApp 头像缓存路径
     */
    public String getProfilePicturePath() {
        return profilePicturePath;
    }

    /**
     * Like every getter here, this returns the value parsed once in the constructor; nothing
     * checks whether the path exists.
     */
    public String getImagePath() {
        return imagePath;
    }

    public String getVideoReceivePath() {
        return videoReceivePath;
    }

    public String getVideoSentPath() {
        return videoSentPath;
    }

    public String getAudioReceivePath() {
        return audioReceivePath;
    }

    public String getAudioSentPath() {
        return audioSentPath;
    }

    public String getDocumentReceivePath() {
        return documentReceivePath;
    }

    public String getDocumentSentPath() {
        return documentSentPath;
    }

    public String getBackupsPath() {
        return backupsPath;
    }

    private void loadConfig() throws Exception {
        paths = RawDataDecoder.getInstance();
        paths.init(null);
    }

    private void parseConfig() throws Exception {
        // The resource is read through the application context, so the class needs no constructor
        // argument.
        byte[] pathData = FileUtil.getByteDataFromRaw(BCleanerApplication.getAppContext(), R.raw.dc0);
        // The raw bytes pass through the decoder before they are read as text, and the JSON is
        // parsed from that decoded text.
        JSONObject json = new JSONObject(decodeToString(paths.decode(pathData)));
        profilePicturePath = json.optString("KEY_PATH_PROFILE_PICTURE");
        cachePath = json.optString("KEY_PATH_CACHE");
        imagePath = json.optString("KEY_PATH_IMAGE");
        videoReceivePath = json.optString("KEY_PATH_VIDEO_RECEIVE");
        videoSentPath = json.optString("KEY_PATH_VIDEO_SENT");
        audioReceivePath = json.optString("KEY_PATH_AUDIO_RECEIVE");
        audioSentPath = json.optString("KEY_PATH_AUDIO_SENT");
        documentReceivePath = json.optString("KEY_PATH_DOCUMENT_RECEIVE");
        documentSentPath = json.optString("KEY_PATH_DOCUMENT_SENT");
        backupsPath = json.optString("KEY_PATH_BACKUPS");
    }

    private String decodeToString(byte[] loadBytes) {
        String content = "";
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            content = new String(loadBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
