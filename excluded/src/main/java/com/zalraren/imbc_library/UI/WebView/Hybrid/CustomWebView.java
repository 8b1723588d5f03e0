/*
 * A WebView subclass whose configuration is applied by explicit calls, not by its constructors:
 * setEnableJavaScript applies a fixed bundle of settings, setEnableTextCopy turns on shift-based
 * text selection, and destroyWebView tears the view down. Settings that exist only on newer
 * platform levels are gated by CommonMethod's version value and wrapped in private helpers, so a
 * failure stays inside that helper's try block. Most methods catch and print their own exceptions,
 * so a failure partway leaves settings partly applied instead of reaching the caller.
 */
package com.zalraren.imbc_library.UI.WebView.Hybrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalraren.imbc_library.CommonMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomWebView extends WebView {
    /**
     * Kept for the database directory lookup in setEnableJavaScript.
     */
    private Context context = null;

    public CustomWebView(Context context) {
        super(context);

        try{
            this.context = context;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        try{
            this.context = context;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setEnableJavaScript(){
        try{
            getSettings().setJavaScriptEnabled(true); // JavaScript 사용 설정
            getSettings().setPluginState(WebSettings.PluginState.ON); // 플러그인 활성화
            getSettings().setLoadsImagesAutomatically(true); // 이미지 자동 로드
            getSettings().setDomStorageEnabled(true); // DOM 스토리지 사용
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //자바스크립트 팝업창 설정
            setVerticalScrollbarOverlay(true); // vertical scrollbar를 관리하기 위해서 사용

            getSettings().setUseWideViewPort(true);

            // 가이드에 의하면 어플리케이션이 ContentProvider 컨텐츠에 액세스하는 것을 허용하는 것이 초기값임
            try{
                CommonMethod cm = CommonMethod.shared();
                // The threshold matches the @TargetApi level on the helper it guards; below it the
                // setter is skipped and the platform default stays.
                if(cm.getAndroidVersion() >= 11){
                    // 컨텐트 프로바이더 접근 권한을 해제한다.
                    settingAllowContentAccess(false);
                }
            }
            catch (Exception sub_e){}

            // file URL 관리
            try{
                CommonMethod cm = CommonMethod.shared();
                if(cm.getAndroidVersion() >= 16){
                    settingAllowUniversalAccessFromFileURLs(false);
                }
            }
            catch (Exception sub_e){}


            // 내장 줌 컨트롤 사용 안 함
            getSettings().setBuiltInZoomControls(false);

            // 데이터베이스 설정
            getSettings().setDatabaseEnabled(true);
            // getDir returns the app-private directory of that name, creating it if needed; the
            // application context is used so the path does not depend on the caller's context.
            String databasePath = context.getApplicationContext().getDir("websqldatabase", Context.MODE_PRIVATE).getPath();
            getSettings().setDatabasePath(databasePath);
            getSettings().setDomStorageEnabled(true);
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // 다중 윈도우 관리
            getSettings().setSupportMultipleWindows(true);

            //Javascript가 자동으로 미디어를 재생하려면 user의 제스추어가 필요한지에 대해
            //false 일경우엔 필요가 없음
            try{
                CommonMethod cm = CommonMethod.shared();
                if(cm.getAndroidVersion() >= 17){
                    // Passing false means media may start playing without a user gesture.
                    settingMediaPlaybackRequiresUserGesture(false);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

            //폼 데이터 및 패스워드 정보 저장여부를 설정한다.
            getSettings().setSaveFormData(false);
            getSettings().setSavePassword(false);
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setUserAgent(String userAgent){
        try{
            getSettings().setUserAgentString(userAgent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setEnableTextCopy(){
        try{
            // WebView.emulateShiftHeld 함수는 인위적으로 shift를 누른 것처럼 만들기 때문에 이를 이용하면 텍스트를 쉽게 선택할 수 있다.
            // 이 함수가 없는 버전에서는 exception이 발생한다.
            Method m = WebView.class.getMethod("emulateShiftHeld");
            m.invoke(this);
        }
        catch(Exception e){
            e.printStackTrace();

            // Fallback with the same aim: a synthetic SHIFT_LEFT key-down with zero times, repeat
            // and meta state, dispatched straight to this view.
            KeyEvent shiftPressEvent = new KeyEvent(0,0, android.view.KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
            shiftPressEvent.dispatch(this);
        }
    }

    @TargetApi(11)
    private void settingAllowContentAccess(boolean allow){
        try{
            getSettings().setAllowContentAccess(allow);
        }
        catch(Exception e){}
    }

    @TargetApi(16)
    private void settingAllowUniversalAccessFromFileURLs(boolean allow){
        try{
            getSettings().setAllowUniversalAccessFromFileURLs(allow);
        }
        catch(Exception e) { }
    }

    @TargetApi(17)
    private void settingMediaPlaybackRequiresUserGesture(boolean allow){
        try{
            getSettings().setMediaPlaybackRequiresUserGesture(allow);
        }
        catch(Exception e){}
    }

    /**
     * Looks up a public no-argument method of that name on WebView and invokes it on this view;
     * every failure is printed and nothing is returned, so the caller cannot tell whether the call
     * ran.
     */
    public void callHiddenWebViewMethod(String name){
        if( this != null){
            try{
                try{
                    Method method = WebView.class.getMethod(name);
                    method.invoke(this);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void destroyWebView(){
        try{
            // Pauses the view by name through reflection; any failure is printed inside
            // callHiddenWebViewMethod, so teardown below continues.
            callHiddenWebViewMethod("onPause");
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // WebView 종단화
        try{
            stopLoading();      // 로딩 중지

            clearCache(true);
            clearHistory();
            clearView();

            // ★★★ webViewClient 를 제거해야됨.
            setWebViewClient(null);
            setWebChromeClient(null);

            removeAllViews();
            // Last step; after this the view must not be used again, which is why
            // destroyPopupWebView nulls its reference right after this call.
            destroy();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
