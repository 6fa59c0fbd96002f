/*
 * Stand-in for the game's own activity (the host program), which SplashActivity starts by name:
 * one screen with one word.
 */
package com.mygame.sword;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Game");
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }
}
