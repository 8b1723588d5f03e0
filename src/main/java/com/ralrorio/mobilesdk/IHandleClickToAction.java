package com.ralrorio.mobilesdk;

import android.content.Intent;

import com.ralrorio.mobilesdk.constant.CLICK_ACTION_TYPE;

/**
 * Callback handler for the actions/events triggered from a ad click.
 */
public interface IHandleClickToAction {
    /**
     * Callback when the expected action triggered from a ad click.
     * @param actionType the click to action type.
     * @param browserIntent the intent for browser (if there's any)
     * @param adClickUrl the ad click url (if there's any)
     */
    boolean shouldHandleClickToAction(
            final CLICK_ACTION_TYPE actionType,
            final Intent browserIntent,
            final String adClickUrl);    
}
