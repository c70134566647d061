/*
 * Registers a factory for the pdfview view type when the engine attaches. Each created view gets
 * its own PdfHolder, with the creation args cast to a map; detaching does nothing.
 */
package unnamed;

import java.util.Map;

/** The PDF view plugin: registers the platform view type "plugins.endigo.io/pdfview", a PdfHolder showing a PDF file. */
public final class PdfViewPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.e.registerViewFactory("plugins.endigo.io/pdfview", (context, id, args) -> new PdfHolder(context, binding.c, id, (Map<String, Object>) args));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
