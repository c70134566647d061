/*
 * Checks LocaleListListener with a LocaleSource that overrides nothing. An empty list of language
 * tags reaches the callback as the JVM default locale's single tag, while a non-empty list passes
 * through unchanged and in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleListListenerTest {
    @Test
    public void anEmptyLanguageListBecomesTheDefaultLocale() {
        List[] got = new List[1];
        LocaleListListener listener = new LocaleListListener(list -> got[0] = list, new LocaleSource() {
        });
        listener.onListReceived(Collections.emptyList());
        assertEquals(Arrays.asList(Locale.getDefault().toLanguageTag()), got[0]);
        listener.onListReceived(Arrays.asList("fr-FR", "de-DE"));
        assertEquals(Arrays.asList("fr-FR", "de-DE"), got[0]);
    }
}
