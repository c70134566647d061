package unnamed;

/** Something a delegate hands out and later releases. */
public class Resource {
}
