// Stand-in for Firebase (firebase-common), which cannot be had here. No Firebase app is ever configured.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private FirebaseApp() {
    }

    /** Always empty: no Firebase app is configured here. */
    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
