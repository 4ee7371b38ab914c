// Stand-in for the QQ connect SDK's error, shrunk to com.tencent.tauth.d (the real UiError):
// the code in a, the message in c.
package com.tencent.tauth;

public class d {
    public int a;
    public String c;

    public d(int code, String message) {
        a = code;
        c = message;
    }

    @Override
    public String toString() {
        return "errorCode: " + a + ", errorMsg: " + c;
    }
}
