package com.zalraren.mini.generated.callback;

/**
 * Data-binding callback for a CompoundButton's checked-change events (the second
 * OnCheckedChangeListener kind, hence the 1), forwarded with the listener expression's sourceId.
 */
public final class OnCheckedChangeListener1 implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnCheckedChangeListener1(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged1(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged1(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
