// Stand-in for androidx.camera:camera-core (CameraX), which no registry here serves at any version tried
// (1.0.2, 1.2.3, 1.3.4, 1.4.2): only the members the app calls. A camera frame handed to an analyzer.
package androidx.camera.core;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageProxy extends AutoCloseable {
    @Nullable
    Image getImage();

    @NonNull
    ImageInfo getImageInfo();

    @Override
    void close();
}
