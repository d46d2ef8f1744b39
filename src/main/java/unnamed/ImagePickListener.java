/*
 * Callbacks for the outcome of a gallery pick; implementations must hand UI work to the main
 * thread.
 */
package unnamed;

/**
 * Receives the outcome of an ImagePicker pick, on a worker thread.
 */
public interface ImagePickListener {
    void onImagePicked(PickedImage image);

    void onError(String message);

    void onImagesPicked(PickedImages images);
}
