// Stand-in for a barcode scanner library internal (the camera is not part of this build): only the members the merged classes call.
package app.scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import java.util.Map;

public class ScanEvent {
    public ScanPreview preview;
    public Result result;

    public static class Result {
        public String a;
        public byte[] b;
        public BarcodeFormat d;
        public Map<ResultMetadataType, Object> e;
    }
}
