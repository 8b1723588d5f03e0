/*
 * Routes links tapped inside an Android WebView and reports page lifecycle events to one
 * registered listener. shouldOverrideUrlLoading first checks connectivity through GetNetWorkState.
 * When online, it hands intent:, market, tel:, sms: and mailto: links to other activities and
 * passes every other link to the listener; when offline, it reports an error instead of loading.
 * The errorReceived flag ties the load callbacks together: onPageStarted clears it,
 * onReceivedError sets it, and onPageFinished reports a finished page only while it is still
 * clear. A listener must be set for any callback to reach the host code.
 */
package com.zalraren.imbc_library.UI.WebView.Hybrid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalraren.imbc_library.NetWork.GetNetWorkState;
import com.zalraren.imbc_library.SNS.Mail.GMailManager;

import java.net.URISyntaxException;
import java.net.URL;

public class CustomWebViewClient extends WebViewClient {

    public String TAG = "CustomWebViewClient";
    /**
     * Set by onReceivedError and cleared by onPageStarted, so a failed load never also gets an
     * OnPageFinished callback.
     */
    private boolean errorReceived = false;
    /**
     * Starts every external activity and supplies the context for the network-state checks.
     */
    private Activity activity = null;
    private OnPageChangedListener onPageChangedListener = null;

    // Intent Protocol 접두어 정의
    public static final String INTENT_PROTOCOL_START = "intent:";
    /**
     * Links that start with INTENT_PROTOCOL_START but lack this marker are not treated as intents
     * and are left for the WebView to load.
     */
    public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
    public static final String INTENT_PROTOCOL_END = ";end;";

    // Google Play Protocol 접두어 정의
    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";

    // 기타 접두어 정의
    public static final String INTENT_TEL = "tel:";
    public static final String INTENT_MAILTO = "mailto:";
    public static final String INTENT_SMS = "sms:";

    public OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    public CustomWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the link was consumed here and the WebView must not load it, and false to
     * let the WebView load it. In the dispatch branches, a failure to start an activity still
     * returns true, so the page stays where it is.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean retbool = false;

        String host_addr = null;

        // A host is kept only for URLs that java.net.URL can parse. For schemes such as intent: or
        // tel: the constructor throws, so host_addr stays null and the listener receives null.
        try {
            URL test = new URL(url);
            host_addr = test.getHost();
        } catch (Exception e) {
            Log.e(TAG, "This Address is not URL Type");
        }

