/*
 * Builds JavaScript calls on the `mraid` object and hands them to an A1MraidWebView through
 * injectJavaScript, turning Java enums into the camelCase or lower-case property and event names
 * the page uses. Static helpers map each enum constant to its string. Instance methods convert
 * pixel values to MRAID points, package them as JSON or string arguments, and inject the resulting
 * call. The object also tracks the ad's MRAID state, which starts at LOADING: setState informs the
 * page and then records the state under this object's monitor, and fireReadyEvent moves to DEFAULT
 * before firing ready. getDeviceFeatures returns null until setDeviceFeatures has run.
 */
package com.ralrorio.mobilesdk.adgenerator;

import android.content.Context;

import com.ralrorio.mobilesdk.A1AdView;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ad's MRAID state, its web view and the Context taken from the ad view, which every
 * pixel-to-point conversion below uses.
 */
public class A1MraidConfiguration {

    // Placement variables
    public enum PLACEMENT_TYPES{INLINE,INTERSTITIAL};

    // MRAID properties
    public enum MRAID_EVENTS{READY,ERROR,STATE_CHANGE,VIEWABLE_CHANGE,CALENDAR_EVENT_ADDED,PICTURE_ADDED,SIZE_CHANGE};
    private PLACEMENT_TYPES placementType;
    public enum CURRENT_POSITION {X,Y,WIDTH,HEIGHT}
    public enum MRAID_STATES{EXPANDED,LOADING,DEFAULT, RESIZED, HIDDEN} // values need lower case to conform to MRAID
    public enum ORIENTATION_PROPERTIES{ALLOW_ORIENTATION_CHANGE,FORCE_ORIENTATION};
    /**
     * Mapped to page property names by getResizeProperties, for example OFFSET_X to "offsetX" and
     * WIDTH to "width".
     */
    public enum RESIZE_PROPERTIES{WIDTH, HEIGHT, CUSTOM_CLOSE_POSITION, OFFSET_X, OFFSET_Y, ALLOW_OFF_SCREEN};
    /**
     * Mapped by getExpandProperties, for example USE_CUSTOM_CLOSE to "useCustomClose".
     */
    public enum MRAID_EXPAND_PROPERTIES{WIDTH, HEIGHT, USE_CUSTOM_CLOSE, IS_MODAL};
    /**
     * Keys read from the calendar JSON in A1MraidJsInterface after lower-casing, for example START
     * becomes "start".
     */
    public enum CALENDAR_EVENT_PARAMETERS{DESCRIPTION,LOCATION,SUMMARY,START,END};
    public enum DEFAULT_POSITION{X,Y, WIDTH, HEIGHT};
    public enum SCREEN_SIZE{WIDTH,HEIGHT};
    /**
     * setDeviceFeatures walks these constants in declaration order and reports each one to the
     * page.
     */
    public enum FEATURES{SMS, TEL, CALENDAR, STORE_PICTURE, INLINE_VIDEO};

    /**
     * Stays null until setDeviceFeatures creates it.
     */
    private A1MraidDeviceFeatures deviceFeatures;

    /**
     * Read by getState and written by storeState, both holding this object's monitor, so a state
     * stored on one thread is visible to another.
     */
    private MRAID_STATES state;

    private final String tag = this.getClass().getSimpleName();
    // Variables
    private A1MraidWebView webView;
    private Context context;
    private final A1AdView adView;

    /**
     * The state begins as LOADING and becomes DEFAULT only when fireReadyEvent runs.
     */
    public A1MraidConfiguration(A1AdView adView, A1MraidWebView webView, PLACEMENT_TYPES placementType) {
        this.adView = adView;
        this.webView = webView;
        context = adView.getContext();
        this.state = MRAID_STATES.LOADING;
        this.placementType = placementType;
    }

