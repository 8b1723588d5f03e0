/*
 * The minimum assets a simple native ad supplies: a style option, a main image, and extra text or
 * images looked up by key.
 */
package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.AdStyleOption;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

public interface NativeSimpleAssetProvider {
    AdStyleOption getAdStyleOption();

    Image getImage();

    String getExtraText(final String key);

    LabelOption getExtraTextWithOption(final String key);

    Image getExtraImage(final String key);
}
