/*
 * A Volley request that hands the raw response bytes to its listener at most once and reports the
 * timing and status of each attempt to StatisticsReporter. addMarker records when Volley takes the
 * request off its network queue and when the HTTP exchange completes. The success and error paths
 * send those times with the status code, the tag and a region taken from the url. Two static
 * helpers build a JSON object of device and locale fields and check a country code against a fixed
 * list.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Context;
import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.util.RegionHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JunkReportRequest extends Request<byte[]> {
	
	private final Response.Listener<byte[]> listener;
	/**
	 * Guards deliverBytes so the listener fires only once, even if deliverResponse runs again.
	 */
	private boolean delivered = false;
	private long requestStartTime = 0;
	private long responseTime = 0;
	private String requestTag = " ";
	/**
	 * Stays hk only for urls that start with the fixed report prefix; the constructor switches
	 * every other url to us.
	 */
	private String region = "hk";
	
	@Override
	protected void deliverResponse(byte[] response) {
		deliverBytes(response);
	}

	public JunkReportRequest(String tag, int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.requestTag = tag;
		// Volley will not store responses for this request in its cache.
		setShouldCache(false);
		this.listener = listener;
		
		if(!url.startsWith("http://report.service.example")){
			region = "us";
		}
	}

    @Override
    public void addMarker(String tag) {
		super.addMarker(tag);
		// Both names are Volley's own marker tags. requestStartTime stays 0 if the queue-take
		// marker never arrives.
		if (tag.equals("network-queue-take")) {
			requestStartTime = System.currentTimeMillis();
		}
		if (tag.equals("network-http-complete")) {
			responseTime = System.currentTimeMillis();
		}
    }

    protected void deliverBytes(byte[] response) {
        if (!delivered) {
            delivered= true;
            listener.onResponse(response);
        }
    }

     @Override
     protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// Reported before the response is delivered, using the times captured by addMarker.
		StatisticsReporter.report("junk_clea_com_new", response.statusCode, requestTag, requestStartTime, responseTime, null, region);
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
     }
	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		VolleyError returnError = volleyError;
		// Set here because the completion marker may not have been added when the request fails.
		responseTime = System.currentTimeMillis();
		NetworkResponse response = volleyError.networkResponse;
        // Only two kinds of failure are reported: errors that carry a network response, and exact
        // TimeoutError instances, which use status -1. Other errors, and subclasses of
        // TimeoutError, are returned without a report.
        if(response != null) {
			Loger.d("JunkReport", "network error: " + new String(response.data) + volleyError.getMessage());
	        StatisticsReporter.report("junk_clea_com_new", response.statusCode, requestTag, requestStartTime, responseTime, volleyError.getMessage(), region);
		}
        else if (volleyError.getClass().equals(TimeoutError.class)) {			
        	Loger.d("JunkReport", "request timeout!" + volleyError.getMessage());
	        StatisticsReporter.report("junk_clea_com_new", -1, requestTag, requestStartTime, responseTime, volleyError.getMessage(), region);			
		}
        return returnError;
	}
	/**
	 * All puts share one try block, so a JSONException skips the remaining fields and the partly
	 * filled object is still returned.
	 */
	public static JSONObject buildCommonParams(){
		JSONObject commParams=new JSONObject();
		Context context = BCleanerApplication.getAppContext();		
		try {
			commParams.put("country", Machine.getCountry(context));
			commParams.put("lang", AppComponents.getInstance().getLanguageManager().getCurrentLanguage());
			commParams.put("aid", Machine.getAndroidId(context));
			commParams.put("imei", Machine.getIMEI(context));
			commParams.put("imsi", RegionHelper.getImsi(context));
			commParams.put("os", "UNKNOWN");
			commParams.put("sdk", Build.VERSION.RELEASE);
			commParams.put("net", Machine.getNetWorkType(context));
			commParams.put("dpi", RegionHelper.getDpi(context));
			commParams.put("resolution", "UNKNOWN");
			commParams.put("adid", "UNKNOWN");
			commParams.put("sign", "0"); 			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commParams;
	} 
	
	public static boolean isSupportedCountry(String countryOfPhone){
		// Lower-casing with Locale.US keeps the result independent of the device locale. Exactly
		// eight codes are accepted, and a null argument throws NullPointerException.
		String countrCode = countryOfPhone.toLowerCase( Locale.US );
        return (countrCode.equals("us") || countrCode.equals("nz") || countrCode.equals("pt")
        		|| countrCode.equals("es") || countrCode.equals("de")|| countrCode.equals("nl")
        		|| countrCode.equals("ro")|| countrCode.equals("ca") );
    }
	
}
