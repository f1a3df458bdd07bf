package com.zendetra.supers.booster.util.volleyplus;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zendetra.supers.booster.util.file.FileUtil;

/**
 * A Volley request that writes the body it fetches to a file and delivers that file's path.
 * The file itself is the copy kept, so Volley's own cache is not used.
 */
public class DownloadRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private String mFilePath;

    public DownloadRequest(String url, String filePath, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mFilePath = filePath;
        mListener = listener;
        setShouldCache(false);
    }

    void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * What is written; subclasses may turn the body into something else first.
     */
    protected byte[] transform(byte[] body) {
        return body;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        byte[] data = transform(response.data);
        if (data == null) {
            return Response.error(new ParseError(response));
        }
        if (!FileUtil.saveByteToSDFile(data, mFilePath)) {
            return Response.error(new ParseError(new java.io.IOException("can't write " + mFilePath)));
        }
        return Response.success(mFilePath, null);
    }

    @Override
    protected void deliverResponse(String filePath) {
        mListener.onResponse(filePath);
    }
}
