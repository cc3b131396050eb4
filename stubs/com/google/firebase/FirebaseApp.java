// Stand-in for Firebase's app entry point: the push service is not rebuilt here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
