package co.solvaza.pictranslator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's GPU as the image cropper asks it for its largest texture (through EGL, which
 * Robolectric lacks): the cropper's own default limit.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
public class GpuDevice {
    @Implementation
    protected int getMaxTextureSize() {
        return 2048;
    }
}
