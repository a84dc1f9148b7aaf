// Stand-in helper (not part of Firebase): the application context the Firebase stand-ins work in,
// taken from the default FirebaseApp like the SDKs do, or from the running application when the
// default FirebaseApp was not initialised.
package standin.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseContext {

    private FirebaseContext() {
    }

    public static Context applicationContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) return (Context) app;
            } catch (ReflectiveOperationException ignored) {
                // fall through to the original error
            }
            throw notInitialized;
        }
    }
}
