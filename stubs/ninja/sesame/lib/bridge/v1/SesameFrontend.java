/*
 * Stand-in for the Sesame bridge library, which hands look-and-feel settings to the separate
 * Sesame app. No such app runs here, so the settings are only logged.
 */
package ninja.sesame.lib.bridge.v1;

import android.os.Bundle;
import android.util.Log;

public final class SesameFrontend {
    public static void setLookFeelPreferences(Bundle prefs) {
        Log.i("SesameFrontend", "Look and feel preferences: " + prefs);
    }
}
