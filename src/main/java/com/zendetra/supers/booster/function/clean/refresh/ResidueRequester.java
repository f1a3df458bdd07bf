package com.zendetra.supers.booster.function.clean.refresh;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.JunkReportRequest;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheMd5Bean;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResiduePathBean;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the report server for the folders that apps leave behind, and keeps what it sent. Without
 * a reachable server the store keeps what the device already holds.
 */
public class ResidueRequester {

    /**
     * The residue data as last received.
     */
    static class ResidueStore {
        private String code = "";
        final ArrayList<CleanResiduePathBean> paths = new ArrayList<>();
        final ArrayList<CleanResidueLangBean> names = new ArrayList<>();
        private final ArrayList<CleanCacheMd5Bean> batches = new ArrayList<>();

        void saveCode(String code) {
            this.code = code;
        }

        synchronized boolean savePaths(List<CleanResiduePathBean> list) {
            return paths.addAll(list);
        }

        synchronized boolean saveNames(List<CleanResidueLangBean> list) {
            return names.addAll(list);
        }

        synchronized void saveBatches(List<CleanCacheMd5Bean> list) {
            batches.addAll(list);
        }
    }

    /**
     * hasLoaded is set once a last page came in; requestInFlight while a request is out.
     */
    static boolean hasLoaded = false;
    static boolean requestInFlight = false;

    /**
     * The report host that JunkReportRequest names; the code gives no request paths.
     */
    private static final String REPORT_HOST = "http://report.service.example";

    private static ResidueRequester instance;

    private final Context context;
    final ResidueStore store = new ResidueStore();

    public static synchronized ResidueRequester getInstance(Context context) {
        if (instance == null) {
            instance = new ResidueRequester(context);
        }
        return instance;
    }

    private ResidueRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public void request() {
        if (requestInFlight) {
            return;
        }
        RequestQueue queue = BCleanerApplication.getVolleyQueue();
        if (queue == null) {
            return;
        }
        requestInFlight = true;
        queue.add(new JunkReportRequest("clean_residue", Request.Method.GET,
                REPORT_HOST,
                new ResidueResponseListener(this), new ResidueErrorListener(this)));
    }

    void finishLoading(boolean loaded) {
        hasLoaded = loaded;
        requestInFlight = false;
    }

    /**
     * Null when the stream cannot be read.
     */
    String readResidue(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtil.copy(stream, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            Loger.d("jdoe", "read residue failed: " + e.getMessage());
            return null;
        }
    }
}
