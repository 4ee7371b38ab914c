// Stand-in for the QQ connect SDK's listener: onComplete on completion, onCancel on cancel, onError on error.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();

    void onError(UiError error);
}
