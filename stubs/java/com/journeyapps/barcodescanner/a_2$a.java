// Stand-in for a barcode scanner library internal (the camera is not part of this build): only the members the merged classes call.
package com.journeyapps.barcodescanner;

public class a_2$a {
    public a_2 this$0;
}
