/*
 * Shows a banner ad bitmap as a clickable image inside an A1AdView and sends taps to the app that
 * fits the landing URL's scheme. The full constructor sizes the view from the ad view and slot
 * configuration, makes this class its own click listener and wires the ad view's close button. A
 * tap decodes the URL and dispatches to the email, SMS, dialer, store or browser launcher. Each
 * launcher first offers its intent to the client's click-to-action handler, which can take the
 * click over. The browserOpened flag links the browser launchers to onWindowVisibilityChanged,
 * which reports the browser closing.
 */
package com.ralrorio.mobilesdk.ui.adview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorio.mobilesdk.A1AdView;
import com.ralrorio.mobilesdk.IAdClickListener;
import com.ralrorio.mobilesdk.IBannerAd;
import com.ralrorio.mobilesdk.IHandleClickToAction;
import com.ralrorio.mobilesdk.configuration.A1AdSlotConfiguration;
import com.ralrorio.mobilesdk.constant.CLICK_ACTION_TYPE;
import com.ralrorio.mobilesdk.ui.custom.A1InAppBrowser;
import com.ralrorio.mobilesdk.ui.custom.A1InAppBrowserMaterialDesign;
import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.ralrorio.mobilesdk.utils.A1Utility;

import java.net.URLDecoder;

public class A1BannerImageView extends ImageView implements View.OnClickListener {

    private Context context = null;
    private IBannerAd bannerAd = null;
    private IAdClickListener clickListener = null;
    private A1AdView adView = null;
    private String url = null;
    private String tag = this.getClass().getSimpleName();
    private A1AdSlotConfiguration slotConfiguration = null;
    /**
     * Set when a browser was opened while a click listener is present; cleared when the window
     * becomes visible again and onBrowserClose has been reported.
     */
    private boolean browserOpened = false;
    private IHandleClickToAction clickToActionHandler = null;

    /**
     * Leaves the slot configuration, ad view and landing URL null, and sets no layout parameters
     * or click listener, so only the full constructor produces a working banner.
     */
    public A1BannerImageView(Context context) {
        super(context);
        this.adView = null;
        this.clickListener = null;
        this.bannerAd = null;
        this.url = null;
        this.clickToActionHandler = null;
    }

    /**
     * Expects adView to contain a view with id 1102; findViewById returns null otherwise and the
     * listener registration throws.
     */
    public A1BannerImageView(Context context, Bitmap bitmap, String landingPageUrl, A1AdSlotConfiguration slotConfiguration, A1AdView adView, IAdClickListener clickListener, IBannerAd bannerAd, IHandleClickToAction clickToActionHandler) {
        super(context);
        this.context = context;
        this.adView = adView;
        this.clickListener = clickListener;
        this.bannerAd = bannerAd;
        this.url = landingPageUrl;
        this.slotConfiguration = slotConfiguration;
        this.clickToActionHandler = clickToActionHandler;

        // createLayoutParams can also switch the scale type to FIT_XY as a side effect.
        setLayoutParams(createLayoutParams(context, bitmap, slotConfiguration, adView));
        this.setOnClickListener(this);
        setImageBitmap(bitmap);

        // 1102 is the id of the close button inside the ad view
        adView.findViewById(1102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is told it was closed before the button is hidden; the button is looked
                // up again at click time, so a button no longer found is simply skipped.
                if (bannerAd != null)
                    bannerAd.onBannerClosed();
                if (adView.findViewById(1102) != null)
                    adView.findViewById(1102).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Like the one-argument constructor, this leaves every collaborator null and sets no click
     * listener, so taps reach no click handling.
     */
    public A1BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        url = null;
    }

    public A1BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        url = null;
    }

