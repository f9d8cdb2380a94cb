/*
 * Keeps usage report records in a local database and uploads them in one batch on a background
 * thread. Callers add records through saveAndReport or reportEntry; reportAsync limits uploads to
 * one per minute unless forced and lets only one upload run at a time. An upload saves the license
 * check result once per process, reads every cached row, merges them into a single JSON envelope
 * built from cached device and app info, posts it, and deletes the rows only when the server
 * answers with int32_result 0. One shared instance serves the whole process.
 */
package com.tencent.xmagic.implement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.bean.LightContentData;
import com.tencent.xmagic.http.ReportHttpClient;
import com.tencent.xmagic.telicense.TELicenseCheck;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.draletro.device.DeviceInstance;
import org.draletro.device.LightDeviceProperty;
import org.draletro.utils.LightLogUtil;

public class DataReportManager {
    /**
     * Guarded by the object lock so at most one upload thread runs.
     */
    private boolean reporting = false;
    private boolean licenseChecked = false;
    /**
     * Set when an upload starts, not when it ends, so the one-minute window counts from the start
     * of the last attempt.
     */
    private long lastReportTime = 0;

    private JSONObject baseInfo;

    com.tencent.xmagic.db.ReportDatabase database;

    public void saveAndReport(Context context, String dataContent){
        saveToDatabase(dataContent);
        reportAsync(context,false);
    }

    private DataReportManager() {

    }

    private String buildLicenseInfo(Context context) {
        String licenseJson = null;
        // Once the status has been turned into a record, later calls return null and
        // saveToDatabase skips it.
        if(licenseChecked){
            return licenseJson;
        }
        int finalLicenseCheckStatus = TELicenseCheck.getInstance().finalLicenseCheckResult;
        //显示licenseCheck的状态是无效值
        if(finalLicenseCheckStatus == -99999999){
            return licenseJson;
        }
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("license_check", String.valueOf(finalLicenseCheckStatus));
            licenseJson = dataJson.toString();
            // Set as soon as the record is built, before any upload succeeds; the record itself
            // stays cached until a successful upload deletes it.
            licenseChecked = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return licenseJson;
    }

