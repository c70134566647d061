package unnamed;

/** Gives schema information for message classes of the settings store. */
public interface InfoFactory {
}