    /**
     * Starts from a default slot size and lets the bitmap override it according to the slot
     * configuration. Example: a 300x250 bitmap in a wrap-content slot gives getSizeInDP(300) by
     * getSizeInDP(250) when not scalable, getSizeInDP(300) by getSizeInDP(50) when scalable with
     * aspect ratio kept, and getSizeInDP(320) by getSizeInDP(50) with the image stretched when
     * scalable without it.
     */
    private android.widget.RelativeLayout.LayoutParams createLayoutParams(Context context, Bitmap bitmap, A1AdSlotConfiguration slotConfiguration, A1AdView adView) {

        android.widget.RelativeLayout.LayoutParams lp1;
        int height;
        int width;

        // The fallback height is 50 passed through getSizeInDP, used when the ad view wraps its
        // content or reports a zero height; otherwise the ad view's default height is used as is,
        // without that conversion.
        if (adView.layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT || adView.getDefaultHeight() == 0) {  // Not defined in Response then use manifest.
            height = A1Utility.getSizeInDP(context, 50);
        } else {  //use value defined in response.
            height = adView.getDefaultHeight();
        }


        // Width follows the same rule, with 320 as the fallback.
        if (adView.layoutWidth == ViewGroup.LayoutParams.WRAP_CONTENT || adView.getDefaultWidth() == 0) {  // Not defined in Response then use manifest.
            width = A1Utility.getSizeInDP(context, 320);
        } else {  //use value defined in response.
            width = adView.getDefaultWidth();
        }

        int bitmapWidth = A1Utility.getSizeInDP(context, bitmap.getWidth());

        // Not scalable takes both sides from the bitmap; scalable without aspect ratio keeps the
        // slot size and stretches the image; scalable with aspect ratio takes only the width from
        // the bitmap and keeps the slot height.
        if (!slotConfiguration.isScalable()) {
            height = A1Utility.getSizeInDP(context, bitmap.getHeight());
            width = bitmapWidth;
        } else if (!slotConfiguration.isMaintainAspectRatio()) {
            setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            width = bitmapWidth;
        }

        lp1 = new android.widget.RelativeLayout.LayoutParams(width, height);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);

