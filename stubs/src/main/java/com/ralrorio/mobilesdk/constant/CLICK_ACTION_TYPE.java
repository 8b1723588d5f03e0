// Stand-in for the ralrorio mobile SDK core (com.ralrorio.mobilesdk), written from the SDK files' calls only. Type only.
package com.ralrorio.mobilesdk.constant;

public enum CLICK_ACTION_TYPE {
}
