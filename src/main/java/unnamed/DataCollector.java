package unnamed;

/** The step of a preferences migration that moves the checked data to its new store. */
public interface DataCollector {
}
