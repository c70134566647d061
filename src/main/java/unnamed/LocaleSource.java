package unnamed;

/** The owner of the recognizer's locale, for whom a language list is fetched. */
public interface LocaleSource {
}