    // MRAID properties methods
    public static String getMraidStateName(MRAID_STATES mraidState) {
        // Plain lower-casing is enough because every state name is one word, for example RESIZED
        // becomes "resized".
        return mraidState.toString().toLowerCase();
    }

    /**
     * Multi-word events need explicit camelCase names, because lower-casing alone would give
     * "state_change". READY and ERROR fall to the default branch and become "ready" and "error".
     */
    public static String getMraidEventsName(MRAID_EVENTS mraidEvent) {
        String result = "";
        switch (mraidEvent) {
            case STATE_CHANGE:
                result = "stateChange";
                break;
            case VIEWABLE_CHANGE:
                result = "viewableChange";
                break;
            case CALENDAR_EVENT_ADDED:
                result = "calendarEventAdded";
                break;
            case PICTURE_ADDED:
                result = "pictureAdded";
                break;
            case SIZE_CHANGE:
                result = "sizeChange";
                break;
            default:
                result = mraidEvent.toString().toLowerCase();
                break;
        }
        return result;
    }

    /**
     * Private, so the only path that changes the state is setState, which injects the call into
     * the page first.
     */
    private void storeState (MRAID_STATES mraidState){
        synchronized(this){
            this.state = mraidState;
        }
    }


    public static String getDefaultPositionName(DEFAULT_POSITION dProperty) {
        return dProperty.toString().toLowerCase();
    }

    /**
     * Sends the Boolean's text, "true" or "false", as a quoted string argument. A null argument
     * throws NullPointerException before anything is injected.
     */
    public void setViewable(Boolean isViewable) {
        String viewable = isViewable.toString();
        webView.injectJavaScript("mraid.setViewable(\"" + viewable + "\");");
    }

    /**
     * Only the multi-word keys are spelled out; WIDTH and HEIGHT reach the default branch and
     * become "width" and "height".
     */
    public static String getResizeProperties(RESIZE_PROPERTIES rProperty) {
        String result = "";
        switch(rProperty){
            case CUSTOM_CLOSE_POSITION: result = "customClosePosition";
                break;
            case OFFSET_X: result = "offsetX";
                break;
            case OFFSET_Y: result = "offsetY";
                break;
            case ALLOW_OFF_SCREEN: result = "allowOffscreen";
                break;
            default: result = rProperty.toString().toLowerCase();
                break;
        }
        return result;
    }

    public static String getExpandProperties(MRAID_EXPAND_PROPERTIES expandProperty) {
        String result = "";
        switch(expandProperty){
            case USE_CUSTOM_CLOSE: result = "useCustomClose";
                break;
            case IS_MODAL: result = "isModal";
                break;

            default: result = expandProperty.toString().toLowerCase();
                break;
        }
        return result;
    }

    /**
     * Like the other property setters it is synchronized, so concurrent calls on this object
     * inject one after another.
     */
    public synchronized void setOrientationProperties(List<NameValuePair> nvps){

        this.injectProperties("Orientation", nvps);

    }

    public static String getOrientationProperties(ORIENTATION_PROPERTIES oProperty) {
        String result = "";
        switch (oProperty) {
            case ALLOW_ORIENTATION_CHANGE:
                result = "allowOrientationChange";
                break;
            case FORCE_ORIENTATION:
                result = "forceOrientation";
                break;
            default:
                result = oProperty.toString().toLowerCase();
                break;
        }
        return result;
    }

    /**
     * The orientation integer is written into the call unquoted, as a number literal.
     */
    public synchronized void setOrientation(int requestedOrientation) {
        webView.injectJavaScript("mraid.setOrientation(" + requestedOrientation + ");");
    }

    public static String getCurrentPositionName (CURRENT_POSITION cProperty){
        return cProperty.toString().toLowerCase();
    }

    public synchronized void setResizeProperties(List<NameValuePair> nvps) {
        this.injectProperties("Resize", nvps);
    }


    public synchronized void setExpandProperties(List<NameValuePair> nvps) {
        this.injectProperties("Expand", nvps);
    }

