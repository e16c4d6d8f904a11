// Stand-in for a barcode scanner library internal (the camera is not part of this build): only the members the merged classes call.
package app.scanner;

public class ScanPreview {
    public Frame frame;
    public int format;
    public int rotation;

    public static class Frame {
        public Object data;
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
