package config;

import com.melvelor.thermalcamera.PrepareActivity;

/**
 * The camera settings kept in the activity's shared preferences.
 */
public final class ConfigSettings {
    public static final String FILTER_MODE = "filter_mode";

    public final PrepareActivity activity;

    public ConfigSettings(PrepareActivity activity) {
        this.activity = activity;
    }

    /**
     * The saved filter mode, "black_and_white" or "color", or null until one is saved.
     */
    public final String getFilterMode() {
        return activity.sharedPreferences.getString(FILTER_MODE, null);
    }

    public final void update(String mode) {
        activity.editor.putString(FILTER_MODE, mode).apply();
    }
}