    /**
     * Each value is converted to MRAID points and stored as a string in a JSON object keyed x, y,
     * width and height. For example, converted values 0, 50, 320 and 50 become
     * {"x":"0","y":"50","width":"320","height":"50"}. Any exception is logged and swallowed, so on
     * failure the page receives no call at all.
     */
    public void setCurrentPosition(int xDp, int yDp, int widthDp, int heightDp) {
        // Convert device pixels to MRAID points
        xDp = A1Utility.devicePixelToMraidPoint(xDp,context);
        yDp = A1Utility.devicePixelToMraidPoint(yDp,context);
        widthDp = A1Utility.devicePixelToMraidPoint(widthDp,context);
        heightDp = A1Utility.devicePixelToMraidPoint(heightDp,context);

        try {
            JSONObject positionJSON = new JSONObject();
            positionJSON.put(getCurrentPositionName(CURRENT_POSITION.X), ""+xDp);
            positionJSON.put(getCurrentPositionName(CURRENT_POSITION.Y), ""+yDp);
            positionJSON.put(getCurrentPositionName(CURRENT_POSITION.WIDTH), ""+widthDp);
            positionJSON.put(getCurrentPositionName(CURRENT_POSITION.HEIGHT), ""+heightDp);
            A1LogUtil.d(tag, "Position Json: " + positionJSON.toString());
            webView.injectJavaScript("mraid.setCurrentPosition(" + positionJSON.toString() + ");");
        }catch(Exception e){
            A1LogUtil.d("JavascriptInterface setCurrentPosition - exception", e.getMessage());
        }

    }
    /**
     * Same conversion and JSON shape as setCurrentPosition, but a JSONException from put reaches
     * the caller instead of being logged.
     */
    public void setDefaultPosition (int xDp, int yDp, int widthDp, int heightDp) throws JSONException {

        // Convert device pixels to MRAID points
        xDp = A1Utility.devicePixelToMraidPoint(xDp,context);
        yDp = A1Utility.devicePixelToMraidPoint(yDp,context);
        widthDp = A1Utility.devicePixelToMraidPoint(widthDp,context);
        heightDp = A1Utility.devicePixelToMraidPoint(heightDp,context);

        JSONObject dimesionJSON = new JSONObject();

        dimesionJSON.put(getDefaultPositionName(DEFAULT_POSITION.X), "" + xDp + "");
        dimesionJSON.put(getDefaultPositionName(DEFAULT_POSITION.Y), "" + yDp + "");
        dimesionJSON.put(getDefaultPositionName(DEFAULT_POSITION.WIDTH), "" + widthDp + "");
        dimesionJSON.put(getDefaultPositionName(DEFAULT_POSITION.HEIGHT), "" + heightDp + "");

        webView.injectJavaScript("mraid.setDefaultPosition(" + dimesionJSON.toString() + ");");
    }

    /**
     * Returns "width" or "height".
     */
    public static String getScreenSize (SCREEN_SIZE scrProperty){

        return scrProperty.toString().toLowerCase();
    }


    /**
     * Merges the pairs into one JSON object and injects mraid.set<propertyName>Properties(...).
     * For example, "Resize" with the pair width=320 injects
     * mraid.setResizeProperties({"width":"320"}). A null or empty list injects nothing. Null pairs
     * and pairs with a null name are skipped, and a repeated name keeps its last value. If any put
     * throws, the method returns without injecting anything.
     */
    private void injectProperties(String propertyName, List<NameValuePair> nvps) {
        if ((nvps != null) && (!nvps.isEmpty())) {
            JSONObject properties = new JSONObject();
            for (NameValuePair nvp : nvps) {
                if ((nvp != null) && (nvp.getName() != null)) {
                    try {
                        properties.put(nvp.getName(), nvp.getValue());
                    } catch (Exception e) {
                        A1LogUtil.d(tag, "JavascriptInterface :" +e.getMessage());
                        return;
                    }
                }
            }
            String setProperties = "mraid.set" + propertyName + "Properties(";
            webView.injectJavaScript(setProperties + properties.toString() + ");");
        }
    }

