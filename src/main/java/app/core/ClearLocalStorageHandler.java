/*
 * Removes every key listed in the JSON array under the "args" entry from the default
 * SharedPreferences of the view's context. All removals go through one editor and are applied
 * together at the end, so a JSONException while parsing or reading an element skips apply and
 * leaves the stored preferences unchanged; the exception is then reported.
 */
package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzcjk;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class ClearLocalStorageHandler implements zzbng
{
    @Override
    public final void a(Object object, Map map) {
        zzcjk view = (zzcjk) object;
        String str = (String) map.get("args");
        try {
            JSONArray jSONArray = new JSONArray(str);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit();
            for (int i = 0; i < jSONArray.length(); i++) {
                edit.remove(jSONArray.getString(i));
            }
            edit.apply();
        } catch (JSONException e) {
            zzt.q().w(e, "GMSG clear local storage keys handler");
        }
    }
}
