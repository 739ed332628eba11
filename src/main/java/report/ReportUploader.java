/*
 * Builds, signs, caches and posts event reports. EventTracker stores buildEventPayload's output
 * under "cache_data". uploadCachedEvents reads that cache, strips and re-signs it with
 * filterCachedData, posts it to the report URL string resource, then empties both the cache and
 * the tracker's list.
 */
package report;

import android.content.Context;

import com.jd.aips.verify.idcardnfc.R;
import com.drarato.identity.helper.tracker.EventInfo;
import com.drarato.identity.net.HttpUtils;
import com.drarato.identity.readcard.bean.InitParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.CacheUtils;
import app.idcard.reader.IdCardReaderImpl;

public class ReportUploader {
    /**
     * Shared with EventTracker. When it is null or its context is gone, caching and uploading do
     * nothing, because the resulting exception is caught.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Uploads what an earlier session left in the cache.
     */
    public static void init() {
        uploadCachedEvents();
    }

    /**
     * Uploads this session's events, then lets go of the context.
     */
    public static void release() {
        uploadCachedEvents();
        contextRef = null;
    }

    public static String buildEventPayload(List<EventInfo> events) throws JSONException {
        InitParam initParam = IdCardReaderImpl.Holder.INSTANCE.initParam;
        // Without init parameters, appId and the sequence ID are read from an empty InitParam
        // built here.
        if (initParam == null) {
            initParam = new InitParam("", "", 0, 0);
        }
        String appId = initParam.getAppId();
        Boolean success = false;
        // success turns true at the first event whose data has a success field that reads as
        // "true"; an empty list, or no such field, leaves it false.
        if (!events.isEmpty()) {
            int j = 0;
            while (true) {
                if (j >= events.size()) {
                    break;
                } else if (events.get(j).getEventData().optString("success").equals("true")) {
                    success = true;
                    break;
                } else {
                    j++;
                }
            }
        }
        JSONArray eventArray = new JSONArray();
        for (int i = 0; i < events.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("eventId", events.get(i).getEventId());
            obj.put("eventData", events.get(i).getEventData());
            eventArray.put(obj);
        }
        // details is the event array serialized and stored as a string value, which is why
        // filterCachedData parses it a second time.
        String details = eventArray.toString();
        String seqID = initParam.getSequenceID();
        String sign = signParams("ANDROID", "v2.4.1", appId, success, "nfc", details, seqID);
        JSONObject param = new JSONObject();
        param.put("sign", sign);
        param.put("sysType", "ANDROID");
        param.put("sdkVersion", "v2.4.1");
        param.put("appId", appId);
        param.put("success", success);
        param.put("type", "nfc");
        param.put("details", details);
        param.put("sequenceId", seqID);
        return param.toString();
    }

    public static String signParams(String sysType, String sdkVersion, String appId, Boolean eventSuccess, String eventType, String details, String sequenceID) {
        List<String> listWaitingEncode = new ArrayList<>();
        listWaitingEncode.add("sysType=" + sysType + "&");
        listWaitingEncode.add("details=" + details + "&");
        listWaitingEncode.add("success=" + eventSuccess + "&");
        listWaitingEncode.add("appId=" + appId + "&");
        listWaitingEncode.add("sdkVersion=" + sdkVersion + "&");
        listWaitingEncode.add("sequenceId=" + sequenceID + "&");
        listWaitingEncode.add("type=" + eventType);
        // No key is a prefix of another, so values never affect the order: appId, details,
        // sdkVersion, sequenceId, success, sysType, type. Only type lacks the trailing "&", and it
        // sorts last.
        Collections.sort(listWaitingEncode);
        StringBuilder sBuffer = new StringBuilder();
        for (int i = 0; i < listWaitingEncode.size(); i++) {
            sBuffer.append(listWaitingEncode.get(i));
        }
        // For example, appId A, details [], sequenceId S and success false join to
        // appId=A&details=[]&sdkVersion=v2.4.1&sequenceId=S&success=false&sysType=ANDROID&type=nfc,
        // and the fixed constant is appended before hashing.
        return CacheUtils.sha256Hex(sBuffer + "SIGN_SALT_PLACEHOLDER");
    }

    public static void uploadCachedEvents() {
        try {
            Context appContext = contextRef.get();
            if (appContext != null) {
                String data = (String) CacheUtils.getEventValue(appContext, "cache_data", "");
                if (data.isEmpty()) {
                    return;
                }
                // Only the filtered copy is posted. The posted events are then dropped, so the
                // next session's report holds only its own.
                String filterData = filterCachedData(data);
                HttpUtils.doHttpReqeust("POST", appContext.getString(R.string.drarato_report_url), filterData, new HttpUtils.RequestCallback() {
                });
                EventTracker.Holder.INSTANCE.events.clear();
                CacheUtils.saveEventValue(appContext, "cache_data", "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" for empty input or an empty details array. Otherwise it returns a copy with the
     * same header fields, five keys removed from each event's data, and a sign recomputed over the
     * stripped details so that it matches what is posted.
     */
    public static String filterCachedData(String data) {
        if (data.isEmpty()) {
            return "";
        }
        JSONObject objFilteredData = new JSONObject();
        try {
            JSONObject obj = new JSONObject(data);
            String details = obj.getString("details");
            JSONArray arrEvents = new JSONArray(details);
            String sysType = obj.optString("sysType");
            String sdkVersion = obj.optString("sdkVersion");
            String appId = obj.optString("appId");
            Boolean eventSuccess = obj.optBoolean("success");
            String eventType = obj.optString("type");
            String sequenceID = obj.optString("sequenceId");
            objFilteredData.put("sysType", sysType);
            objFilteredData.put("sdkVersion", sdkVersion);
            objFilteredData.put("appId", appId);
            objFilteredData.put("success", eventSuccess);
            objFilteredData.put("type", eventType);
            objFilteredData.put("sequenceId", sequenceID);
            // Checked after the header fields are copied, yet an empty array still yields ""
            // rather than a header-only report.
            if (arrEvents.length() == 0) {
                return "";
            }
            // The removals edit the eventData objects inside arrEvents in place, so
            // arrEvents.toString below already lacks them.
            for (int i = 0; i < arrEvents.length(); i++) {
                JSONObject eventData = arrEvents.optJSONObject(i).optJSONObject("eventData");
                if (eventData != null) {
                    eventData.remove("sequence_id");
                    eventData.remove("system_type");
                    eventData.remove("sdk_version");
                    eventData.remove("app_id");
                    eventData.remove("p_Code");
                }
            }
            objFilteredData.put("details", arrEvents.toString());
            objFilteredData.put("sign", signParams(sysType, sdkVersion, appId, eventSuccess, eventType, arrEvents.toString(), sequenceID));
            return objFilteredData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing comes before any field is copied, so a malformed payload or a missing
            // details value returns {}.
            return objFilteredData.toString();
        }
    }
}
