// Stand-in for the QQ connect SDK's error: its code and message.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    /**
     * SDK's UiError also takes and keeps errorDetail.
     */
    public UiError(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage;
    }
}
