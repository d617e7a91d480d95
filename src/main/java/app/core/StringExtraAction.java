/*
 * Holds one string key and value and writes them into a Bundle as a string entry when putInto is
 * called.
 */
package app.core;

import android.os.Bundle;

public class StringExtraAction extends BundleExtra {

  public final String key;

  public final String value;

  public StringExtraAction(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public void putInto(Bundle bundle) {
    bundle.putString(key, value);
  }
}
