/*
 * Sets BitmapFactory.Options.inScaled only on SDK 4 or later; on older versions the options are
 * left untouched.
 */
package dk.lantevik.androidapi4;

import android.graphics.BitmapFactory;

import app.core.BuildInfo;

public class BitmapFactoryOptionsSdk4 {

    public static void setInScaled(BitmapFactory.Options options, boolean inScaled) {
        if (BuildInfo.sdkVersion >= 4) {
            BitmapFactoryOptionsSdk4Inner.setInScaled(options, inScaled);
        }
    }
}
