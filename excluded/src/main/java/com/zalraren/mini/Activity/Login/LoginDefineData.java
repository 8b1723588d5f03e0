/*
 * Holds integer codes that identify login types, grouped in a nested class.
 */
package com.zalraren.mini.Activity.Login;

public class LoginDefineData {
	
	public class SOCIAL_LOGIN_TYPE{
		/**
		 * IMBC is -1, outside the 1–4 range the other four types use.
		 */
		public static final int SOCIAL_TYPE_IMBC = -1;
		public static final int SOCIAL_TYPE_FACEBOOK = 1;
		public static final int SOCIAL_TYPE_TWITTER = 2;
		public static final int SOCIAL_TYPE_NAVER = 3;
		public static final int SOCIAL_TYPE_KAKAOTALK = 4;
	}
	
}
