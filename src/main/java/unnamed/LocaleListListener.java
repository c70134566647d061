/*
 * Receives a list of locales and passes it to the consumer. An empty list is replaced by a
 * one-element list holding the default locale's language tag.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

public final class LocaleListListener implements ListCallback {
    public final LocaleConsumer consumer;
    public final LocaleSource localeSource;

    public LocaleListListener(LocaleConsumer consumer, LocaleSource localeSource) {
        this.consumer = consumer;
        this.localeSource = localeSource;
    }

    @Override
    public final void onListReceived(List list) {
        // This is only a null check on localeSource.
        localeSource.getClass();
        List locales = list;
        if (locales.isEmpty()) {
            locales = ListFactory.singletonOf(Locale.getDefault().toLanguageTag());
        }
        consumer.accept(locales);
    }
}
