/*
 * Sets a PopupWindow's overlap-anchor flag and window layout type across Android versions. From
 * API 23 it uses the public PopupWindow methods in OverlapApi; before that it reaches the hidden
 * mOverlapAnchor field and setWindowLayoutType method through reflection. Each reflective lookup
 * is tried once per process, and its result, possibly null, is cached in static fields for later
 * calls. Failures in lookup or use are swallowed, leaving the popup unchanged. showAsDropDown
 * passes straight through to the platform call that takes a gravity.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowCompat {
    public static Method setWindowLayoutTypeMethod;
    /**
     * Becomes true once the method lookup has been tried, whether it succeeded or not, so a
     * missing method is not searched for again.
     */
    public static boolean layoutTypeResolved;
    public static Field overlapAnchorField;
    public static boolean overlapAnchorResolved;

    private PopupWindowCompat() {
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            OverlapApi.setOverlapAnchor(popupWindow, overlapAnchor);
        } else {
            // before API 23 the hidden field is looked up once via reflection
            if (!overlapAnchorResolved) {
                try {
                    (overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                // Marked as resolved even after NoSuchFieldException; the field then stays null
                // and the set below is skipped.
                overlapAnchorResolved = true;
            }
            Field field = overlapAnchorField;
            if (field != null) {
                try {
                    // The boolean is boxed for Field.set, which unboxes it again for the boolean
                    // field.
                    field.set(popupWindow, overlapAnchor);
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int type) {
        if (Build.VERSION.SDK_INT >= 23) {
            OverlapApi.setWindowLayoutType(popupWindow, type);
        } else {
            // before API 23 the hidden method is looked up once via reflection
            if (!layoutTypeResolved) {
                try {
                    (setWindowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class))
                            .setAccessible(true);
                } catch (Exception e) {
                }
                // Marked as resolved even when the lookup threw; the method then stays null and
                // the invoke below is skipped.
                layoutTypeResolved = true;
            }
            Method method = setWindowLayoutTypeMethod;
            if (method != null) {
                try {
                    method.invoke(popupWindow, type);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View view, int x, int y, int gravity) {
        DropDownApi.showAsDropDown(popupWindow, view, x, y, gravity);
    }

    public static class DropDownApi {
        private DropDownApi() {
        }

        public static void showAsDropDown(PopupWindow popupWindow, View view, int x, int y, int gravity) {
            popupWindow.showAsDropDown(view, x, y, gravity);
        }
    }

    /**
     * Holds the API 23 PopupWindow calls; its setters are reached from the outer class only after
     * the SDK_INT >= 23 check.
     */
    public static class OverlapApi {
        private OverlapApi() {
        }

        public static boolean getOverlapAnchor(PopupWindow popupWindow) {
            return popupWindow.getOverlapAnchor();
        }

        public static int getWindowLayoutType(PopupWindow popupWindow) {
            return popupWindow.getWindowLayoutType();
        }

        public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }

        public static void setWindowLayoutType(PopupWindow popupWindow, int type) {
            popupWindow.setWindowLayoutType(type);
        }
    }
}
