/*
 * One method that opens a PdfDocument with the given PdfiumCore and password; PdfView.load calls
 * it and keeps the result.
 */
package unnamed;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/** Where a PDF is opened from. */
public interface PdfSource {
    PdfDocument openPdf(Context context, PdfiumCore core, String password) throws IOException;
}
