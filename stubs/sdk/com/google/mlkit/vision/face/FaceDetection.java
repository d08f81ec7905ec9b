// Stand-in for Google ML Kit face detection (com.google.mlkit:face-detection, with vision-common), which no
// registry here serves at any version tried (16.1.5, 16.1.6, 16.1.7, 17.0.0): only the members the app calls. Gives detectors.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

public class FaceDetection {
    private FaceDetection() {
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
