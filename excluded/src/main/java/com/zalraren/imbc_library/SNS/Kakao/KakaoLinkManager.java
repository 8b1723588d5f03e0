/*
 * Builds a KakaoTalk link message and sends it through KakaoLink, using the context held by a
 * shared instance. The message has the given text, an optional image and an app button whose
 * execute parameter is the same for Android and iOS launches. sendMsg has no return value and
 * catches every failure, so the caller is never told whether the send worked.
 */
package com.zalraren.imbc_library.SNS.Kakao;

import android.content.Context;

import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoTalkLinkMessageBuilder;

public class KakaoLinkManager {
	
	private Context _context = null;
	private static KakaoLinkManager _shared = null;
	
	public KakaoLinkManager(Context context) {
		this._context = context;
	}
	
	/**
	 * Only the first call's context is kept; later calls return the same instance with its
	 * original context.
	 */
	public static KakaoLinkManager shared(Context context) {
		if(_shared == null) {
			_shared = new KakaoLinkManager(context);
		}
		return _shared;
	}
	
	/*
	 * Kakao 링크 보내기
	 * 
	 * - btn_tit : 버튼 제목
	 * - msg : 링크 내용
	 * - params : 앱 실행 시 전달할 파라미터
	 * - image_url : 이미지 url
	 * - img_width : 이미지 너비
	 * - img_height : 이미지 높이
	 * 
	 */
	public void sendMsg(String btn_tit, String msg, String params, String image_url, int img_width, int img_height) {
		try {
			final KakaoLink kakaoLink = KakaoLink.getKakaoLink(_context); 
		
			final KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

			// Each dimension defaults to 240 unless the caller passes a positive value, e.g. (0,
			// 300) gives a 240 by 300 image.
			int width = 240;
			int height = 240;
			
			if(img_width > 0) {
				width = img_width;
			}
			
			if(img_height > 0) {
				height = img_height;
			}

			kakaoTalkLinkMessageBuilder.addText(msg);
			// The image is added only when the URL starts with "http", which also matches "https";
			// any other value sends a text-only message.
			if(image_url != null && !image_url.equals("") && image_url.startsWith("http")) {
				kakaoTalkLinkMessageBuilder.addImage(image_url, width, height);
			}
			
			AppActionBuilder appActionBuilder = new AppActionBuilder();
			// The same params string goes into both action infos, so the app button passes the
			// same execute parameter whether the link is opened on Android or iOS.
			appActionBuilder.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder().setExecuteParam(params).build())
					.addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder().setExecuteParam(params).build());
			
			kakaoTalkLinkMessageBuilder.addAppButton(btn_tit, appActionBuilder.build());
			String message = kakaoTalkLinkMessageBuilder.build();
			
			kakaoLink.sendMessage(message, _context);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