        GetNetWorkState nwstate = GetNetWorkState.shared(activity);
        if (nwstate.isNetWorkState()) {
            //App 실행부분 (설치되지 않았으면 마켓으로 이동)
            if (url.startsWith(INTENT_PROTOCOL_START)) {
                // Only the sign of this index matters: a negative value sends the link back to the
                // WebView with false.
                final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                if (customUrlEndIndex < 0) {
                    retbool = false;
                } else {
                    try {
                        // The platform reads the link's data and its scheme and package fields. The
                        // page chooses no component or selector, as with a plain view link.
                        final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // The market page of the app named by the link's package field.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(GOOGLE_PLAY_STORE_PREFIX + intent.getPackage())));
                        }
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        // A malformed link, or no market app to open.
                        e.printStackTrace();
                    }
                    // Returned even when parsing or both activity starts failed, so the WebView
                    // never tries to load an intent: link itself.
                    retbool = true;
                }
            }
            //Google Store로 이동하기
            else if (url.startsWith(GOOGLE_PLAY_STORE_PREFIX)) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                    retbool = true;
                } catch (Exception ae) {
                    ae.printStackTrace();
                    retbool = true;
                }
            }
            //전화걸기
            else if (url.startsWith(INTENT_TEL)) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                            .parse(url)));
                    retbool = true;
                } catch (Exception ae) {
                    ae.printStackTrace();
                    retbool = true;
                }
            }
            //메세지보내기
            else if (url.startsWith(INTENT_SMS)) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri
                            .parse(url)));
                    retbool = true;
                } catch (Exception ae) {
                    ae.printStackTrace();
                    retbool = true;
                }
            }
            //메일보내기
            else if (url.startsWith(INTENT_MAILTO)) {
                try {
                    MailTo mailTo = MailTo.parse(url);
                    GMailManager gMailManager = GMailManager.shared(activity);
                    // GMailManager builds the mail intent from the recipient, subject, body and cc
                    // parsed out of the mailto: link.
                    Intent i = gMailManager.newEmailIntent(activity, mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
                    activity.startActivity(i);
                    retbool = true;
                } catch (Exception ae) {
                    ae.printStackTrace();
                    retbool = true;
                }
            }
            //페이지 이동했다고 알려주기
            else {
                try {
                    if (onPageChangedListener != null) {
                        // With no listener, retbool stays false and plain links load in the
                        // WebView; the listener returns true to take over the load itself.
                        retbool = onPageChangedListener.OnPageChanged(url, host_addr);
                    }
                } catch (Exception ae) {
                    ae.printStackTrace();
                    // A listener that throws falls back to a normal WebView load.
                    retbool = false;
                }
            }
        }
        //네트웍이 연결되지 않았을 경우,
        else {
            try {
                if (onPageChangedListener != null) {
                    // Reports the offline case through the same path as a real load failure, with
                    // a fixed code and no description; that path also sets errorReceived.
                    onReceivedError(view, -6, null, url);
                }
                // True even without a listener, so nothing loads while offline.
                retbool = true;
            } catch (Exception ae) {
                ae.printStackTrace();
                retbool = true;
            }
        }

        return retbool;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        try {
            // Cleared before the listener runs, so an error from an earlier load cannot hide this
            // load's finish.
            errorReceived = false;

            if (onPageChangedListener != null) {
                onPageChangedListener.OnPageStarted(view, url, favicon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        try {
            // Does not call the superclass, so the listener alone decides what the user sees; the
            // message it receives comes from getErrorInfo.
            errorReceived = true;

            if (onPageChangedListener != null) {
                onPageChangedListener.OnReceivedError(view, errorCode, description, failingUrl, getErrorInfo(errorCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReceivedHttpAuthRequest(WebView view,
                                          HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg,
                                   Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The WebView still calls onPageFinished after a failed load, and this check keeps
            // that call from reaching the listener as a success.
            if (!errorReceived) {
                if (onPageChangedListener != null) {
                    GetNetWorkState nwstate = GetNetWorkState.shared(activity);
                    // Connectivity is checked again here, so a page that finishes after the device
                    // went offline is reported as an error, which also sets errorReceived.
                    if (!nwstate.isNetWorkState()) {
                        onReceivedError(view, -6, null, url);
                    } else {
                        onPageChangedListener.OnPageFinished(view, url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the host registers through setOnPageChangedListener. Each one is invoked inside a
     * try block, so an exception thrown by an implementation is printed and swallowed rather than
     * propagated to the WebView.
     */
    public interface OnPageChangedListener {
        /**
         * 페이지 변경 이벤트 처리
         * @param url 이동하려는 URL
         * @param host_addr URL의 호스트 (URL 형식이 아니면 null)
         * @return URL 로딩을 직접 처리했으면 true
         */
        boolean OnPageChanged(String url, String host_addr);

        void OnPageStarted(WebView view, String url, Bitmap favicon);

        void OnPageFinished(WebView view, String url);

        /**
         * errorMsg is the Korean text from getErrorInfo, or null for codes that method does not
         * list.
         */
        void OnReceivedError(WebView view, int errorCode, String description, String failingUrl, String errorMsg);
    }

    /**
     * Maps the WebViewClient ERROR_ constants to Korean messages for the listener. With no default
     * branch, any other code returns null.
     */
    private String getErrorInfo(int error) {
        String errinfo = null;
        try {
            switch (error) {
                case ERROR_AUTHENTICATION:
                    errinfo = "서버에서 사용자 인증 실패";
                    break;

                case ERROR_BAD_URL:
                    errinfo = "잘못된 URL";
                    break;

                case ERROR_CONNECT:
                    errinfo = "서버로 연결 실패";
                    break;

                case ERROR_FAILED_SSL_HANDSHAKE:
                    errinfo = "SSL handshake 수행 실패";
                    break;

                case ERROR_FILE:
                    errinfo = "일반 파일 오류";
                    break;

                case ERROR_FILE_NOT_FOUND:
                    errinfo = "파일을 찾을 수 없습니다";
                    break;

                case ERROR_HOST_LOOKUP:
                    errinfo = "서버 또는 프록시 호스트 이름 조회 실패";
                    break;

                case ERROR_IO:
                    errinfo = "서버에서 읽거나 서버로 쓰기 실패";
                    break;

                case ERROR_PROXY_AUTHENTICATION:
                    errinfo = "프록시에서 사용자 인증 실패";
                    break;

                case ERROR_REDIRECT_LOOP:
                    errinfo = "너무 많은 리디렉션";
                    break;

                case ERROR_TIMEOUT:
                    errinfo = "연결 시간 초과";
                    break;

                case ERROR_TOO_MANY_REQUESTS:
                    errinfo = "페이지 로드중 너무 많은 요청 발생";
                    break;

                case ERROR_UNKNOWN:
                    errinfo = "일반 오류";
                    break;

                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    errinfo = "지원되지 않는 인증 체계";
                    break;

                case ERROR_UNSUPPORTED_SCHEME:
                    errinfo = "";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errinfo;
    }
}
