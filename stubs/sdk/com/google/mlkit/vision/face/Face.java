// Stand-in for Google ML Kit face detection (com.google.mlkit:face-detection, with vision-common), which no
// registry here serves at any version tried (16.1.5, 16.1.6, 16.1.7, 17.0.0): only the members the app calls. A face found in an image: its head angles in degrees and how likely it smiles (null when not asked).
package com.google.mlkit.vision.face;

import androidx.annotation.Nullable;

public class Face {
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    @Nullable
    private final Float smilingProbability;

    Face(float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ, @Nullable Float smilingProbability) {
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.smilingProbability = smilingProbability;
    }

    public float getHeadEulerAngleX() {
        return headEulerAngleX;
    }

    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    @Nullable
    public Float getSmilingProbability() {
        return smilingProbability;
    }
}
