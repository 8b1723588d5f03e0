/*
 * Extends the simple asset provider with the text assets of a full native ad, each offered both as
 * a plain string and as a LabelOption, plus an icon image.
 */
package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

public interface NativeAssetProvider extends NativeSimpleAssetProvider {
    String getAdvertiserName();

    LabelOption getAdvertiserNameWithOption();

    String getBody();

    LabelOption getBodyWithOption();

    String getCallToAction();

    LabelOption getCallToActionWithOption();

    Image getIcon();

    String getNotice();

    LabelOption getNoticeWithOption();

    String getSocialContext();

    LabelOption getSocialContextWithOption();

    String getTitle();

    LabelOption getTitleWithOption();
}
