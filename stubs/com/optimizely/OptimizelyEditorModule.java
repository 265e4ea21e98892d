// Stand-in for the Optimizely SDK class com.optimizely.OptimizelyEditorModule: not served here.
package com.optimizely;

/**
 * The module for previewing changes.
 */
public class OptimizelyEditorModule {

    private final PreviewManager previewManager = new PreviewManager();

    public PreviewManager getPreviewManager() {
        return previewManager;
    }

    /**
     * Opens the preview when the user swipes a circle; here it counts the swipes it is told of.
     */
    public static class PreviewManager {
        public int swipesDetected;

        public void onSwipeDetected() {
            swipesDetected++;
        }
    }
}
