// Stand-in for androidx.camera:camera-view's PreviewView (CameraX), which no registry here serves at any
// version tried (1.0.0-alpha20/alpha32, 1.1.0, 1.2.0, 1.2.3, 1.3.0). The face detection layout holds one;
// this is the plain FrameLayout it extends, so the layout inflates. It shows no camera preview: the surface
// provider it gives the Preview use case draws nothing.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return new Preview.SurfaceProvider() {
        };
    }
}
