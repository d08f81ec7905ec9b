// Stand-in for Google ML Kit face detection (com.google.mlkit:face-detection, with vision-common), which no
// registry here serves at any version tried (16.1.5, 16.1.6, 16.1.7, 17.0.0): only the members the app calls. It has no detection model, so every image succeeds with no face found.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    public void close() {
    }
}
