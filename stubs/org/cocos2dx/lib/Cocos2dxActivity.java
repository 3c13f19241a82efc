/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host and is not rebuilt here).
 * It draws nothing; it only sets the static activity that the game's Java side reads.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    public static Context me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Cocos2d-x, no GL view is set up.
        super.onCreate(savedInstanceState);
        me = this;
    }
}
