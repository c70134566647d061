// Stand-in for the Pdfium Android binding's PdfiumCore: opens a document from a file descriptor.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class PdfiumCore {
    public PdfDocument newDocument(ParcelFileDescriptor descriptor, String password) throws IOException {
        return new PdfDocument(descriptor, password);
    }
}
