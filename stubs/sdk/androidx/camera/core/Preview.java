// Stand-in for androidx.camera:camera-core (CameraX), which no registry here serves at any version tried
// (1.0.2, 1.2.3, 1.3.4, 1.4.2): only the members the app calls. The preview use case: it keeps the surface provider it is given; no frames come.
package androidx.camera.core;

import androidx.annotation.Nullable;

public final class Preview extends UseCase {
    @Nullable
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview is drawn (a PreviewView's). */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
