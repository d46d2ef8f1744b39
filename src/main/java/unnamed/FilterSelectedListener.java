/*
 * Applies the look picked in the camera screen and then asks the GPU camera view to render again,
 * so the preview shows it.
 */
package unnamed;

import com.beltavex.name.selfie.Act_Camera;
import com.beltavex.name.selfie.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Applies a chosen look to the live camera preview.
 */
public class FilterSelectedListener implements GPUImageFilterTools.OnFilterChosenListener {
    public final Act_Camera activity;

    public FilterSelectedListener(Act_Camera activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChosen(GPUImageFilter filter) {
        Act_Camera.applyFilter(activity, filter);
        // Redraws with the new filter.
        activity.gpuCamera.requestRender();
    }
}