        return lp1;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adView.layoutWidth == ViewGroup.LayoutParams.FILL_PARENT) {
            getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
            setLayoutParams(getLayoutParams());
            adView.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
        } else {
            getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
            setLayoutParams(getLayoutParams());
        }
        if (adView.layoutHeight == ViewGroup.LayoutParams.FILL_PARENT) {
            getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
            setLayoutParams(getLayoutParams());
            adView.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
        } else {
            getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
            setLayoutParams(getLayoutParams());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            A1LogUtil.d(tag, "xAdSlotConfiguration.isOpenInExternalBrowser() :: " + slotConfiguration.isOpenInExternalBrowser());
            handleClickUrl(url);
        } catch (Exception e) {
        }
    }

    /**
     * The parameter shadows the url field, so decoding changes only the local copy and each tap
     * decodes the stored URL afresh. Example: stored text tel%3A123 decodes to tel:123 and goes to
     * the dialer. A null URL or a URI without a scheme throws inside the try and is only logged.
     */
    private void handleClickUrl(String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
            Uri uri = Uri.parse(url);

            if (uri.getScheme().equalsIgnoreCase("mailto")) {
                openEmailComposer(url, uri);
            } else if (uri.getScheme().equalsIgnoreCase("sms")) {
                openSms(url, uri);
            } else if (uri.getScheme().equalsIgnoreCase("tel")) {
                openDialer(uri);
            } else if (uri.getScheme().equalsIgnoreCase("market")) {
                openPlayStore(uri);
            } else {

                // Every other scheme, not only web schemes, goes to a browser, and the slot
                // configuration picks which kind.
                if (slotConfiguration.isOpenInExternalBrowser()) {
                    openInExternalBrowser(url, context);
                } else {
                    openInAppBrowser(url, context);
                }
                // The browser launchers raise the flag themselves once onBrowserOpen has fired, so
                // onBrowserClose can fire the next time the window becomes visible.
            }
        } catch (Exception e) {
            A1LogUtil.d("openUrl", "url=" + url + "error=" + e.getMessage());
        }
    }

    /**
     * The market URI is tried first; when no installed activity resolves it, the intent is pointed
     * at the store's web page instead. The package name is the text starting three characters
     * after the first occurrence of "id", which skips "id="; for a market URI whose query is
     * id=abc, that gives abc.
     */
    private void openPlayStore(Uri uri) {
        A1LogUtil.d(tag, "play store:" + uri);

        String url = uri.toString();
        int index = url.indexOf("id");
        A1LogUtil.d(tag, "index:" + url.indexOf("id") + 3);
        url.substring(index + 3, url.length());
        A1LogUtil.d(tag, "market:" + url.substring(url.indexOf("id") + 3, url.length()));
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
        try {
            rateAppIntent.setData(Uri.parse(uri.toString()));
            rateAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null resolveActivity result is turned into ActivityNotFoundException so that the
            // web fallback in the catch runs.
            if (rateAppIntent.resolveActivity(context.getPackageManager()) == null)
                throw new ActivityNotFoundException();

        } catch (ActivityNotFoundException anfe) {
            rateAppIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + url.substring(url.indexOf("id") + 3, url.length())));
            rateAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }


        String clicktoActionUrl = uri != null ? uri.toString() : "";
        //Call client's click to action method
        IHandleClickToAction handleClickToAction = clickToActionHandler;
        if (handleClickToAction != null) {
            // A true result means the client has handled the click, so the SDK neither starts the
            // activity nor fires any listener callback; every launcher in this class follows this
            // rule.
            boolean doNotHandClickAction = handleClickToAction.shouldHandleClickToAction(CLICK_ACTION_TYPE.MARKET, rateAppIntent, clicktoActionUrl);
            if (doNotHandClickAction)
                return;
        }
        // onLeaveApplication fires only after startActivity returns, so a launch that throws
        // reports nothing.
        context.startActivity(rateAppIntent);

        if (clickListener != null) {
            clickListener.onLeaveApplication(adView);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    private void openDialer(Uri uri) {
        A1LogUtil.d(tag, "tel" + uri.getScheme().toString());
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(uri);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        A1LogUtil.d(tag, "adClickToActionListener " + clickToActionHandler);

        String clicktoActionUrl = uri != null ? uri.toString() : "";
        IHandleClickToAction handleClickToAction = clickToActionHandler;
        if (handleClickToAction != null) {
            boolean doNotHandClickAction = handleClickToAction.shouldHandleClickToAction(CLICK_ACTION_TYPE.TEL, callIntent, clicktoActionUrl);
            if (doNotHandClickAction)
                return;
        }
        context.startActivity(callIntent);

        if (clickListener != null) {
            clickListener.onLeaveApplication(adView);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    private void openSms(String url, Uri uri) {
        String clickToActionUrl = url;
        A1LogUtil.d(tag, "sms" + uri.getScheme().toString());
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        // substring(4) drops the four characters of the sms: prefix, so sms:12345 puts 12345 in
        // the address extra; the recipient travels as an extra alongside the SMS MIME type, not as
        // the intent's data.
        smsIntent.putExtra("address", url.substring(4));
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        IHandleClickToAction handleClickToAction = clickToActionHandler;
        if (handleClickToAction != null) {
            boolean doNotHandClickAction = handleClickToAction.shouldHandleClickToAction(CLICK_ACTION_TYPE.SMS, smsIntent, clickToActionUrl);
            if (doNotHandClickAction)
                return;
        }
        context.startActivity(smsIntent);

        if (clickListener != null) {
            clickListener.onLeaveApplication(adView);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    private void openEmailComposer(String url, Uri uri) {
        String clickToActionUrl = url;
        A1LogUtil.d(tag, "mailto:" + uri.getScheme().toString());
        // MailTo.parse splits the URL into recipient, subject, cc and body; EXTRA_EMAIL and
        // EXTRA_CC take string arrays, so single values are wrapped, and cc stays null when
        // absent.
        MailTo mt = MailTo.parse(url);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        String[] recipients = {mt.getTo()};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
        emailIntent.putExtra(Intent.EXTRA_CC, mt.getCc() == null ? null : new String[]{mt.getCc()});

        emailIntent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IHandleClickToAction handleClickToAction = clickToActionHandler;
        if (handleClickToAction != null) {
            boolean doNotHandClickAction = handleClickToAction.shouldHandleClickToAction(CLICK_ACTION_TYPE.EMAIL, emailIntent, clickToActionUrl);
            if (doNotHandClickAction)
                return;
        }

        context.startActivity(emailIntent);

        if (clickListener != null) {
            clickListener.onLeaveApplication(adView);
            A1LogUtil.d(tag, "onLeaveApplication");
        }
    }

    /**
     * Uses the material-design browser activity when AppCompatActivity can be loaded, otherwise
     * A1InAppBrowser. FLAG_ACTIVITY_NEW_TASK is required because the context may not be an
     * Activity.
     */
    protected void openInAppBrowser(String landingPageUrl, Context context) {
        Intent intent;
        Class activityClass = A1InAppBrowser.class;
        try {
            Class.forName(AppCompatActivity.class.getName());
            //The class exists
            activityClass = A1InAppBrowserMaterialDesign.class;
        } catch (ClassNotFoundException e) {
            //The class doesn't exist
            A1LogUtil.i(tag, "AppCompatActivity Not found -- Using XInAppBrowser class");
        }
        try {

            intent = new Intent(context, activityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("landingPageUrl", landingPageUrl);

            //Call client's click to action method
            IHandleClickToAction handleClickToAction = clickToActionHandler;
            if (handleClickToAction != null) {
                // The handler is consulted before onBrowserOpen, so a click the client takes over
                // produces no browser callbacks.
                boolean doNotHandClickAction = handleClickToAction.shouldHandleClickToAction(CLICK_ACTION_TYPE.BROWSER, intent, landingPageUrl);
                if (doNotHandClickAction)
                    return;
            }

            // The flag is raised only when a click listener exists and before startActivity, so
            // onWindowVisibilityChanged can pair the later onBrowserClose with this open; no
            // onLeaveApplication is reported on this path.
            if (clickListener != null) {
                clickListener.onBrowserOpen(adView);
                A1LogUtil.d(tag, "on In-App Browser Open");
                browserOpened = true;
            }
            context.startActivity(intent);

        } catch (ActivityNotFoundException ane) {
            A1LogUtil.e(tag, "Exception: " + ane.getMessage());
        }
    }

    /**
     * Opens the landing URL in whichever app handles ACTION_VIEW for it, firing onBrowserOpen
     * before the launch and onLeaveApplication after it. An ActivityNotFoundException is not
     * caught here; it reaches handleClickUrl, which logs it.
     */
    protected void openInExternalBrowser(String landingPageUrl, Context context) {
        Intent intent;

        intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(landingPageUrl));

        //Call client's click to action method
        IHandleClickToAction handleClickToAction = clickToActionHandler;
        if (handleClickToAction != null) {
            boolean doNotHandClickAction = handleClickToAction.shouldHandleClickToAction(CLICK_ACTION_TYPE.BROWSER, intent, landingPageUrl);
            if (doNotHandClickAction)
                return;
        }

        if (clickListener != null) {
            clickListener.onBrowserOpen(adView);
            A1LogUtil.d(tag, "on External Browser Open");
            browserOpened = true;
        }

        context.startActivity(intent);

        if (clickListener != null) {
            clickListener.onLeaveApplication(adView);
            A1LogUtil.d(tag, "onLeaveApplication");
            browserOpened = true;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        A1LogUtil.d("A1BannerImageView", "onWindowVisibilityChanged: " + visibility);
        if (browserOpened) {
            if (View.VISIBLE == visibility) {
                if (clickListener != null) {
                    clickListener.onBrowserClose(adView);
                    A1LogUtil.d("A1BannerImageView", "onBrowserClose::::::onWindowVisibilityChanged");
                    browserOpened = false;
                }
            }
        }
    }
}
