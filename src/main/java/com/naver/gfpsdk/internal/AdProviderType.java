/*
 * Lists ad provider types, each paired with a string code that toString returns instead of the
 * constant name. fromName looks up by constant name and throws for an unknown name, while fromCode
 * scans all constants for a case-insensitive code match and returns null when none matches.
 */
package com.naver.gfpsdk.internal;

public enum AdProviderType {

    NDA_BANNER("SF"),
    NDA_BANNER_JS("NDP"),
    NDA_BANNER_JS_TAG("JS_TAG"),
    NDA_VIDEO("GV"),
    DFP("GOOGLE_ADMOB"),
    IMA("GOOGLE_IMA"),
    FAN("FAN"),
    INMOBI("INMOBI"),
    UNITY("UNITY"),
    NDA_NATIVE_SIMPLE("NS"),
    NDA_NATIVE_NORMAL("NN"),
    APPLOVIN("APPLOVIN_NEW"),
    VUNGLE("VUNGLE"),
    DT("DIGITAL_TURBINE"),
    IS("IRONSOURCE"),
    APS("AMAZON"),
    LAN("LAN"),
    CHARTBOOST("CHARTBOOST"),
    BIDMACHINE("BIDMACHINE"),
    PANGLE("PANGLE"),
    EMPTY("EMPTY");

    public final String code;

    AdProviderType(String code) {
        this.code = code;
    }

    public static AdProviderType[] allValues() {
        return values();
    }

    /**
     * Matches the constant name exactly and case-sensitively, so "DT" works but its code does not.
     */
    public static AdProviderType fromName(final String providerName) {
        return valueOf(AdProviderType.class, providerName);
    }

    /**
     * Case-insensitive: "ironsource" finds IS. A null or unknown code matches nothing and returns
     * null.
     */
    public static AdProviderType fromCode(final String providerCode) {
        for (final AdProviderType provider : AdProviderType.allValues()) {
            if (provider.getCode().equalsIgnoreCase(providerCode)) {
                return provider;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * Concatenation and logging therefore show the code, for example NS rather than
     * NDA_NATIVE_SIMPLE. name() still gives the constant name that fromName expects.
     */
    @Override
    public String toString() {
        return code;
    }

}