    /**
     * The page is told first and the local copy is updated afterwards, so getState can briefly
     * report the previous state while the injection is in flight.
     */
    public void setState(A1MraidConfiguration.MRAID_STATES state){

        String stateName = A1MraidConfiguration.getMraidStateName(state);
        webView.injectJavaScript("mraid.setState(\"" + stateName + "\");");
        storeState(state);
    }

    public A1MraidConfiguration.MRAID_STATES getState(){
        synchronized(this){
            return state;
        }
    }

    /**
     * The DEFAULT state is injected before the ready event, so the page already reports "default"
     * when its ready listeners run.
     */
    public void fireReadyEvent(){
        setState(A1MraidConfiguration.MRAID_STATES.DEFAULT);
        String event = A1MraidConfiguration.getMraidEventsName(A1MraidConfiguration.MRAID_EVENTS.READY);
        webView.injectJavaScript("mraid.fireEvent(\"" + event + "\");");
    }

    public void fireErrorEvent(String message, String action){
        A1LogUtil.d("MraidInterface.errorEvent", message + ":" + action);
        // JSONObject.quote wraps each argument in double quotes and escapes quotes and backslashes
        // inside it, so both arguments arrive as well-formed JavaScript string literals.
        webView.injectJavaScript("mraid.fireErrorEvent(" + JSONObject.quote(message) + "," + JSONObject.quote(action) + ");");
    }

    /**
     * Converts with A1DeviceInformation.devicePixelToMraidPoint and passes both sizes as bare
     * numbers rather than strings.
     */
    public void fireSizeChangeEvent(int widthDp, int heightDp) {
        widthDp = A1DeviceInformation.devicePixelToMraidPoint(widthDp,context);
        heightDp = A1DeviceInformation.devicePixelToMraidPoint(heightDp,context);
        webView.injectJavaScript("mraid.fireSizeChangeEvent(" + widthDp + ", " + heightDp + ");");
    }

    public void close(){
        webView.injectJavaScript("mraid.close();");
    }

    /**
     * Replaces any earlier deviceFeatures with a new instance for the given context. It then
     * injects one mraid.setSupports("name", true|false) call for each FEATURES constant, for
     * example mraid.setSupports("storePicture", true).
     */
    public void setDeviceFeatures(Context context){
        deviceFeatures = new A1MraidDeviceFeatures(context, webView);
        for(FEATURES feature : FEATURES.values()) {
            String mraidFeature = get_FEATURES_name(feature);
            A1LogUtil.d("setDeviceFeatures()", mraidFeature);
            webView.injectJavaScript("mraid.setSupports(\"" + mraidFeature + "\", " + deviceFeatures.isSupported(feature) + ");");
        }
    }

    public synchronized A1MraidDeviceFeatures getDeviceFeatures() {
        return deviceFeatures;
    }

    /**
     * Starts from the lower-cased constant and overrides only the two-word features, so SMS, TEL
     * and CALENDAR stay "sms", "tel" and "calendar".
     */
    public static String get_FEATURES_name (FEATURES foProperty)
    {
        String result =  foProperty.toString().toLowerCase();
        switch(foProperty) {
            case STORE_PICTURE: result = "storePicture";
                break;
            case INLINE_VIDEO: result = "inlineVideo";
                break;
            default: break;

        }
        return result;

    }

    /**
     * Every constant is a single word, so lower-casing yields the JSON key directly, for example
     * SUMMARY gives "summary".
     */
    public static String get_CALENDAR_EVENT_PARAMETERS_name (CALENDAR_EVENT_PARAMETERS cpProperty) {

        return cpProperty.toString().toLowerCase();
    }

}
