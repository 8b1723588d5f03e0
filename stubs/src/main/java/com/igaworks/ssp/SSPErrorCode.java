// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// No network: a native ad load is answered with a plain placeholder ad shown in the ad view itself;
// shown, clicked and hidden are reported through the listener the app registers.
package com.igaworks.ssp;

public final class SSPErrorCode {
    private final int errorCode;
    private final String errorMessage;

    public SSPErrorCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "[" + errorCode + "] " + errorMessage;
    }
}
