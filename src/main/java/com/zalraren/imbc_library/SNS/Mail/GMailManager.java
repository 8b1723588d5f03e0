/*
 * Opens a mail composer in two ways. sendGmail aims an ACTION_SEND intent at a Gmail activity when
 * one is found among its handlers, and shows an alert dialog if starting fails. newEmailIntent
 * builds a generic email intent for the caller to start. The shared instance keeps the context
 * from its first creation.
 */
package com.zalraren.imbc_library.SNS.Mail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zalraren.imbc_library.R;

import java.util.List;

public class GMailManager {

	private Context _context = null;
	private static GMailManager _shared = null;
	
	public GMailManager(Context context) {
		_context = context;
	}
	
	/**
	 * Only the first context passed is stored; later calls reuse it.
	 */
	public static GMailManager shared(Context context) {
		if(_shared == null) {
			_shared = new GMailManager(context);
		}
		return _shared;
	}
	
	/*
	 * Gmail 보내기
	 * 
	 * - title : 제목
	 * - content : 내용
	 * 
	 */
	public void sendGmail(String title, String content) {
		try {
			Intent gmail = new Intent(android.content.Intent.ACTION_SEND);
			// This type is used both to find handlers and as the intent's type. The loop keeps the
			// last handler whose package ends in ".gm" or whose class name contains "gmail".
			gmail.setType("plain/html");
			List<ResolveInfo> infos = _context.getPackageManager().queryIntentActivities(gmail, 0);
			
			ResolveInfo gmailResolveInfo = null;
			
			for(ResolveInfo info : infos) {
				if(info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
					gmailResolveInfo = info;
				}
			}
			
			// With no match, the intent stays implicit and the system resolves it among all
			// handlers.
			if(gmailResolveInfo != null) {
				gmail.setClassName(gmailResolveInfo.activityInfo.packageName, gmailResolveInfo.activityInfo.name);
			}
			
			gmail.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			gmail.putExtra(android.content.Intent.EXTRA_TEXT, content);
			_context.startActivity(gmail);
		} catch (Exception e) {
			// Reached when anything above throws, for example when startActivity finds no handling
			// activity. The user gets a dismissible dialog built from string resources.
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(_context);
				builder.setTitle(_context.getResources().getString(R.string.gmail_title));
				builder.setMessage(_context.getResources().getString(R.string.gmail_error_message));
				builder.setPositiveButton(_context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setCancelable(true);
				builder.show();
				
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}
	
	/*
	 * Intent 생성하기
	 * 
	 * - address : 받는사람 주소
	 * - subject : 제목
	 * - body : 본문
	 * - cc : 참조인
	 * 
	 */
	public Intent newEmailIntent(Context context, String address, String subject, String body, String cc) {
		// Returns null only if building throws. A null cc stores a null extra instead of an array.
		// The message/rfc822 type targets email apps, and the intent is returned, not started.
		Intent intent = null;
		try {
			intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ address });
			intent.putExtra(Intent.EXTRA_TEXT, body);
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{ cc });
			intent.setType("message/rfc822");
		} catch (Exception e) {
			e.printStackTrace();
			intent = null;
		}
		return intent;
	}
}
