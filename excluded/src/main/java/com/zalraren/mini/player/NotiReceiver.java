/*
 * Handles button broadcasts from the player notification by mapping each action string to a
 * playback or quit command on the shared menu helper. If handling throws for any reason, it falls
 * back to opening the app's activity with false.
 */
package com.zalraren.mini.Player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalraren.mini.Fragment.Menu.MenuCommonMethod;
import com.zalraren.mini.iMBC_Application;

/**
 * NamePage: 노티피케이션 버튼 이벤트를 받아오는 BroadcastReceiver 클래스
 *
 */
public class NotiReceiver extends BroadcastReceiver{
	
    private Context context = null;
    private iMBC_Application mini_app = null;

    @Override
    public void onReceive(Context context, Intent intent) {
    	this.context = context;
        if(mini_app == null) mini_app = (iMBC_Application) context.getApplicationContext();
        
        /* iMBC 커멘드 객체 생성 */
        MenuCommonMethod mcm = MenuCommonMethod.shared();
		
		try {
			String action = intent.getAction();
			// Actions not listed here are ignored; a null action throws on equals and reaches the
			// fallback in the catch.
			if (action.equals("com.zalraren.mini.Player.prechannel")) {
				mcm.playPrevChannel(context);
			} else if (action.equals("com.zalraren.mini.Player.nextchannel")) {
				mcm.playNextChannel(context);
			} else if (action.equals("com.zalraren.mini.Player.playandstop")) {
				mcm.playAndStop(context);
			} else if (action.equals("com.zalraren.mini.Activity.PodCast.PodCastDetailActivity.playandstop")) {
                mcm.playAndStop_PodCast(context);
            } else if (action.equals("com.zalraren.mini.quit_mini")) {
				// Quit finishes the running mini activity when the application holds one;
				// otherwise it opens the app with true.
				if(mini_app.getMiniActivity() != null){
					mini_app.getMiniActivity().onMiniFinish();
				}
				else{
					// 미니 플레이어에서 실행 시킬 시 앱 호출
					mcm.openActivity(context, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				mcm.openActivity(context, false);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
    }
}