    public void reportEntry(Context context, String packageName, String appId) {
        // With no package name or app id nothing is stored, but an upload of earlier rows is still
        // attempted under the usual limits.
        if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appId)){
            reportAsync(context,false);
        }else {
            try {
                JSONObject dataJson = new JSONObject();
                // The record has one key, the package name, whose value is the app id.
                dataJson.put(packageName, appId);
                String baseDataJson = dataJson.toString();
                saveAndReport(context,baseDataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void reportAsync(Context context, boolean force) {
        // Within 60 seconds of the last attempt a non-forced call does nothing; a row just saved
        // by saveAndReport stays cached for a later upload.
        if(!force && System.currentTimeMillis() - lastReportTime < 60 * 1000){

        }else {
            synchronized (this) {
                // A caller that finds an upload running returns without touching lastReportTime.
                if (reporting) {
                    return;
                }
                reporting = true;
            }
            lastReportTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveToDatabase(buildLicenseInfo(context));
                    reportCachedData(context);
                    synchronized (DataReportManager.this) {
                        // Cleared under the same lock so a later reportAsync can start a new
                        // upload.
                        reporting = false;
                    }
                }
            }).start();
        }
    }

    private void saveToDatabase(String contentData){
        if (!TextUtils.isEmpty(contentData)) {
            com.tencent.xmagic.db.ReportDatabase.getInstance().save(contentData);
        }
    }

    /**
     * Only the first row gets the envelope: base info, data_time and its content. Each later row's
     * keys overwrite the same keys in that content, except effect_motion, whose array items are
     * appended. For example, rows {"a":"1","effect_motion":"[1]"} and
     * {"a":"2","effect_motion":"[2]"} merge to content {"a":"2","effect_motion":[1,2]}. Empty
     * later rows are skipped; an empty first row yields null, so nothing is posted.
     */
    private JSONObject mergeContent(Context context, List<LightContentData> dataList) throws JSONException {
        if(dataList.isEmpty()){
            return null;
        }
        JSONObject json = buildReportJson(context, dataList.get(0).getContent());
        if(json == null){
            return null;
        }
        //合并json
        JSONObject destJson = json.getJSONArray("data").getJSONObject(0).getJSONObject("content");
        for(int i = 1;i < dataList.size();i ++){
            String content = dataList.get(i).getContent();
            if(TextUtils.isEmpty(content)){
                continue;
            }
            JSONObject sourceJson = new JSONObject(content);
            if(sourceJson.has("effect_motion")) {
                // effect_motion is stored as a JSON string and is parsed into an array here so its
                // items can be appended.
                sourceJson.put("effect_motion", new JSONArray(sourceJson.getString("effect_motion")));
            }
            Iterator<String> keys = sourceJson.keys();
            while(keys.hasNext()){
                String key = keys.next();
                // Every other value is copied as its string form, so numbers from later rows
                // arrive as strings.
                String value = sourceJson.getString(key);
                if(key.equals("effect_motion")){
                    JSONArray effectMotionForSrc = sourceJson.optJSONArray("effect_motion");
                    if(effectMotionForSrc == null){
                        continue;
                    }
                    JSONArray effectMotionForDest = destJson.optJSONArray("effect_motion");
                    if(effectMotionForDest == null){
                        effectMotionForDest = new JSONArray();
                        destJson.put("effect_motion",effectMotionForDest);
                    }
                    for(int j = 0;j < effectMotionForSrc.length();j ++) {
                        effectMotionForDest.put(effectMotionForSrc.get(j));
                    }
                }else {
                    destJson.put(key,value);
                }
            }
        }
        return json;
    }

    private JSONObject buildReportJson(Context context, String content) {
        JSONObject reportJson = null;
        if (TextUtils.isEmpty(content)) {
            return reportJson;
        }
        try {
            JSONObject dataJson = buildBaseInfo(context);
            // data_time is the current time in whole seconds.
            dataJson.put("data_time", System.currentTimeMillis() / 1000);
            JSONObject contentJson = new JSONObject(content);
            if (contentJson.has("effect_motion")) {
                contentJson.put("effect_motion", new JSONArray(contentJson.getString("effect_motion")));
            }
            dataJson.put("content", contentJson);

            reportJson = new JSONObject();
            reportJson.put("module_id", 1011);
            reportJson.put("command", 40306);

            JSONArray dataInfo = new JSONArray();
            dataInfo.put(dataJson);

            reportJson.put("data", dataInfo);

            LightLogUtil.d("DataReportManager", "onDataReady, report json=" + reportJson);

        } catch (Exception e) {
            e.printStackTrace();
            LightLogUtil.d("DataReportManager", "generateReportJson failed" + e.toString());
        }
        return reportJson;
    }

    /**
     * Device and app fields are gathered once and cached; each call returns a copy made by a
     * string round trip, so the data_time and content callers add never reach the cache.
     */
    private JSONObject buildBaseInfo(Context context) throws JSONException {
        JSONObject result;
        if(baseInfo != null){
            result = new JSONObject(baseInfo.toString());
        }else {
            baseInfo = new JSONObject();

            baseInfo.put("platform", 2);
            baseInfo.put("system_version", "" + LightDeviceProperty.VERSION.SDK_INT);

            baseInfo.put("dev_name", DeviceInstance.getInstance().getDeviceName());
            baseInfo.put("dev_uuid", DeviceInstance.getInstance().getDeviceId());
            baseInfo.put("dev_level", CopyErrorRunnable.getDeviceLevel(context).getValue());

            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            String versionName = "";
            try {
                // If the package lookup fails, app_version stays an empty string.
                versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String appName = context.getApplicationContext().getApplicationInfo().loadLabel(packageManager).toString();
            baseInfo.put("pkg_name", packageName);
            baseInfo.put("app_name", appName);
            baseInfo.put("app_version", versionName);

            baseInfo.put("app_id", TELicenseCheck.getInstance().getAppId(context));
            baseInfo.put("sdk_version", XmagicApi.VERSION_2);
            result = new JSONObject(baseInfo.toString());
        }
        return result;
    }

    private void reportCachedData(Context context) {
        boolean reportSuccess = false;
        final int loadLicenseRegion = TELicenseCheck.getInstance().getLastLicenseRegion(context);
        // Region 1 selects the first endpoint, and any other value selects the second. The
        // xmagic.report.url setting points both at another server.
        String url = System.getProperty("xmagic.report.url", loadLicenseRegion == 1 ? "https://stats-a.example" :
                "https://stats-b.example");
        // Rows saved while the post is running are not in this list and stay cached for the next
        // upload.
        List<LightContentData> dataList = com.tencent.xmagic.db.ReportDatabase.getInstance().queryAll();
        if (dataList.isEmpty()) {
            return;
        }
        JSONObject json = null;
        try {
            json = mergeContent(context, dataList);
        } catch (JSONException e) {
            LightLogUtil.d("DataReportManager", "mergeJson e=" + e );
        }
        // A merge failure leaves every row cached for the next attempt.
        if(json == null){return;}
        //上报数据 report
        LightLogUtil.d("DataReportManager", "final http request,json=" + json );
        String report = ReportHttpClient.post(url, json);
        LightLogUtil.d("DataReportManager", "final http response=" + report );
        if (!TextUtils.isEmpty(report)) {
            try {
                JSONObject resultJson = new JSONObject(report);
                // Only int32_result equal to 0 counts as success; a missing field reads as -1.
                if (resultJson.optInt("int32_result", -1) == 0) {
                    reportSuccess = true;
                }
            } catch (JSONException e) {
                LightLogUtil.d("DataReportManager", "parse result json, e=" + e );
            }
        }
        LightLogUtil.d("DataReportManager", "report result = " + reportSuccess);
        // Only the rows sent in this batch are deleted, by id; on failure all of them stay cached.
        if (reportSuccess) {
            for(LightContentData data:dataList) {
                com.tencent.xmagic.db.ReportDatabase.getInstance().delete(data.getId());
            }
        }
    }

    public void initDatabase(Context context) {
        // Only the first call initializes the shared database.
        if (database == null) {
            database = com.tencent.xmagic.db.ReportDatabase.getInstance();
            database.init(context);
        }
    }

    public static DataReportManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {
        private final static DataReportManager INSTANCE = new DataReportManager();

        private InstanceHolder() {
        }

        public static DataReportManager getInstance() {
            return INSTANCE;
        }
    }
}
