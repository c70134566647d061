/*
 * name starts null and params starts empty; both are mutable, and params is positional, so its
 * order matters.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A signalling message as it travels on the gateway: a name and a positional parameter list
 * (sent as {"name", "params"}).
 */
public class ParamsBase {
    public String name;
    public ArrayList params = new ArrayList();
}
