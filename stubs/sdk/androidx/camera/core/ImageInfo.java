// Stand-in for androidx.camera:camera-core (CameraX), which no registry here serves at any version tried
// (1.0.2, 1.2.3, 1.3.4, 1.4.2): only the members the app calls. What is known of a frame: how far it must turn to stand upright.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
