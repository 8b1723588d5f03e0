/*
 * Handles a WebView's browser-side callbacks: it draws load progress on an optional ProgressBar,
 * shows JavaScript alert and confirm as native dialogs with optionally re-decoded text, passes
 * file picking to a listener, and manages pages opened by window.open. Popup state is held in
 * popup_webView and popup_Container. onCreateWindow tears down the previous popup through
 * destroyPopup before settingPopupWebView builds the next one, and onCloseWindow tears it down
 * again. The popup view is given this same client, so its dialogs, progress and window.close calls
 * come back through these methods.
 */
package com.zalraren.imbc_library.UI.WebView.Hybrid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CustomChromeClient extends WebChromeClient {

    private String TAG = CustomChromeClient.class.getSimpleName();

    private Context context = null;
    private ProgressBar progress = null;                                // Progress Bar 객체
    /**
     * When false (the default), window.open gets a CustomWebView shown in popup_Container. When
     * true, it gets a plain WebView that is neither added to a layout nor kept here, and
     * destroyPopup leaves popup state alone.
     */
    private boolean allowWindowPopUp = false;                           // window.open() 팝업을 허용하는지 여부의 값
    private CustomWebView popup_webView = null;                        // onCreateWindow() 메서드에서 팝업to 진행 할 웹뷰 객체
    private RelativeLayout popup_Container = null;                      // 팝업으로 보여줄 컨테이너
    /**
     * Both charsets must be non-empty for getEncodedMessage to convert; otherwise dialog text is
     * shown unchanged.
     */
    private String origin_Charset = null;                               // 기존 캐릭터셋 (onAlert, onConfirm)
    private String target_Charset = null;                               // 번역 캐릭터셋 (onAlert, onConfirm)

    public CustomChromeClient(Context context) {
        this.context = context;
    }

    // CustomWebChromeClient의 Listener 객체
    private OnCustomChromeClientListener listener = null;

    public OnCustomChromeClientListener getListener() {
        return listener;
    }

    public void setListener(OnCustomChromeClientListener listener) {
        this.listener = listener;
    }

    public void setProgress(ProgressBar progress) {
        this.progress = progress;
    }

    public boolean isAllowWindowPopUp() {
        return allowWindowPopUp;
    }

    /**
     * 웹뷰에서 WindowPopUp Open 허용할지 여부 설정 메서드
     */
    public void setAllowWindowPopUp(boolean allowWindowPopUp, RelativeLayout container) {
        this.allowWindowPopUp = allowWindowPopUp;

        // 팝업으로 보여줄 컨테이너 객체 설정
        this.popup_Container = container;
    }

    public CustomWebView getPopup_webView() {
        return popup_webView;
    }

    public void setPopup_webView(CustomWebView popup_webView) {
        this.popup_webView = popup_webView;
    }

    /**
     * setAlertCharset() (onAlert, onConfirm) 메소드를 이용하여 Character Set 번역
     */
    public void setAlertCharset(String origin_Charset, String target_Charset) {
        this.origin_Charset = origin_Charset;
        this.target_Charset = target_Charset;
    }

    /**
     * 로딩되는 진행바 및 진행사항 Display 메서드
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        try {
            if (progress != null) {
                // The bar hides only when progress equals its maximum: with a max of 100, a report
                // of 100 hides it and any lower value shows it again, so a later load makes it
                // reappear.
                if (newProgress == progress.getMax()) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }

            if (listener != null) {
                // The listener gets every progress value, including the final one, whether or not
                // a bar is set.
                listener.onWebViewLoadingProgress(newProgress);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * EUC-KR 등 사용자가 지정한 문자열 캐릭터셋을 encoding 하여 반환
     */
    private String getEncodedMessage(String message) {
        String result = message;
        try {
            if (origin_Charset != null && !origin_Charset.equals("") && target_Charset != null && !target_Charset.equals("")) {
                // Encodes the text with origin_Charset and decodes those bytes as target_Charset.
                // An unsupported charset name throws, is printed, and the original message is
                // returned.
                result = new String(message.getBytes(origin_Charset), target_Charset);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * window.alert() 메서드, <script> 태그 내 alert() 메서드
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            String enc_message = getEncodedMessage(message);
            // The dialog is built on the WebView's own context, while the icon and title come from
            // the application info of the context given to the constructor.
            new AlertDialog.Builder(view.getContext())
                    .setIcon(context.getApplicationInfo().icon)
                    .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .setMessage(enc_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The page's script stays blocked until confirm is called, and because
                            // the dialog cannot be cancelled, OK is the only way it resolves.
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returning true tells WebView that this client handles the dialog, so WebView shows no
        // default one.
        return true;
    }

    /**
     * window.confirm() 메서드, <script> 태그 내 confirm() 메서드
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        try {
            String enc_message = getEncodedMessage(message);
            new AlertDialog.Builder(view.getContext())
                    .setIcon(context.getApplicationInfo().icon)
                    .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .setMessage(enc_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A dismissal by back key or by a touch outside the dialog lands here and
                    // resolves confirm() as false, just like the Cancel button.
                    result.cancel();
                }
            }).create().show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * File Input Type, 파일 선택 등에서 호출되는 openFileChooser() 메서드
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        try {
            // 기본정의로 호출
            openFileChooser(uploadMsg, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * acceptType is ignored: only the callback reaches the listener, and nothing happens without
     * one.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        try {
            if (listener != null) {
                // 사용자 정의 리스너 클래스 호출
                listener.OnFileChoosed(uploadMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        try {
            if (listener != null) {
                // 사용자 정의 리스너 클래스 호출
                listener.OnFileChoosed(uploadMsg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try {
            if (listener != null) {
                // 사용자 정의 리스너 클래스 호출
                listener.OnFileChoosed(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        // Adapts the listener's single-Uri callback to the array form. A picked
                        // file becomes a one-element array, and null stays null, which WebView
                        // reads as a cancelled pick.
                        filePathCallback.onReceiveValue(value != null ? new Uri[]{value} : null);
                    }
                });
                // True means the listener will answer the callback. With no listener, false tells
                // WebView the request was not handled here.
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * window.open() 호출 시 새로운 팝업창을 사용자 정의 WebView로 지정해 줌
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Clears any earlier popup first. As a result, the listener hears OnClosedPopUpWebView
        // before each OnCreatedPopUpWebView, even when nothing was open.
        try {
            // 팝업창을 열기 전 팝업창 객체가 남아있을 시 닫음
            destroyPopup();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs in finally so that a failure while closing the old popup still lets the new
                // window be created and the Message be answered.
                settingPopupWebView(allowWindowPopUp, view, resultMsg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Returning true tells WebView that a window is being supplied through resultMsg.
        return true;
    }

    /**
     * Javascript 에서 window.close() 호출 할 때 WebView를 UI상에서 삭제 하기 위한 용도의 콜백 메서드
     */
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);

        try {
            // WebView 삭제 진행
            destroyPopup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void settingPopupWebView(boolean isWindow, WebView view, Message resultMsg) {
        try {
            if (isWindow) {
                Log.e(TAG, "is Window");
                WebView newWebView = new WebView(context);
                // The Message carries a WebViewTransport. The new view must be set on it before
                // sendToTarget so that WebView loads the requested page into it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
            } else {
                // 새 웹뷰 생성 및 새로운 팝업 웹뷰 Layout 설정
                Log.e(TAG, "is not Window");
                // When this is reached from onCreateWindow, destroyPopup has already released any
                // previous popup before the field is overwritten.
                popup_webView = new CustomWebView(context);
                popup_webView.setEnableJavaScript();
                popup_webView.setEnableTextCopy();
                // Reusing this client routes the popup's window.close to onCloseWindow and sends
                // its dialogs and progress to the same handlers.
                popup_webView.setWebChromeClient(this);
                popup_webView.setWebViewClient(new WebViewClient());
                popup_webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(popup_webView);
                resultMsg.sendToTarget();

                // Without a container, the popup still receives the page but is only reachable
                // through the listener callback below.
                if (popup_Container != null) {
                    popup_Container.setVisibility(View.VISIBLE);
                    popup_Container.addView(popup_webView);
                }

                if (getListener() != null) {
                    // Listener 객체 이벤트 호출
                    getListener().OnCreatedPopUpWebView(popup_webView);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void destroyPopup() {
        try {
            // Teardown runs only while allowWindowPopUp is false.
            if (!allowWindowPopUp) {
                if (popup_webView != null) {
                    Log.e(TAG, "Popup WebView is destroyed");
                    // 기존에 열려있던 팝업 창 삭제 진행
                    if (popup_Container != null) {
                        // The view is detached from the container before destroyPopupWebView
                        // destroys it and clears the field.
                        popup_Container.removeView(popup_webView);    // Container View로부터 Popup Web View 삭제
                        popup_Container.setVisibility(View.GONE);
                    }

                    destroyPopupWebView();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (getListener() != null) {
                    // Sent from finally on every call, including when no popup existed or teardown
                    // failed.
                    getListener().OnClosedPopUpWebView();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 기존에 onCreateWindow()에서 정의 후 사용이 끝났을 시 destroy
     */
    public void destroyPopupWebView() {
        try {
            if (popup_webView != null) {
                popup_webView.destroyWebView();
                // Clearing the field turns repeated calls into no-ops.
                popup_webView = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * CustomWebChromeClient 리스너 인터페이스 정의
     */
    public interface OnCustomChromeClientListener {
        // Function 1. 파일 선택 시 (파라미터 사용 X) Event
        void OnFileChoosed(ValueCallback<Uri> uploadMsg);

        // Function 2. WebView Loading ProgressBar Display Setting
        void onWebViewLoadingProgress(int newProgress);

        // Function 3. Page가 window.open 등의 요청으로 새로운 창을 오픈했을 경우
        void OnCreatedPopUpWebView(CustomWebView popWebView);

        // Function 4. 기존에 열려 있던 Popup 창이 닫혔을 경우
        void OnClosedPopUpWebView();
    }
}
