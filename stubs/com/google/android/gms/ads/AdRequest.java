/* Stand-in for the ads SDK's AdRequest and its Builder. */
package com.google.android.gms.ads;

public final class AdRequest {
    /**
     * The error every load fails with while set; null lets loads fill at once. Only tests set it.
     */
    public static LoadAdError loadError;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
