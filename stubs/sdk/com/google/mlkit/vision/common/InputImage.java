// Stand-in for Google ML Kit face detection (com.google.mlkit:face-detection, with vision-common), which no
// registry here serves at any version tried (16.1.5, 16.1.6, 16.1.7, 17.0.0): only the members the app calls. An image to detect in.
package com.google.mlkit.vision.common;

import android.media.Image;

import androidx.annotation.NonNull;

public class InputImage {
    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    @NonNull
    public static InputImage fromMediaImage(@NonNull Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }
}
