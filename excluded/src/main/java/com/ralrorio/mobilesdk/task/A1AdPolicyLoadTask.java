/*
 * Fetches an ad policy XML document in the background, parses it into an A1VastAdPolicy for the
 * page and position given to the constructor, and reports the result to the listener on the main
 * thread. After a successful parse it looks up the OAX cookie for the policy host. If the cookie
 * has a value, it goes to A1DeviceInformation. Otherwise a second request is sent to the host, and
 * an OAX value from its Set-Cookie headers is stored instead. Any exception in the background step
 * is logged and yields a null policy, which onPostExecute reports as onFailure(null).
 */
package com.ralrorio.mobilesdk.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ralrorio.mobilesdk.http.A1CookieManager;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.listener.IAdPolicyLoadListener;
import com.ralrorio.mobilesdk.model.A1VastAdPolicy;
import com.ralrorio.mobilesdk.parser.A1VastAdPolicyParser;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.io.InputStream;
import java.net.HttpCookie;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class A1AdPolicyLoadTask extends AsyncTask<Void, Void, A1VastAdPolicy> {

    private final String tag = A1AdPolicyLoadTask.class.getSimpleName();

    private Context context;
    private String extraPage;
    private String extraPosition;
    private IAdPolicyLoadListener listener;

    public A1AdPolicyLoadTask(Context context, String extraPage, String extraPosition, IAdPolicyLoadListener listener) {
        this.context = context;
        this.extraPage = extraPage;
        this.extraPosition = extraPosition;
        this.listener = listener;
    }

    /**
     * Runs on the shared thread pool, so this task can run alongside other AsyncTasks instead of
     * queuing behind them on the serial default executor.
     */
    public void execute() {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected A1VastAdPolicy doInBackground(Void...avoid) {

        A1VastAdPolicy policy = null;

        try{

            URL url = new URL("http://policy.example/partner/Mobile/m_global_v4.xml");
            URLConnection conn = url.openConnection();

            // Both timeouts are 3 seconds; a slow host throws, and the outer catch turns that into
            // a null policy.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);

            InputStream inputStream = conn.getInputStream();

            Document document;
            // The stream is closed even if XML parsing throws; the parse exception still reaches
            // the outer catch.
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
            } finally {
                inputStream.close();
            }

            // Only the media type before the first ';' is logged, e.g. "text/xml; charset=UTF-8"
            // gives "text/xml"; the value is not used further.
            String mineType = conn.getContentType();
            if(!TextUtils.isEmpty(mineType)) {
                String[] mineTypeValue = conn.getContentType().split(";");
                if (mineTypeValue != null && mineTypeValue.length > 0) {
                    mineType = conn.getContentType().split(";")[0].trim();
                    A1LogUtil.i(tag, "MINE TYPE : " + mineType);
                }
            }

            // Page and position must be set before parse() runs, since the parser reads them while
            // building the policy.
            A1VastAdPolicyParser parser = new A1VastAdPolicyParser(document);
            parser.setExtraPage(this.extraPage);
            parser.setExtraPosition(this.extraPosition);

            policy = parser.parse();

            // Reached only after a successful parse; any earlier exception skips the cookie
            // handling entirely.
            String oax = A1CookieManager.getInstance(this.context).findCookieValueFromKey("http://policy.example", "OAX");

            // A missing or empty value triggers a second, blocking request on this same background
            // thread before the policy is returned.
            if(TextUtils.isEmpty(oax)) {
                this.fetchOaxCookie();
            } else {
                A1DeviceInformation.setOAXID(oax);
            }

        } catch(Exception e) {
            A1LogUtil.e(this.tag, "A1 Vast Ad Policy Connection Error : " + e.getMessage());
        }

        return policy;
    }

    @Override
    protected void onPostExecute(A1VastAdPolicy policy) {
        // A null policy stands for every failure case, since the background step reports no error
        // details.
        if(policy != null) {
            this.listener.onSuccess(policy);
        } else {
            this.listener.onFailure(null);
        }
    }

    /**
     * Sends the cookies already held for the host, with 5-second timeouts and Connection: Close,
     * so the server can set cookies on the reply; errors are only logged, so a failure here never
     * discards the policy already parsed.
     */
    private void fetchOaxCookie() {

        try{

            URL url = new URL("http://policy.example");
            URLConnection conn = url.openConnection();

            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Connection", "Close");

            String sessionId = A1CookieManager.getInstance(this.context).getCookie("http://policy.example");
            A1LogUtil.i(this.tag, "OAX Cookie : " + sessionId);

            if(!TextUtils.isEmpty(sessionId))
                conn.setRequestProperty("Cookie", sessionId);

            conn.connect();

            this.storeCookies(conn);

        } catch(Exception e) {
            A1LogUtil.e(this.tag, ""+e.getMessage());
        }

    }

    /**
     * Writes name=value from each Set-Cookie header into the WebView CookieManager for the host,
     * flushing after each one; a cookie named OAX in any letter case also goes to
     * A1DeviceInformation. Attributes such as path or expiry are not carried over.
     */
    private void storeCookies(URLConnection conn) {

        java.util.Map<String, List<String>> headerFields = conn.getHeaderFields();
        List<String> cookiesHeader = headerFields.get("Set-Cookie");

        if(cookiesHeader != null) {

            for (String cookie : cookiesHeader) {

                // Only the first cookie parsed from each header is used.
                String cookieName = HttpCookie.parse(cookie).get(0).getName();
                String cookieValue = HttpCookie.parse(cookie).get(0).getValue();

                if(cookieName.equalsIgnoreCase("OAX")) {
                    A1LogUtil.i(this.tag, "OAX Cookie value = " + cookieValue);
                    A1DeviceInformation.setOAXID(cookieValue);
                }

                String cookieStr = cookieName + "=" + cookieValue;

                CookieManager.getInstance().setCookie("http://policy.example", cookieStr);
                CookieManager.getInstance().flush();

            }

        }

    }
}
