/*
 * Scrollable view that shows a Pdfium document one page per screen. load opens the document
 * through a PdfSource, then jumps without animation to the requested page. jumpTo clamps the page
 * and sets the offset to minus the page times the view's width or height, either directly or
 * through the animation manager, then records currentPage. recycle cancels the animation and drops
 * the document.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/** The PDF plugin's page view: one page a screen, scrolled to a page by its animation manager. */
public class PdfView extends ScrollableView {
    public final PdfiumCore pdfiumCore = new PdfiumCore();
    public final SpeechRecognizerHandler animationManager = new SpeechRecognizerHandler();
    public PdfDocument document;
    public int currentPage;
    public boolean swipeHorizontal;
    public boolean recycled;

    public PdfView(Context context) {
        super(context);
        animationManager.primary = this;
        animationManager.tertiary = new OverScroller(context);
    }

    /** Opens the document from source and shows defaultPage. */
    public void load(PdfSource source, String password, int defaultPage) throws IOException {
        document = source.openPdf(getContext(), pdfiumCore, password);
        jumpTo(defaultPage, false);
    }

    public int getPageCount() {
        // Zero before load or after recycle.
        return document == null ? 0 : pdfiumCore.getPageCount(document);
    }

    /** Shows page (kept within the document), scrolling there with an animation when asked. */
    public void jumpTo(int page, boolean withAnimation) {
        // With 5 pages, 7 becomes 4 and -2 becomes 0. With no document the upper bound is -1, and
        // max turns it into 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        if (swipeHorizontal) {
            // Page 3 in a 1080-pixel-wide view gives offset -3240.
            float offset = -page * getWidth();
            if (withAnimation) {
                animationManager.animateHorizontal(currentXOffset, offset);
            } else {
                moveTo(offset, currentYOffset);
            }
        } else {
            float offset = -page * getHeight();
            if (withAnimation) {
                animationManager.animateVertical(currentYOffset, offset);
            } else {
                moveTo(currentXOffset, offset);
            }
        }
        // Set right away, even while an animation is still running.
        currentPage = page;
    }

    /** Stops the animation and drops the document. */
    public void recycle() {
        animationManager.cancelAnimation();
        document = null;
        recycled = true;
    }

    /** Lays the pages out again. */
    public void refresh() {
        requestLayout();
    }
}
