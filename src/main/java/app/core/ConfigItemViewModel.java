package app.core;

import com.google.android.ads.mediationtestsuite.dataobjects.SingleFormatConfigurationItem;

/**
 * View model for each config.
 */
public abstract class ConfigItemViewModel extends BaseViewModel {

  public ConfigItemViewModel(SingleFormatConfigurationItem adUnit) {
    super(adUnit);
  }

  /**
   * Gets the name of the view model.
   */
  public String getDisplayName() {
    // Throws ClassCastException unless getItem returns a SingleFormatConfigurationItem.
    return ((SingleFormatConfigurationItem) getItem())
        .n().getDisplayString();
  }

  /**
   * Gets the id of the configuration.
   */
  public String getConfigId() {
    // Has the same cast requirement as getDisplayName.
    return ((SingleFormatConfigurationItem) getItem()).d();
  }
}
