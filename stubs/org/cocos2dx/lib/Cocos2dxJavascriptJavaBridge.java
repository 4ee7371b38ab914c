// Stand-in for the Cocos2d-x engine's Java-to-JS bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge).
// There is no JS engine here: the script is written to the log (tag Cocos2dxJavascriptJavaBridge),
// so that a run shows what the game would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
