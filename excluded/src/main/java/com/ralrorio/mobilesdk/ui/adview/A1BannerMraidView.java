/*
 * Shows an MRAID creative in a WebView for inline or interstitial ads: the constructor sizes the
 * view, wraps the HTML in a minimal page and loads it, and a nested WebViewClient reports
 * readiness or failure. Expand, resize, close, open, orientation, calendar, picture and video
 * requests arrive as callbacks, many of which post their work to a Handler bound to the
 * constructing thread. The expanded and resized flags and the expand and default sizes are read by
 * these callbacks and the layout hooks, and they decide whether closing hides the ad or restores
 * its default size. Taps caught by the gesture detector make later navigations open in a browser.
 */
package com.ralrorio.mobilesdk.ui.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.ralrorio.mobilesdk.A1AdView;
import com.ralrorio.mobilesdk.IAdClickListener;
import com.ralrorio.mobilesdk.IBannerAd;
import com.ralrorio.mobilesdk.IHandleClickToAction;
import com.ralrorio.mobilesdk.IReceiveAd;
import com.ralrorio.mobilesdk.adgenerator.A1MraidConfiguration;
import com.ralrorio.mobilesdk.adgenerator.A1MraidWebView;
import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.constant.CLICK_ACTION_TYPE;
import com.ralrorio.mobilesdk.information.A1DeviceInformation;
import com.ralrorio.mobilesdk.listener.IMRAIDStateListener;
import com.ralrorio.mobilesdk.ui.custom.A1InAppBrowser;
import com.ralrorio.mobilesdk.ui.custom.A1InAppBrowserMaterialDesign;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class A1BannerMraidView extends A1MraidWebView implements
        GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener,
        View.OnTouchListener,
        IMRAIDStateListener {

    private String tag = getClass().getSimpleName();
    /**
     * Used to start activities, convert sizes and read device metrics; setRequestedOrientation2
     * only has an effect when this context is an Activity.
     */
    private Context context;
    /**
     * Chooses between the interstitial and inline paths in the constructor and in the expand, load
     * and close-view handling.
     */
    private A1MraidConfiguration.PLACEMENT_TYPES placementType;
    /**
     * Set by onResize and cleared by resetToDefaultState; together with expanded it makes onClose
     * restore the default size instead of hiding the ad.
     */
    private boolean resized;
    private IBannerAd bannerAdListener;
    private IAdClickListener adClickListener;
    /**
     * Set when a browser is opened while an adClickListener exists; onWindowVisibilityChanged uses
     * it to send onBrowserClose once the window is visible again.
     */
    private boolean browserOpened = false;
    private A1AdSlotConfiguration adSlotConfiguration;
    private IReceiveAd receiveAdListener;
    private IHandleClickToAction clickToActionHandler;
    /**
     * True from onExpand until resetToDefaultState. While it is true, handleOrientationChange
     * sizes the view to the screen on each layout and onConfigurationChanged leaves the size
     * alone.
     */
    private boolean expanded;
    /**
     * Target size in the units returned by parseDimension, shared by expand and resize. The values
     * persist between calls, so a key missing from a later request keeps the earlier value, and 0
     * means the value was never set.
     */
    private int expandWidth = 0;
    private int expandHeight = 0;
    /**
     * Holds the string the creative sends. Only a case-insensitive "false" gives the plain close
     * view; any other value, including "true", selects the transparent variant in
     * updateCloseButtonVisibility.
     */
    private String useCustomClose = "false";
    /**
     * Created in the constructor, so every posted runnable runs on the looper of the thread that
     * built the view.
     */
    private Handler handler;
    private GestureDetectorCompat gestureDetector;
    /**
     * Only a main-frame load error sets this flag; it is checked when the page's HTML comes back
     * in onHTMLPageFinished.
     */
    private boolean loadFailed = false;
    /**
     * Patterns tried in order by parseCalendarDate: the first includes seconds and the second does
     * not, each is followed by a zone offset, and the quoted T separates the date from the time.
     */
    private static final String[] dateFormats = new String[]{
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
            "yyyy-MM-dd'T'HH:mmZZZZZ"
    };
    /**
     * Raw values from the creative's last orientation properties. They stay empty until
     * onOrientationChange parses them, and a pair that carries no value can make them null.
     */
    private String allowOrientationChange = "";
    private String forceOrientation = "";


    /**
     * The parent container must already hold the view with id 1102 when this runs, because
     * setupCloseButtonListener attaches a click listener to it here.
     */
    public A1BannerMraidView(Context context, A1AdView parent, String html, A1MraidConfiguration.PLACEMENT_TYPES placementType,
                             IBannerAd bannerAdListener, IAdClickListener adClickListener, A1AdSlotConfiguration adSlotConfiguration,
                             IReceiveAd receiveAdListener,
                             IHandleClickToAction clickToActionHandler, String baseUrl) {

        // adViewContainer, defaultWidth, defaultHeight and webData are not declared in this class;
        // they are inherited fields used from here on.
        super(parent, true, placementType);
        this.context = context;
        this.placementType = placementType;
        this.bannerAdListener = bannerAdListener;
        this.adClickListener = adClickListener;
        this.adSlotConfiguration = adSlotConfiguration;
        this.receiveAdListener = receiveAdListener;
        this.clickToActionHandler = clickToActionHandler;

        // A fully transparent colour (alpha 0), so whatever is behind the ad shows through the
        // transparent parts of the creative.
        setBackgroundColor(0x00000000);
        // The client is given the parent's context, which it uses when a tapped link is opened in
        // a browser.
        setWebViewClient(new BannerWebViewClient(parent.getContext()));
        loadFailed = false;

        handler = new Handler();
        webData = html;
        // Each touch first reaches onTouch, which passes it to the gesture detector, and that
        // detector records taps for the click check in BannerWebViewClient.
        setOnTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, this);
        // Set the gesture detector as the double tap
        // listener.
        gestureDetector.setOnDoubleTapListener(this);

        RelativeLayout.LayoutParams paramsWebView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // An interstitial fills its parent and is centred in it; an inline ad is pinned to the top
        // centre at a fixed size.
        if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
            A1LogUtil.i(tag, "INTERSTITIAL_PRE");
            paramsWebView.height = LayoutParams.MATCH_PARENT;
            paramsWebView.width = LayoutParams.MATCH_PARENT;
            paramsWebView.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            A1LogUtil.i(tag, "INLINE " + parent.getLayoutParams().width);
            paramsWebView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsWebView.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The inline size starts from the container's defaults. Each dimension falls back on
            // its own to 50 high or 320 wide, passed through getSizeInDP, when the parent wraps
            // that dimension or the default is 0. A parent with a fixed width and a wrapping
            // height therefore keeps its width and only the height falls back.
            defaultHeight = adViewContainer.getDefaultHeight();
            defaultWidth = adViewContainer.getDefaultWidth();

            if (parent.getLayoutParams().height == LayoutParams.WRAP_CONTENT || defaultHeight == 0) {
                defaultHeight = A1Utility.getSizeInDP(context, 50);
            }

            if (parent.getLayoutParams().width == LayoutParams.WRAP_CONTENT || defaultWidth == 0) {
                defaultWidth = A1Utility.getSizeInDP(context, 320);
            }

            paramsWebView.height = defaultHeight;
            paramsWebView.width = defaultWidth;
        }

        configureSettings();
        setLayoutParams(paramsWebView);
        // The creative is wrapped before loading so that the injected viewport and zero-margin
        // style apply to it; passing false keeps the creative's markup in the body.
        webData = injectBodyIntoHtml(false, webData);
        setupCloseButtonListener();

        // The wrapped HTML is loaded relative to baseUrl, so its relative links resolve against
        // that address.
        loadDataWithBaseURL(baseUrl, webData, "text/html", "UTF-8", null);
    }

    /**
     * Hides the scrollbars, turns on DOM storage and makes the page fit the view. A wide viewport
     * with overview mode starts the page zoomed out to the view width, and zoom is turned off so
     * the user cannot change the scale.
     */
    private void configureSettings() {
        //Disable the scrollbars.
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);

        //Enable DOM storage.
        getSettings().setDomStorageEnabled(true);

        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);

    }

    /**
     * After a configuration change, a view that is not expanded goes back to filling its parent
     * and then reports its new measured size to the creative. An expanded view is resized by
     * handleOrientationChange instead.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        A1LogUtil.d(tag, "MRAID container - onConfigurationChanged");
        A1LogUtil.d(tag, "MRAID container - layoutWidth: " + adViewContainer.layoutWidth);
        if(!expanded){
            // Both branches make this view MATCH_PARENT. The container is reset too only when it
            // was itself laid out as MATCH_PARENT, so a container with a fixed size keeps that
            // size.
            if (adViewContainer.layoutWidth == LayoutParams.MATCH_PARENT){
                getLayoutParams().width = LayoutParams.MATCH_PARENT;
                setLayoutParams(getLayoutParams());
                adViewContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            }else{
                getLayoutParams().width = LayoutParams.MATCH_PARENT;
                setLayoutParams(getLayoutParams());
            }

            if(adViewContainer.layoutHeight == LayoutParams.MATCH_PARENT){
                getLayoutParams().height = LayoutParams.MATCH_PARENT;
                setLayoutParams(getLayoutParams());
                adViewContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            }else{
                getLayoutParams().height = LayoutParams.MATCH_PARENT;
                setLayoutParams(getLayoutParams());
            }
            requestLayout();
            // The 100 ms delay lets the layout pass requested above run first. The measured size
            // read afterwards becomes the current position, the value in the size-change event and
            // the default size used by later restores.
            handler.postDelayed(new Runnable() {
                public void run() {
                    getXMRAIDProperties().setCurrentPosition(0, 0, getMeasuredWidth(), getMeasuredHeight());
                    getXMRAIDProperties().fireSizeChangeEvent(getMeasuredWidth(), getMeasuredHeight());
                    defaultWidth = getMeasuredWidth();
                    defaultHeight = getMeasuredHeight();
                }
            }, 100);
        }
    }

    /**
     * Builds a full page whose head holds getInjectionHeaderCode. The body holds the creative
     * unless skipBody is true or html is null, in which case the body is empty. For example, false
     * with a snippet S gives <html><head>H</head><body>S</body></html>, where H is the injected
     * header; the snippet is inserted unchanged.
     */
    public String injectBodyIntoHtml(boolean skipBody, String html) {
        StringBuffer modifiedHtml = new StringBuffer("<html><head>");
        modifiedHtml.append(getInjectionHeaderCode());
        modifiedHtml.append("</head><body>");
        if (skipBody == false) {
            if (html != null) {
                modifiedHtml.append(html);
            }
        }
        modifiedHtml.append("</body></html>");
        return modifiedHtml.toString();
    }

    /**
     * Expand properties are applied at once only for interstitials, which already fill their
     * parent and only need the close view updated. Inline ads read their properties when onExpand
     * arrives.
     */
    @Override
    public void onExpandPropertiesSet(final List<NameValuePair> properties) {
        A1LogUtil.i(tag, "onExpandPropertiesSet");
        handler.post(new Runnable() {
            public void run() {
                if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
                    A1BannerMraidView.this.parseExpandProperties(properties);
                    updateCloseButtonVisibility();
                }
            }
        });
    }

    /**
     * The expanded flag is set for both placements, which changes how onClose and orientation
     * handling behave, but only an inline ad changes its layout.
     */
    @Override
    public void onExpand(List<NameValuePair> properties) {
        A1LogUtil.i(tag, "onExpand: " + properties);
        expanded = true;
        if (placementType != A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
            expandAd(properties);
        }

    }

    /**
     * The posted runnable parses width, height and the custom-close value, sizes this view and its
     * container, moves the MRAID state to EXPANDED and updates the close view. onBannerAdExpand is
     * called directly, without waiting for that runnable.
     */
    private void expandAd(final List<NameValuePair> properties) {
        handler.post(new Runnable() {
            public void run() {
                clearPendingLayout();
                // An empty or missing property list is reported to the creative as an error, and
                // the code then carries on with whatever size values the fields already hold.
                if (properties == null || properties.isEmpty()) {
                    getXMRAIDProperties().fireErrorEvent("Expand parameters not set", "expand");
                }
                parseExpandProperties(properties);
                //Use the full screen size when no expand height is given
                if (expandHeight == 0) {
                    getLayoutParams().height = A1DeviceInformation.getScreenHeight(context);
                    getLayoutParams().width = A1DeviceInformation.getScreenWidth(context);
                    A1LogUtil.i(tag, "width : " + getLayoutParams().width);
                    A1LogUtil.i(tag, "height : " + getLayoutParams().height);
                    adViewContainer.getLayoutParams().height = A1DeviceInformation.getScreenHeight(context);
                    adViewContainer.getLayoutParams().width = A1DeviceInformation.getScreenWidth(context);
                } else {
                    // A request that sets the height but not the width uses the width from an
                    // earlier expand or resize, or 0 if there was none.
                    getLayoutParams().height = expandHeight;
                    getLayoutParams().width = expandWidth;
                    adViewContainer.getLayoutParams().height = expandHeight;
                    adViewContainer.getLayoutParams().width = expandWidth;
                }
                getXMRAIDProperties().setState(A1MraidConfiguration.MRAID_STATES.EXPANDED);

                updateCloseButtonVisibility();
                requestLayout();
            }
        });
        if (bannerAdListener != null) {
            bannerAdListener.onBannerAdExpand(adViewContainer);
        }
    }

    /**
     * In the "false" case the view with id 1102 is shown and raised above the creative. Otherwise,
     * if that view is present, it is also shown and raised, but it gets a transparent background
     * and is made clickable.
     */
    private void updateCloseButtonVisibility() {
        if (useCustomClose.equalsIgnoreCase("false")) {
            adViewContainer.findViewById(1102).setVisibility(VISIBLE);
            adViewContainer.findViewById(1102).bringToFront();
        } else {
            if (adViewContainer.findViewById(1102) != null) {
                adViewContainer.findViewById(1102).setVisibility(View.VISIBLE);
                adViewContainer.findViewById(1102).setBackgroundColor(Color.TRANSPARENT);
                adViewContainer.findViewById(1102).setClickable(true);
                adViewContainer.findViewById(1102).bringToFront();
            }
        }
    }

    /**
     * A click on the view with id 1102 restores the default size through resetToDefaultState and
     * then hides that view until updateCloseButtonVisibility shows it again.
     */
    private void setupCloseButtonListener() {
        adViewContainer.findViewById(1102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToDefaultState();
                adViewContainer.findViewById(1102).setVisibility(View.GONE);
            }
        });
    }

    /**
     * A creative that is neither expanded nor resized is hidden completely; otherwise closing only
     * undoes the expand or resize. For example, after onResize sets resized, a close returns to
     * the default banner size, while a close on a plain banner shrinks it to 0 by 0.
     */
    @Override
    public void onClose() {
        if (!expanded && !resized) {
            closeAd();
        } else {
            resetToDefaultState();
        }
    }

    /**
     * The posted runnable pauses the WebView, sets the MRAID state to HIDDEN and shrinks this view
     * and its container to 0 by 0. onBannerClosed is sent straight away, without waiting for that
     * runnable.
     */
    private void closeAd() {
        A1LogUtil.e(tag, "closeAd");
        handler.post(new Runnable() {
            public void run() {
                onPause();
                getXMRAIDProperties().setState(A1MraidConfiguration.MRAID_STATES.HIDDEN);
                getXMRAIDProperties().setCurrentPosition(0, 0, 0, 0);
                getLayoutParams().height = 0;
                getLayoutParams().width = 0;
                adViewContainer.getLayoutParams().height = 0;
                adViewContainer.getLayoutParams().width = 0;
                requestLayout();
            }
        });

        if (bannerAdListener != null) {
            bannerAdListener.onBannerClosed();
        }
    }

    /**
     * A container laid out as MATCH_PARENT holds the layout value -1 rather than a pixel size. Its
     * measured size is therefore taken as the default first, so the events below carry real pixel
     * values.
     */
    private void resetToDefaultState() {
        if (adViewContainer.layoutWidth == LayoutParams.MATCH_PARENT)
            defaultWidth = adViewContainer.getMeasuredWidth();
        if (adViewContainer.layoutHeight == LayoutParams.MATCH_PARENT)
            defaultHeight = adViewContainer.getMeasuredHeight();
        // The flags are cleared before the posted work runs, so onClose, onConfigurationChanged
        // and handleOrientationChange treat the view as being at its default size from this point
        // on.
        expanded = false;
        resized = false;
        // Lets the sensor choose the orientation again, which undoes any lock that
        // onOrientationChange set.
        setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        handler.post(new Runnable() {
            public void run() {
                try {
                    A1LogUtil.d(tag, "setBackToDefaultState: " + defaultWidth);
                    clearPendingState();

                    onPause();
                    // The state, the default and current positions and the size-change event all
                    // use the same default size, so the creative sees one consistent size; any
                    // exception in this block is only logged.
                    getXMRAIDProperties().setState(A1MraidConfiguration.MRAID_STATES.DEFAULT);
                    getXMRAIDProperties().setDefaultPosition(0, 0, defaultWidth, defaultHeight);
                    getXMRAIDProperties().setCurrentPosition(0, 0, defaultWidth, defaultHeight);
                    getXMRAIDProperties().fireSizeChangeEvent(defaultWidth, defaultHeight);
                    getLayoutParams().height = defaultHeight;
                    getLayoutParams().width = defaultWidth;
                    adViewContainer.getLayoutParams().height = defaultHeight;
                    adViewContainer.getLayoutParams().width = defaultWidth;
                    requestLayout();
                } catch (Exception e) {
                    A1LogUtil.e(tag, "Close Ad Exception: " + e.getMessage());
                }
            }
        });
        // onBannerClosed is sent here as well, so undoing an expand or resize reports the same
        // event as hiding the ad.
        if (bannerAdListener != null) {
            bannerAdListener.onBannerClosed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inside the posted runnable, the state becomes RESIZED before the values are read; the view
     * and its container are then sized to the parsed width and height, which are reported through
     * onBannerResize.
     */
    @Override
    public void onResize(final List<NameValuePair> properties) {
        A1LogUtil.i(tag, "ON RESIZE");
        handler.post(new Runnable() {
            public void run() {
                getXMRAIDProperties().setState(A1MraidConfiguration.MRAID_STATES.RESIZED);
                resized = true;
                // Only pairs whose name matches the resize height or width key are used, and all
                // others are skipped. A missing key leaves the value from an earlier expand or
                // resize, so a request carrying only a height keeps the previous width, or 0 if
                // none was ever set.
                for (Iterator<NameValuePair> iterator = properties.iterator(); iterator.hasNext(); ) {
                    NameValuePair x = iterator.next();
                    if (x != null && x.getName() != null) {
                        if ((x.getName().compareTo(A1MraidConfiguration.getResizeProperties(A1MraidConfiguration.RESIZE_PROPERTIES.HEIGHT)) == 0)) {
                            expandHeight = parseDimension(x);
                        } else if (x.getName().compareTo(A1MraidConfiguration.getResizeProperties(A1MraidConfiguration.RESIZE_PROPERTIES.WIDTH)) == 0) {
                            expandWidth = parseDimension(x);
                        }
                    }
                }
                getLayoutParams().height = expandHeight;
                getLayoutParams().width = expandWidth;
                A1LogUtil.i(tag, "ON RESIZE height: " + expandHeight);
                adViewContainer.getLayoutParams().height = expandHeight;
                adViewContainer.getLayoutParams().width = expandWidth;
                requestLayout();
                if (bannerAdListener != null) {
                    bannerAdListener.onBannerResize(expandWidth, expandHeight);
                }
            }
        });
    }

    /**
     * Surrounding spaces are trimmed, so " 250 " becomes 250, and a null value counts as 0; the
     * number is then passed through A1Utility.getSizeInDP. A value that is not an integer makes
     * Integer.parseInt throw NumberFormatException, which this method does not catch.
     */
    private int parseDimension(NameValuePair x) {
        String value = x.getValue();
        int sizeValue = 0;
        if (value != null) {
            sizeValue = Integer.parseInt(value.trim());
        }
        A1LogUtil.i(tag, "value :" + value);
        return A1Utility.getSizeInDP(context, sizeValue);
    }

    /**
     * Once the creative has loaded, device features are handed to the MRAID properties on the
     * handler thread. Interstitials also get their close view updated here, because only inline
     * ads go through expandAd.
     */
    @Override
    public void onLoaded() {
        A1LogUtil.i(tag, "onLoaded ");
        handler.post(new Runnable() {
            public void run() {
                getXMRAIDProperties().setDeviceFeatures(context);
                if (placementType == A1MraidConfiguration.PLACEMENT_TYPES.INTERSTITIAL) {
                    updateCloseButtonVisibility();
                }
            }
        });
    }

    /**
     * Opens the requested address according to its scheme and then releases any orientation lock.
     * Any exception, including one from setting the orientation, is dropped, so this callback
     * never throws.
     */
    @Override
    public void onOpen(final String url) {
        try {
            openUrl(url);
            setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } catch (Exception e) {
        }
    }

    /**
     * A null address is ignored; any other address is handed to the system video player.
     */
    @Override
    public void onPlayVideo(String videoUrl) {
        if (videoUrl != null) {
            playVideo(videoUrl);
        }
    }

    /**
     * The creative's orientation properties are applied on the handler thread, and their values
     * are compared without regard to case.
     */
    @Override
    public void onOrientationChange(final List<NameValuePair> properties) {
        handler.post(new Runnable() {
            public void run() {
                parseOrientationProperties(properties);

                // For example, allowOrientationChange "false" with forceOrientation "landscape"
                // locks landscape. "false" with any other force value, including "none" or null,
                // locks portrait. Any allow value other than "false", including null, hands
                // control back to the sensor.
                if(allowOrientationChange != null && allowOrientationChange.equalsIgnoreCase("false")){
                    if(forceOrientation != null && forceOrientation.equalsIgnoreCase("landscape")){
                        setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }else{
                        setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }else{
                    setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

                A1LogUtil.d(tag, "onOrientationChange    allowOrientationChange: " + allowOrientationChange + " || forceOrientation: " + forceOrientation);
            }
        });
    }

    /**
     * Copies the values of matching pairs, and a key that is absent keeps its earlier value. The
     * list itself must not be null, because the loop iterates it directly.
     */
    private void parseOrientationProperties(List<NameValuePair> properties) {
        NameValuePair x;
        for (Iterator<NameValuePair> iterator = properties.iterator(); iterator.hasNext(); ) {
            x = iterator.next();
            if (x != null && x.getName() != null) {
                if ((x.getName().compareTo(A1MraidConfiguration.getOrientationProperties(A1MraidConfiguration.ORIENTATION_PROPERTIES.ALLOW_ORIENTATION_CHANGE)) == 0)) {
                    allowOrientationChange = x.getValue();
                } else if (x.getName().compareTo(A1MraidConfiguration.getOrientationProperties(A1MraidConfiguration.ORIENTATION_PROPERTIES.FORCE_ORIENTATION)) == 0) {
                    forceOrientation = x.getValue();
                }
            }
        }
    }

    /**
     * Hands the address to any app that says it can show video; a missing player or a bad address
     * is logged and otherwise ignored.
     */
    private void playVideo(String url) {
        try {
            A1LogUtil.i(tag, "openInNativeVideoPlayer " + url);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setDataAndType(Uri.parse(url), "video/*");
            context.startActivity(it);
        } catch (Exception ex) {
            A1LogUtil.e(tag, "Error while opening native video player - " + ex.getMessage());
        }
    }

    /**
     * Orientation can only be requested through an Activity. With any other context the cast fails
     * and the request is dropped without a message.
     */
    private void setRequestedOrientation2(int requestedOrientation) {
        try {
            ((Activity) context).setRequestedOrientation(requestedOrientation);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Runs the size correction for the expanded state after every layout pass;
     * handleOrientationChange does nothing unless the view is expanded.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        handleOrientationChange();
    }

    /**
     * Handle Orientation changes
     */
    protected void handleOrientationChange() {
        final int orientation = context.getResources().getConfiguration().orientation;
        A1LogUtil.i(tag, "handleOrientationChange screenOrientation " + orientation);
        A1LogUtil.d(tag, "handleOrientationChange isExpanded " + expanded);
        if (expanded) {
            // The current position uses the screen height minus 20 passed through getSizeInDP,
            // while the size-change event gets the unconverted screen width and height.
            getXMRAIDProperties().setCurrentPosition(0, 0, A1DeviceInformation.getScreenWidth(context), A1DeviceInformation.getScreenHeight(context) - A1Utility.getSizeInDP(context, 20));
            getXMRAIDProperties().fireSizeChangeEvent(A1DeviceInformation.getScreenWidth(context), A1DeviceInformation.getScreenHeight(context));
            int width = A1Utility.getSizeInDP(context, A1DeviceInformation.getScreenWidth(context));
            int height = A1Utility.getSizeInDP(context, A1DeviceInformation.getScreenHeight(context));
            // In landscape the converted width goes to the layout height and the converted height
            // to the layout width; in portrait each is used as it is. Any other orientation value
            // leaves the layout size unchanged but still applies the top and centre rules again.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getXMRAIDProperties().setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                getLayoutParams().height = width;
                getLayoutParams().width = height;
                adViewContainer.getLayoutParams().height = width;
                adViewContainer.getLayoutParams().width = height;
                A1LogUtil.d(tag, "Layout height: " + height);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getXMRAIDProperties().setOrientation(Configuration.ORIENTATION_PORTRAIT);
                getLayoutParams().height = height;
                getLayoutParams().width = width;
                adViewContainer.getLayoutParams().height = height;
                adViewContainer.getLayoutParams().width = width;
            }
            ((android.widget.RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((android.widget.RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            requestLayout();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        A1LogUtil.d("XBannerMraidView", "onVisibilityChanged: " + visibility);
    }

    /**
     * A return to a visible window after a browser was opened counts as the browser closing, so
     * onBrowserClose is sent and the flag cleared. This happens only while adClickListener is set;
     * without it the flag stays true.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        A1LogUtil.d("XBannerMraidView", "onWindowVisibilityChanged: " + visibility);
        if (browserOpened) {
            if (visibility == View.VISIBLE) {
                if (adClickListener != null) {
                    adClickListener.onBrowserClose(adViewContainer);
                    A1LogUtil.d(tag, "onBrowserClose" + "::::::" + "onWindowVisibilityChanged");
                    browserOpened = false;
                }
            }
        }
        // When the window is gone, the WebView is paused on the handler thread and any exception
        // from pausing is dropped.
        if (visibility == View.GONE) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        onPause();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * Decodes the address once and then picks a handler by scheme: mailto, sms, tel and market go
     * to system apps, and anything else goes to the external or in-app browser according to the ad
     * slot setting. An address with no scheme makes getScheme return null, and the resulting
     * exception, like any other failure here, is only logged, so nothing opens.
     */
    private void openUrl(String inputUrl) {
        try {
            // Decoding also turns + into a space and each %xx sequence into a character, so the
            // address is expected to be encoded once; a malformed % sequence throws and lands in
            // the catch below.
            inputUrl = URLDecoder.decode(inputUrl, "UTF-8");
            A1LogUtil.d(tag, "URL:" + inputUrl.toString());
            Uri uri = Uri.parse(inputUrl);
            A1LogUtil.d(tag, "OPEN_URL:" + uri.getScheme().toString());

            if (uri.getScheme().equalsIgnoreCase("mailto")) {
                openMailto(inputUrl, uri);
            } else if (uri.getScheme().equalsIgnoreCase("sms")) {
                openSms(inputUrl, uri);
            } else if (uri.getScheme().equalsIgnoreCase("tel")) {
                openDialer(uri);
            } else if (uri.getScheme().equalsIgnoreCase("market")) {
                openMarket(uri);
            } else {
                if (adSlotConfiguration.isOpenInExternalBrowser() == true) {
                    openInExternalBrowser(inputUrl, context);
                } else {
                    openInAppBrowser(inputUrl, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            A1LogUtil.e("openUrlInExternalBrowser", "url=" + inputUrl + "\nError=" + e.getMessage());
        }
    }

    /**
     * The intent first uses the market address as given; the web store page is built only if no
     * activity handles it. For that page the code finds the first "id" in the whole address and
     * skips three characters past it, so an address ending in ?id=a.b gives a.b. The address must
     * therefore not contain "id" before its query.
     */
    private void openMarket(Uri uri) {
        A1LogUtil.d(tag, "market:" + uri);
        String url = uri.toString();
        int index = url.indexOf("id");
        A1LogUtil.d(tag, "index:" + index + "3");
        url.substring(index + 3, url.length());
        A1LogUtil.d(tag, "market:" + url.substring(index + 3, url.length()));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(uri.toString()));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String inputUrl = "";
        if (uri != null) {
            inputUrl = uri.toString();
        }

        // A click-to-action handler that returns true takes over, so nothing is started and
        // onLeaveApplication is not sent. The same rule holds in every open method below.
        if (clickToActionHandler != null) {
            boolean handledMarket = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.MARKET, marketIntent, inputUrl);
            if (handledMarket) {
                return;
            }
        }

        // If no activity can take the web address either, the exception reaches openUrl's catch
        // and onLeaveApplication is not sent.
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // This fallback reuses the same intent and flags and only swaps in the web store page
            // built from the extracted identifier.
            marketIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + url.substring(index + 3, url.length())));
            context.startActivity(marketIntent);
        }
        // This point is reached only when one of the two starts succeeded, so onLeaveApplication
        // means another app was actually opened.
        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adViewContainer);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    /**
     * Opens the dialer with the tel address filled in but not yet dialled; ACTION_DIAL needs no
     * call permission. An ActivityNotFoundException from startActivity is passed up to the catch
     * in openUrl.
     */
    private void openDialer(Uri uri) {
        A1LogUtil.d(tag, "tel" + uri.getScheme().toString());
        Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
        dialerIntent.setData(uri);
        dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        A1LogUtil.d(tag, "adClickToActionListener " + clickToActionHandler);
        String inputUrl = "";
        if (uri != null) {
            inputUrl = uri.toString();
        }

        if (clickToActionHandler != null) {
            boolean handledTel = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.TEL, dialerIntent, inputUrl);
            if (handledTel) {
                return;
            }
        }

        context.startActivity(dialerIntent);
        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adViewContainer);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    /**
     * Opens the messaging app by MIME type rather than by address, and passes the recipient in the
     * "address" extra.
     */
    private void openSms(String inputUrl, Uri uri) {
        A1LogUtil.d(tag, "sms" + uri.getScheme().toString());
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        // The decoded address starts with the scheme and a colon, which is four characters for
        // sms, so substring(4) leaves the rest: sms:12345 gives 12345. Any text after the number,
        // such as a query, stays in the extra.
        smsIntent.putExtra("address", inputUrl.substring(4));
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (clickToActionHandler != null) {
            boolean handledSms = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.SMS, smsIntent, inputUrl);
            if (handledSms) {
                return;
            }
        }

        context.startActivity(smsIntent);
        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adViewContainer);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    /**
     * Builds an ACTION_SEND plain-text intent from the mailto parts, so any app that accepts plain
     * text can be offered, not only mail apps.
     */
    private void openMailto(String url, Uri uri) {
        A1LogUtil.d(tag, "mailto:" + uri.getScheme().toString());
        MailTo mt = MailTo.parse(url);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mt.getSubject());
        // A missing CC is stored as a null extra instead of an empty array.
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (clickToActionHandler != null) {
            boolean handledEmail = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.EMAIL, emailIntent, url);
            if (handledEmail) {
                return;
            }
        }

        context.startActivity(emailIntent);
        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adViewContainer);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    /**
     * Starts the SDK's own browser activity with the address in the "landingPageUrl" extra.
     * onBrowserOpen is sent and browserOpened set before the start, so that
     * onWindowVisibilityChanged can report the return to the ad.
     */
    @Override
    protected void openInAppBrowser(String inputUrl, Context context) {
        A1LogUtil.e(tag, "openInAppBrowser :" + inputUrl);
        // The Material Design browser is used when the AndroidX AppCompatActivity class can be
        // loaded at run time; without that library the plain browser class is used.
        Class browserClass = A1InAppBrowser.class;
        try {
            Class.forName("androidx.appcompat.app.AppCompatActivity");
            browserClass = A1InAppBrowserMaterialDesign.class;
        } catch (ClassNotFoundException ex) {
            A1LogUtil.i(tag, "AppCompatActivity Not found -- Using A1InAppBrowser class");
        }
        try {
            Intent browserIntent = new Intent(context, browserClass);
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.putExtra("landingPageUrl", inputUrl);

            if (clickToActionHandler != null) {
                boolean handledBrowser = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.BROWSER, browserIntent, inputUrl);
                if (handledBrowser) {
                    return;
                }
            }

            // If no activity matches, the ActivityNotFoundException is logged, but by then
            // onBrowserOpen has already been sent and browserOpened is already true.
            if (adClickListener != null) {
                adClickListener.onBrowserOpen(adViewContainer);
                A1LogUtil.d(tag, "onBrowserOpen");
                browserOpened = true;
            }
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            A1LogUtil.e(tag, "Exception: " + e.getMessage());
        }
    }

    /**
     * Opens the address in whatever app handles ACTION_VIEW for it. Listeners hear onBrowserOpen
     * before the start and onLeaveApplication after it, and an ActivityNotFoundException is not
     * caught in this method.
     */
    @Override
    protected void openInExternalBrowser(String url, Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setData(Uri.parse(url));

        if (clickToActionHandler != null) {
            boolean handledBrowser = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.BROWSER, browserIntent, url);
            if (handledBrowser) {
                return;
            }
        }

        if (adClickListener != null) {
            adClickListener.onBrowserOpen(adViewContainer);
            A1LogUtil.d(tag, "onBrowserOpen");
            browserOpened = true;
        }
        context.startActivity(browserIntent);
        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adViewContainer);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    /**
     * Reads the expand height, width and custom-close value from matching pairs. A null list or
     * unknown names change nothing, and keys that are not present keep their earlier values.
     */
    private void parseExpandProperties(final List<NameValuePair> properties) {
        if (properties != null) {
            NameValuePair x;
            for (Iterator<NameValuePair> iterator = properties.iterator(); iterator.hasNext(); ) {
                x = iterator.next();
                if (x != null && x.getName() != null) {
                    if ((x.getName().compareTo(A1MraidConfiguration.getExpandProperties(A1MraidConfiguration.MRAID_EXPAND_PROPERTIES.HEIGHT)) == 0)) {
                        expandHeight = parseDimension(x);
                    } else if (x.getName().compareTo(A1MraidConfiguration.getExpandProperties(A1MraidConfiguration.MRAID_EXPAND_PROPERTIES.WIDTH)) == 0) {
                        expandWidth = parseDimension(x);
                    } else if (x.getName().compareTo(A1MraidConfiguration.getExpandProperties(A1MraidConfiguration.MRAID_EXPAND_PROPERTIES.USE_CUSTOM_CLOSE)) == 0) {
                        useCustomClose = x.getValue();
                    }
                }
            }
        }
    }


    /**
     * Asks the user before the picture at url is saved; nothing is stored unless the positive
     * button is pressed.
     */
    @Override
    public void onStorePicture(String url) {
        A1LogUtil.d(tag, "onStorePicture()" + url);
        showAlertDialog(url);
    }

    /**
     * Reads the event fields from the bundle under the MRAID calendar names. Description and
     * location default to empty and the summary defaults to "summary", while a missing start or
     * end ends the call with an error text. The result is null on success or when a
     * click-to-action handler took the intent; otherwise it is an error text that onCalendarOpen
     * sends to the creative.
     */
    public String createCalendarEvent(Bundle params) {
        String errorString = "";
        try {
            String description = params.getString(A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.DESCRIPTION));
            A1LogUtil.d(tag, "description:" + description);
            if (description == null) {
                description = "";
            }
            String summary = params.getString(A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.SUMMARY));
            A1LogUtil.d(tag, "summary:" + summary);
            if (summary == null) {
                summary = "summary";
            }
            String location = params.getString(A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.LOCATION));
            A1LogUtil.d(tag, "location:" + location);
            if (location == null) {
                location = "";
            }
            String start = params.getString(A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.START));
            A1LogUtil.d(tag, "start:" + start);
            if (start == null) {
                errorString = "Missing calendar event start date/time, cannot continue";
                A1LogUtil.d(tag, "createCalendar START:" + errorString);
                return errorString;
            }
            String end = params.getString(A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.END));
            A1LogUtil.d(tag, "end:" + end);
            if (end == null) {
                errorString = "Missing calendar event end date/time, cannot continue";
                A1LogUtil.d(tag, "createCalendar END:" + errorString);
                return errorString;
            }
            // The result of createCalendarInteractive is returned unchanged, so a null from it is
            // the success value.
            errorString = createCalendarInteractive(description, location, summary, start, end);
            return errorString;
        } catch (Exception ex) {
            errorString = "Error getting parameters for calendar event: "
                    + ex.getMessage();
            A1LogUtil.e(tag, "createCalendar Exception:" + errorString);
            return errorString;
        }
    }


    /**
     * Opens the calendar app's insert screen with the event filled in, so the user confirms it
     * there and no calendar permission is needed. A date string that fits neither format gives a
     * null date, and the call to getTime then throws; that, like any failure to start the
     * activity, becomes an error text.
     */
    public String createCalendarInteractive(String description, String location, String summary, String start, String end) {
        String errorString = null;
        try {
            Intent createCalendarIntent = new Intent(Intent.ACTION_INSERT)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, this.parseCalendarDate(start).getTime())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, this.parseCalendarDate(end).getTime())
                    .putExtra(CalendarContract.Events.TITLE, summary)
                    .putExtra(CalendarContract.Events.DESCRIPTION, description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location);

            if (clickToActionHandler != null) {
                // Only the intent is passed to the handler for calendar actions; the address
                // argument is an empty string.
                boolean handledCalendar = clickToActionHandler.shouldHandleClickToAction(CLICK_ACTION_TYPE.CALENDAR, createCalendarIntent, "");
                if (handledCalendar) {
                    return null;
                }
            }
            context.startActivity(createCalendarIntent);

        } catch (Exception ex) {
            errorString = "Error creating calendar: " + ex.getMessage();
            A1LogUtil.d(tag, errorString);
        }

        return errorString;
    }

    /**
     * Tries each pattern in dateFormats and returns the first successful parse, or null when every
     * pattern fails. A string without seconds fails the first pattern and is then tried with the
     * second.
     */
    private Date parseCalendarDate(String start) {
        Date date = null;
        for (int i = 0; i < dateFormats.length; i++) {
            try {
                date = new SimpleDateFormat(dateFormats[i]).parse(start);
                if (date != null) {
                    return date;
                }
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        }
        return date;
    }

    /**
     * onLeaveApplication is sent straight away, before the posted runnable builds the event and
     * even if that later fails. Any non-null result is fired to the creative as an error for
     * createCalendarEvent.
     */
    @Override
    public void onCalendarOpen(final Bundle params) {

        if (adClickListener != null) {
            adClickListener.onLeaveApplication(adViewContainer);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
        handler.post(new Runnable() {
            public void run() {
                String error = createCalendarEvent(params);
                if (error != null) {
                    getXMRAIDProperties().fireErrorEvent(error, "createCalendarEvent");
                }
            }
        });
    }

    /**
     * The message and button labels come from A1Utility.getLocal. The yes button posts an
     * A1Utility.StorePicture task for url to the handler, and the no button only cancels the
     * dialog.
     */
    protected void showAlertDialog(final String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        AlertDialog alertDialog = null;
        // set dialog message
        alertDialogBuilder
                .setMessage(A1Utility.getLocal("STRING_ACTION_POPUP_MSG"))
                .setPositiveButton(A1Utility.getLocal("STRING_YES_BTN"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        handler.post(new Runnable() {
                            public void run() {
                                new A1Utility.StorePicture(context).execute(url.toString());
                            }
                        });
                    }
                })
                .setNegativeButton(A1Utility.getLocal("STRING_NO_BTN"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // show it
        alertDialog = alertDialogBuilder.show();
    }

    /**
     * Handles the page HTML that comes back after loading. Content that is empty once tags are
     * stripped counts as a failed ad and hides the view. A page carrying a meta refresh is left
     * alone so the redirect can load, and anything else is offered for display unless a load error
     * came first.
     */
    @Override
    public void onHTMLPageFinished(final String html) {
        A1LogUtil.d(tag, "META HTML Content " + html);
        if (TextUtils.isEmpty(stripTags(html))) { // forces to RENDER FAIL when response is EMPTY TAG
            A1LogUtil.e(tag, "Empty AD Html : " + html);
            if (receiveAdListener != null) {
                receiveAdListener.a1AdFailed(A1BannerMraidView.this, new Exception("onReceivedError"));
            }
            closeAd();
        } else if (!hasMetaRefresh(html)) {
            if (!loadFailed) {
                handler.post(new Runnable() {
                    public void run() {
                        if (receiveAdListener != null) {
                            receiveAdListener.a1AdShouldDisplay(A1BannerMraidView.this, A1BannerMraidView.this, html);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes everything the tag pattern matches and returns the rest; if the pattern work throws,
     * the input is returned unchanged.
     */
    private String stripTags(String html) {
        try {
            Pattern removeTags = Pattern.compile("<(/)?([a-zA-Z]*)(\\\\s[a-zA-Z]*=[^>]*)?(\\\\s)*(/)?>");
            html = removeTags.matcher(html).replaceAll("");
            return html;
        } catch (Exception exception) {
        }
        return html;
    }

    /**
     * Detects a meta refresh redirect in either attribute order: one pattern expects http-equiv
     * before content and the other expects content first. Both need a delay made of digits, a
     * semicolon and url= inside the content value, so <meta http-equiv="refresh"
     * content="0;url=x"> matches the first pattern. Case is ignored, and any exception is logged
     * and counted as no refresh.
     */
    private boolean hasMetaRefresh(String html) {
        boolean hasMetaRefresh = false;
        try {
            Pattern regex = Pattern.compile("<\\s*?meta\\s+?http-equiv\\s*?=\\s*?\"refresh\"\\s*?content\\s*?=\\s*?\"[0-9]+?\\s*?;\\s*?url\\s*?=\\s*?(.+?)\"\\s*?>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
            Matcher matcher = regex.matcher(html);
            Pattern regex1 = Pattern.compile("<\\s*?meta\\s+?content\\s*?=\\s*?\"[0-9]+?\\s*?;\\s*?url\\s*?=\\s*?(.+?)\"\\s*?http-equiv\\s*?=\\s*?\"refresh\"\\s*?>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

            Matcher matcher1 = regex1.matcher(html);

            hasMetaRefresh = matcher.find();
            boolean hasMetaRefresh_interchange = matcher1.find();

            A1LogUtil.i(tag, "META-REFRESH PRESENT >> " + hasMetaRefresh);
            A1LogUtil.i(tag, "META-REFRESH PRESENT INTERCHANGED ATTRIBUTES >> " + hasMetaRefresh_interchange);
            if (hasMetaRefresh || hasMetaRefresh_interchange) {
                return true; // Html redirects via meta refresh
            }
        } catch (Exception exception) {
            A1LogUtil.e(tag, "Exception: " + exception.getMessage());
        }
        return false;
    }

    /**
     * Links the user tapped leave the WebView, while other navigations load in place and are
     * treated as redirects.
     */
    private final class BannerWebViewClient extends WebViewClient {
        /**
         * Set when a navigation loads in place without a tap. The next onPageFinished then skips
         * the ready event and clears the flag.
         */
        private boolean metaRefresh;
        private Context context;

        /**
         * isClicked belongs to the outer view. Clearing it here means only taps made after this
         * client is created count as clicks.
         */
        public BannerWebViewClient(Context context) {
            isClicked = false;
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            A1LogUtil.d("shouldOverrideUrlLoading", "isClicked: " + isClicked);
            A1LogUtil.d(tag, "onPage" + " shouldOverrideUrlLoading" + ", url: " + url);
            // After a tap, the address goes to the browser chosen by the container's ad slot
            // setting, and returning true keeps the WebView from loading it. Without a tap,
            // returning false lets the WebView load the address in place.
            if (isClicked) {
                if (adViewContainer.getAdSlotConfiguration().isOpenInExternalBrowser() == true) {
                    openInExternalBrowser(url, context);
                } else {
                    openInAppBrowser(url, context);
                }
                return true;
            } else {
                metaRefresh = true;
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            A1LogUtil.d(tag, "onPageStarted, url" + url);
        }


        /**
         * On a normal load the default and current positions take the default size, viewability
         * follows the view's visibility and the ready event fires. For a page reached by an
         * untapped redirect these steps are skipped once. In both cases the finished page's outer
         * HTML is passed to the XMraidWebView JavaScript interface.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            A1LogUtil.d(tag, "onPageFinished: isMetaRefresh: " + metaRefresh);
            if (!metaRefresh) {
                try {
                    A1LogUtil.d(tag, "setDefaultPosition defaultWidth:" + defaultWidth);
                    A1LogUtil.d(tag, "setDefaultPosition defaultHeight:" + defaultHeight);

                    getXMRAIDProperties().setDefaultPosition(0, 0, defaultWidth, defaultHeight);
                    getXMRAIDProperties().setCurrentPosition(0, 0, defaultWidth, defaultHeight);
                } catch (Exception exception) {
                    A1LogUtil.d("onPageFinished", "Error setting default position information.");
                }
                xMRAIDProperties.setViewable(getVisibility() == View.VISIBLE);

                xMRAIDProperties.fireReadyEvent();
            }else if (metaRefresh) {
                metaRefresh = false;
            }
            view.loadUrl("javascript:( function () { var resultSrc = document.getElementsByTagName('html')[0].outerHTML; window.XMraidWebView.htmlContentAfterLoading(resultSrc);} ) ()");
        }

        /**
         * Only errors for the main document fail the ad, and errors for images, scripts or other
         * sub-resources are ignored. When receiveAdListener is null nothing happens either:
         * loadFailed stays false and closeAd is not called.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            A1LogUtil.e("XAdWebView", "  onReceivedError");
            if (receiveAdListener != null && request.isForMainFrame()) {
                loadFailed = true; //Stops the display callback from onHTMLPageFinished after an error.
                receiveAdListener.a1AdFailed(A1BannerMraidView.this, new Exception("onReceivedError"));
                closeAd();
            }
        }
    }

    /**
     * Returning false leaves the event to the WebView; onTouch ignores the detector's result in
     * any case.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * The user has performed a down {@link android.view.MotionEvent} and not performed
     * a move or up yet. This event is commonly used to provide visual
     * feedback to the user to let them know that their action has been
     * recognized i.e. highlight an element.
     *
     * @param e The down motion event
     */
    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * Notified when a tap occurs with the up {@link android.view.MotionEvent}
     * that triggered it.
     *
     * @param e The up motion event that completed the first tap
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A completed tap marks the next navigation as a click, which BannerWebViewClient then
        // opens in a browser instead of loading in place.
        isClicked = true;
        A1LogUtil.d(tag, "onSingleTapUp: " + isClicked);
        return false;
    }

    /**
     * Notified when a scroll occurs with the initial on down {@link android.view.MotionEvent} and the
     * current move {@link android.view.MotionEvent}. The distance in x and y is also supplied for
     * convenience.
     *
     * @param e1        The first down motion event that started the scrolling.
     * @param e2        The move motion event that triggered the current onScroll.
     * @param distanceX The distance along the X axis that has been scrolled since the last
     *                  call to onScroll. This is NOT the distance between {@code e1}
     *                  and {@code e2}.
     * @param distanceY The distance along the Y axis that has been scrolled since the last
     *                  call to onScroll. This is NOT the distance between {@code e1}
     *                  and {@code e2}.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Notified when a long press occurs with the initial on down {@link android.view.MotionEvent}
     * that trigged it.
     *
     * @param e The initial on down motion event that started the longpress.
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Notified of a fling event when it occurs with the initial on down {@link android.view.MotionEvent}
     * and the matching up {@link android.view.MotionEvent}. The calculated velocity is supplied along
     * the x and y axis in pixels per second.
     *
     * @param e1        The first down motion event that started the fling.
     * @param e2        The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second
     *                  along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second
     *                  along the y axis.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * Notified when a single-tap occurs.
     * <p/>
     * Unlike {@link android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)}, this
     * will only be called after the detector is confident that the user's
     * first tap is not followed by a second tap leading to a double-tap
     * gesture.
     *
     * @param e The down motion event of the single-tap.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /**
     * Notified when a double-tap occurs.
     *
     * @param e The down motion event of the first tap of the double-tap.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap marks the next navigation as a click in the same way as a single tap.
        isClicked = true;
        return false;
    }

    /**
     * Notified when an event within a double-tap gesture occurs, including
     * the down, move, and up events.
     *
     * @param e The motion event that occurred during the double-tap gesture.
     * @return true if the event is consumed, else false
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Every touch goes to the gesture detector for tap tracking. Returning false lets the WebView
     * still receive the event, so the creative sees the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return false;
    }

    private void clearPendingState() {

    }

    private void clearPendingLayout() {

    }

    /**
     * The injected head sets a viewport as wide as the device at scale 1 with user zoom off, and
     * zero body margin and padding so the creative starts at the view's top-left corner.
     */
    private String getInjectionHeaderCode() {
        return "<meta name=\"viewport\" content=\"width=device-width," +
                "initial-scale=1.0,user-scalable=no\"/>" +
                "<style>body{margin: 0px; padding: 0px;}</style>";
    }
}
