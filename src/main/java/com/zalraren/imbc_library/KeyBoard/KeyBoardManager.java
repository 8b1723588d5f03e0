/*
 * Tracks and controls the soft keyboard. A global layout listener attached to one view compares
 * the visible screen height with the view's height and reports show or hide to a single listener.
 * Other methods read the keyboard state from the visible display frame and show or hide the
 * keyboard through InputMethodManager. Attach with setKeyBoardShowHideListener and detach with
 * removeKeyBoardShowHideListener on the same view, because the layout listener measures the last
 * view given.
 */
package com.zalraren.imbc_library.KeyBoard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardManager {
	private KeyBoardManagerListener listener = null;
	public KeyBoardManagerListener getListener() {
		return listener;
	}
	public void setListener(KeyBoardManagerListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The view that is measured. Its context is cast to Activity, so it must belong to an
	 * Activity.
	 */
	private View keyboardView = null;
	private ViewTreeObserver.OnGlobalLayoutListener onKeyBoardShowHideListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		private Activity activity = null;
		private Rect rect = null;
		private int width = 0;
		private int height = 0;
		private int statusBarHeight = 0;
		private int windowHeight = 0;
		private int screenHeight = 0;
		private int diff = 0;
		@Override
		public void onGlobalLayout() {
			try {
				if(keyboardView == null) return;
				if(listener == null) return;
				
				width = keyboardView.getWidth();
				height = keyboardView.getHeight();
				activity = (Activity) keyboardView.getContext();
				rect = new Rect();
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				statusBarHeight = rect.top;
				windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
				// Example: a display height of 1920 minus a status bar top of 72 gives 1848. A
				// view height of 1000 leaves a diff of 848, which is above 128 and reported as
				// shown. A view height of 1800 leaves 48, which is reported as hidden.
				screenHeight = windowHeight - statusBarHeight;
				diff = screenHeight - height;
				if (diff > 128){ //키보드  올라왔음
					listener.onShowKeyBoard(width, height);
				} else { //키보드 내려갔음
					listener.onHideKeyBoard(width, height);
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	public void setKeyBoardShowHideListener(View view, KeyBoardManagerListener keyBoardManagerListener){
		try {
			keyboardView = view;
			if(keyboardView != null) {
				setListener(keyBoardManagerListener);
				view.getViewTreeObserver().addOnGlobalLayoutListener(onKeyBoardShowHideListener);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void removeKeyBoardShowHideListener(View view){
		try {
			// removeGlobalOnLayoutListener is the name before API 16, where
			// removeOnGlobalLayoutListener was added.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
				view.getViewTreeObserver().removeGlobalOnLayoutListener(onKeyBoardShowHideListener);
			} else {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(onKeyBoardShowHideListener);
			}
			// With the listener cleared, onGlobalLayout returns early even if the layout listener
			// is still attached to another view.
			setListener(null);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean isOpenKeyBoard(Activity activity){
		InputMethodManager inputMethodManager = null;
		try {
			inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// The keyboard counts as open when it shrinks the visible frame, using the same
			// raw pixel threshold as the layout listener.
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			int windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
			// Example: a window height of 1920 with a visible frame bottom of 1100 gives 820,
			// which is above 128, so the keyboard counts as open. Any exception makes the method
			// return false.
			if(windowHeight - rect.bottom > 128){
				return true;
			} else {
				return  false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public void closeSystemText(Context context){
		try {
			InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the current state, so for an Activity it is only called when
			// the keyboard is in the state being changed. The same applies to showSystemText.
			if(!(context instanceof Activity) || isOpenKeyBoard((Activity) context))
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void showSystemText(Context context){
		try {
			InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// For a non-Activity context the state cannot be checked, so the toggle runs
			// unconditionally.
			if(!(context instanceof Activity) || !isOpenKeyBoard((Activity) context))
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public void closeEditText(final Context context, final EditText editText){
		// A no-argument Handler binds to the calling thread's Looper, so the caller must be on a
		// Looper thread. Hiding runs after the current message is handled.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				try {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	public void showEditText(Context context, final EditText editText){
		try {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Both callbacks receive the measured view's width and height, not the keyboard's size.
	 */
	public interface KeyBoardManagerListener {
  	  public void onShowKeyBoard(int width, int height);
  	  public void onHideKeyBoard(int width, int height);
  	}
	
}
