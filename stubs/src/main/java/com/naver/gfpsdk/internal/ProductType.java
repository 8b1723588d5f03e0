// Stand-in for the NAVER GFP ad SDK core (com.naver.gfpsdk), written from the SDK files' calls only. Type only.
package com.naver.gfpsdk.internal;

public enum ProductType {
}
