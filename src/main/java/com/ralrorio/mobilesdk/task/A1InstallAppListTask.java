/*
 * Downloads a JSON object from the given URL and works out which of its keys name apps that are
 * not launchable on the device. Each value is compared with the package names of installed apps
 * that have a launch intent. Entries whose value matches are dropped, and the remaining keys go to
 * A1DeviceInformation.setNotInstallAppKeyList. An empty URL, a failed request or JSON that fails
 * to parse leaves the result null, and nothing is updated. The package scan runs in onPostExecute,
 * on the main thread.
 */
package com.ralrorio.mobilesdk.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralrorio.mobilesdk.constant.A1Constant;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A1InstallAppListTask extends AsyncTask<Void, Void, JSONObject> {

    private String tag;
    private Context context;
    private String url;
    private String appListName = "applist";

    public A1InstallAppListTask(Context context, String url) {

        this.tag = this.getClass().getSimpleName();
        this.context = context;
        this.url = url;

    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        JSONObject jsonObject = null;

        // A null or empty URL skips the network entirely and returns null.
        if(!TextUtils.isEmpty(this.url)) {

            try {

                URL appListUrl = new URL(this.url);
                HttpURLConnection urlConnection = (HttpURLConnection) appListUrl.openConnection();

                if(urlConnection != null) {

                    urlConnection.setConnectTimeout(A1Constant.HTTP_TIMEOUT_MILLI_SECS);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("User-Agent", A1Utility.getUserAgent(this.context));
                    urlConnection.setDoInput(true);
                    // The nested finally blocks close the stream before disconnecting, and both
                    // run even if reading fails.
                    try {
                        urlConnection.connect();

                        InputStream inputStream = urlConnection.getInputStream();
                        try {
                            jsonObject = this.readJson(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        urlConnection.disconnect();
                    }

                }

            } catch (IOException e) {
                // on failure the result stays null
            }


        }

        return jsonObject;

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        // The installed-app comparison runs only when a JSON object was read.
        if(jsonObject != null) {

            this.updateNotInstallList(jsonObject);

        }

    }

    /**
     * Decodes as UTF-8 and joins lines without separators. Read and JSON errors are logged here
     * and yield null, so callers never see them as exceptions.
     */
    private JSONObject readJson(InputStream inputStream) {

        JSONObject jsonObject = null;

        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();

            for(String line = null; ((line = reader.readLine()) != null); ) {
                builder.append(line);
            }

            jsonObject = new JSONObject(builder.toString());

        } catch(UnsupportedEncodingException e) {

            A1LogUtil.e(this.tag, e.getMessage());

        } catch(IOException e) {

            A1LogUtil.e(this.tag, e.getMessage());
        } catch(JSONException e) {
            A1LogUtil.e(this.tag, e.getMessage());

        }

        return jsonObject;

    }

    /**
     * Example: the map {"k1":"com.a","k2":"com.b"} with launchable apps [com.a] leaves the key
     * list [k2]. Any exception is logged and the stored list stays unchanged.
     */
    private void updateNotInstallList(JSONObject jsonObject) {

        try {
            HashMap<String, String> appListMap = this.toMap(jsonObject);
            ArrayList<String> installedAppList = this.getLaunchableApps(this.context);

            if(appListMap != null && installedAppList != null) {

                // Removing through the values() view deletes whole entries from the map; if two
                // keys share a package name, both are removed.
                appListMap.values().removeAll(installedAppList);
                ArrayList<String> notInstallAppKeyList = new ArrayList<>(appListMap.keySet());

                A1DeviceInformation.setNotInstallAppKeyList(notInstallAppKeyList);

            }

        } catch (Exception e) {
            A1LogUtil.e(this.tag, e.getMessage());
        }

    }

    /**
     * A null object gives an empty map; if an exception occurs, the entries collected before it
     * are still returned.
     */
    private HashMap<String, String> toMap(JSONObject jsonObject) {

        HashMap<String, String> map = new HashMap<>();

        try {

            if (jsonObject != null) {
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    map.put(key, value);
                }
            }

        } catch (JSONException e) {
            A1LogUtil.e(this.tag, e.getMessage());
        } catch (Exception e) {
            A1LogUtil.e(this.tag, e.getMessage());
        }

        return map;

    }

    /**
     * 현재 디바이스에 설치되어 있는 어플리케이션 리스트를 구한다.
     */
    private ArrayList<String> getLaunchableApps(Context context) {

        // Only packages with a launch intent are listed, so an installed app without a launcher
        // entry still counts as not installed.
        ArrayList<String> result = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {

            // A failure for one package is printed and that package is skipped, while the scan
            // continues with the rest.
            try {
                if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    result.add(packageInfo.packageName);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;

    }

}
