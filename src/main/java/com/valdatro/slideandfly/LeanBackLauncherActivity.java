/*
 * Forwards a launch straight to SlideAndFlyActivity, then calls finish() so this activity does not
 * remain open behind it.
 */
package com.valdatro.slideandfly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LeanBackLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SlideAndFlyActivity.class));
        finish();
    }
}
