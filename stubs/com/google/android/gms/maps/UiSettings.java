// Stand-in for the Google Play services map renderer (com.google.android.gms.maps), which needs the
// Play services app. A plain map: it keeps what the code puts on it and where its camera is, and
// draws no tiles.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean gesturesEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean indoorLevelPickerEnabled = true;

    UiSettings() {
    }

    /**
     * These flags are only stored and never read, unlike the real settings.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }
}
