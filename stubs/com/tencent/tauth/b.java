// Stand-in for the QQ connect SDK's listener, shrunk to com.tencent.tauth.b (the real IUiListener):
// a(Object) on completion, b() on cancel, a(d) on error.
package com.tencent.tauth;

public interface b {
    void a(Object response);

    void b();

    void a(d error);
}
