/*
 * Hosts ad markup in a WebView tied to an ad view container and, when MRAID is enabled, pairs it
 * with a JavaScript interface and an MRAID configuration object. The constructor gives the view a
 * new id, installs the page and chrome clients and sets up the WebView settings. The page client
 * sends user-clicked navigations to the browser hooks and, after a normal page load, pushes
 * position, viewability and the ready event to the configuration. A lock-guarded loaded flag
 * decides whether injectJavaScript runs scripts, and resetForNewAd clears that flag along with the
 * page.
 */
package com.ralrorio.mobilesdk.adgenerator;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrorio.mobilesdk.A1AdView;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

public class A1MraidWebView extends WebView {

    private String logTag = getClass().getSimpleName();
    protected A1AdView adViewContainer;
    protected A1MraidJsInterface javascriptInterface;
    protected A1MraidConfiguration xMRAIDProperties;
    protected boolean isClicked;
    private boolean mraidLoaded = false;
    private Object lock = new Object();
    private final boolean mraidSupported;
    protected int defaultHeight = 0;
    protected int defaultWidth = 0;
    /**
     * Seeded from the clock when the class loads and shared by every instance, so each new view
     * gets the next value.
     */
    private static long idCounter = System.currentTimeMillis();

    protected String webData = "";


    private void setWebviewClient( A1AdView mainView ) {

        setWebChromeClient( new MraidChromeClient( ) );

        setWebViewClient( new MraidWebViewClient( mainView.getContext() ) );
    }

