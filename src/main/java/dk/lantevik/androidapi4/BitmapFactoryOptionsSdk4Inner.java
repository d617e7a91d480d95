/*
 * Writes inScaled directly with no version check; BitmapFactoryOptionsSdk4 calls it only after
 * confirming SDK 4.
 */
package dk.lantevik.androidapi4;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;

@TargetApi(4)
class BitmapFactoryOptionsSdk4Inner {
    
    public static void setInScaled(BitmapFactory.Options options, boolean inScaled) {
        options.inScaled = inScaled;
    }
}
