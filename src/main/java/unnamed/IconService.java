package unnamed;

/** Shows pointer icons for the nodes of a host. */
public interface IconService {
}
