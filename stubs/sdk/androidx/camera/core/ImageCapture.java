// Stand-in for androidx.camera:camera-core (CameraX), which no registry here serves at any version tried
// (1.0.2, 1.2.3, 1.3.4, 1.4.2): only the members the app calls. The still-capture use case; it takes no pictures.
package androidx.camera.core;

public final class ImageCapture extends UseCase {
    private ImageCapture() {
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
