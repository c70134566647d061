/*
 * By default, getExtractors ignores the Uri and map and returns createExtractors().
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorProvider {
    ContainerExtractor[] createExtractors();

    default ContainerExtractor[] getExtractors(Uri uri, Map map) {
        return createExtractors();
    }
}
