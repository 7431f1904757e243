/*
 * Stand-in for the Cocos2d-x engine's activity, which can't be had here: a plain Activity whose
 * content is one focusable view where the engine would draw the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.DKGRAY);
        frame.setFocusableInTouchMode(true);
        setContentView(frame);
    }

    /** Gives focus back to the game's view. */
    public void setFource() {
        frame.requestFocus();
    }
}
