// Stand-in for the Pdfium Android binding's PdfDocument (a native document handle).
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {
    public final ParcelFileDescriptor descriptor;
    public final String password;
    /** The page objects the file holds. */
    public int pageCount;

    public PdfDocument(ParcelFileDescriptor descriptor, String password) {
        this.descriptor = descriptor;
        this.password = password;
    }
}
