package unnamed;

/** The PDF plugin's platform view: its page view once attached. */
public class PdfHolder {
    public PdfView pdfView;
    public boolean disposed;
}
