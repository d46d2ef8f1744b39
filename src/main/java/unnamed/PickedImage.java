/*
 * Holds the absolute path of the local copy of a picked image.
 */
package unnamed;

/**
 * A picked image, copied to a local file.
 */
public class PickedImage {
    public String filePath;

    public PickedImage(String filePath) {
        this.filePath = filePath;
    }
}
