// Stand-in for androidx.camera:camera-core (CameraX), which no registry here serves at any version tried
// (1.0.2, 1.2.3, 1.3.4, 1.4.2): only the members the app calls. The base of the use cases a camera is bound with.
package androidx.camera.core;

public abstract class UseCase {
}