    private void configureSettings( ) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled( true );
        settings.setSavePassword( false );
        settings.setSaveFormData( false );
        settings.setSupportZoom( false );
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
    }

    /**
     * Pre-increments the shared counter and casts to int, which keeps only the low 32 bits of the
     * long.
     */
    private synchronized int getIdForView( ) {
        return ( int )( ++idCounter );
    }

    /**
     * When mraidEnabled is false, javascriptInterface and xMRAIDProperties stay null, so their
     * getters return null and callers must check support first.
     */
    public A1MraidWebView( A1AdView adView, boolean mraidEnabled, A1MraidConfiguration.PLACEMENT_TYPES placementType ) {
        super( adView.getContext( ) );
        this.setId( getIdForView( ) );
        this.adViewContainer = adView;
        this.mraidSupported = mraidEnabled;
        setWebviewClient( adView );
        configureSettings( );
        this.setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );
        if( mraidSupported ) {
            javascriptInterface = new A1MraidJsInterface( adView, this );
            xMRAIDProperties = new A1MraidConfiguration( adView, this, placementType );
        }
    }

    /**
     * Sets whether MRAID has been loaded and wakes a thread waiting on the lock.
     */
    public void setMraidLoaded( boolean loaded ) {
        synchronized( lock ) {
            this.mraidLoaded = loaded;
            lock.notify( );
        }
    }

    /**
     * Reads under the same lock that setMraidLoaded writes under, so a value set on another thread
     * is seen here.
     */
    public boolean getMraidLoaded( ) {
        synchronized( lock ) {
            return this.mraidLoaded;
        }
    }

    public A1MraidJsInterface getJavascriptInterface( ) {
        return javascriptInterface;
    }

    public A1MraidConfiguration getXMRAIDProperties( ) {
        return xMRAIDProperties;
    }

    /**
     * Dropping the loaded flag makes injectJavaScript skip scripts until the next page sets the
     * flag again, so no script reaches the ad being replaced.
     */
    public synchronized void resetForNewAd( ) {
        this.stopLoading( );
        this.clearView( );
        this.setMraidLoaded( false );

    }

    /**
     * Runs the script only when MRAID is both supported and loaded; otherwise the script is logged
     * and dropped. Any exception is logged and not rethrown, so callers never see a failure.
     */
    public synchronized void injectJavaScript( final String javascript ) {
        try {
            if( mraidSupported ) {
                if( getMraidLoaded( ) ) {
                    A1LogUtil.i( "injectJavascript", javascript );
                    A1Utility.evaluateJavascript( this, javascript );
                } else {
                    A1LogUtil.d( "injectJavascript", "MRAID not loaded" );
                }
            } else {
                A1LogUtil.d( "injectJavascript", "disabled, skipping" );
            }
        } catch( Exception e ) {
            A1LogUtil.d( "injectJavascript - exception", "Exception: " + e.getMessage( ) );
        }
    }

    protected void openInExternalBrowser( final String url, final Context context ) {

    }

    protected void openInAppBrowser( final String url, final Context context ) {

    }

     /**
      * metaRefresh records a navigation that was not user-clicked, so that the next onPageFinished
      * skips MRAID setup for that load.
      */
     private final class MraidWebViewClient extends WebViewClient {
        private boolean metaRefresh;
         private Context context;

        public MraidWebViewClient(Context context ) {
            // Creating the client resets the outer view's click flag, so navigations start out
            // treated as non-clicks.
            A1MraidWebView.this.isClicked = false;
            this.context = context;
        }
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url ) {

            boolean returnValue;

            A1LogUtil.d("shouldOverrideUrlLoading", "isClicked: " + A1MraidWebView.this.isClicked );
            A1LogUtil.d( logTag, "onPage shouldOverrideUrlLoading, url: " + url );
            // A clicked navigation goes to one of the browser hooks, chosen by the slot
            // configuration, and returning true stops the WebView from loading it. Any other
            // navigation is loaded in place and marked as a meta refresh.
            if( A1MraidWebView.this.isClicked ) {
                if ( adViewContainer.getAdSlotConfiguration().isOpenInExternalBrowser()) {
                    openInExternalBrowser( url, context );
                } else {
                    openInAppBrowser( url, context );
                }
                returnValue = true;

            } else {
                metaRefresh = true;
                returnValue = false;
            }


            return returnValue;

        }

        @Override
        public void onPageStarted( WebView view, String url, Bitmap favicon ) {
            super.onPageStarted( view, url, favicon );
            A1LogUtil.d( logTag, "onPageStarted, url" + url );
        }

        @Override
        public void onPageFinished( WebView view, String url ) {
            A1LogUtil.d(logTag, "onPageFinished: isMetaRefresh: " + metaRefresh);

            A1LogUtil.d( logTag, "isMRAIDSupported: " + mraidSupported );

            if( !metaRefresh && mraidSupported ) {
                try {
                    A1LogUtil.d(logTag, "setDefaultPosition defaultWidth:" + defaultWidth);
                    A1LogUtil.d(logTag, "setDefaultPosition defaultHeight:" + defaultHeight);
                    getXMRAIDProperties( ).setDefaultPosition( 0, 0, defaultWidth , defaultHeight );
                    getXMRAIDProperties( ).setCurrentPosition( 0, 0, defaultWidth , defaultHeight );
                } catch( Exception e ) {
                    A1LogUtil.d( "onPageFinished", "Error setting default position information." );
                }
                // Viewability is taken from the view's visibility at the moment the page finishes.
                xMRAIDProperties.setViewable( A1MraidWebView.this.getVisibility( ) == View.VISIBLE );
                xMRAIDProperties.fireReadyEvent( );
            }

            if( metaRefresh ) {
                metaRefresh = false;
            }
            // Hand the rendered page's HTML back through the JavaScript bridge

            view.loadUrl("javascript:( function () { var resultSrc = document.getElementsByTagName('html')[0].outerHTML; window.XMraidWebView.htmlContentAfterLoading(resultSrc);} ) ()");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            A1LogUtil.e("XAdWebView", "  onReceivedError" + errorCode + ":" + description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            A1LogUtil.e("XAdWebView", "  onReceivedError");
        }

    }

    /**
     * Both overrides only call the default WebChromeClient behaviour.
     */
    private final class MraidChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert( WebView view, String url, String message, JsResult result ) {
            return super.onJsAlert( view, url, message, result );
        }

        @Override
        public boolean onConsoleMessage( ConsoleMessage consoleMessage ) {
            return super.onConsoleMessage( consoleMessage );
        }
    }
}
