/*
 * Holds a gateway login session's start options. Options.servers starts empty and is filled in
 * place, since the list reference is final.
 */
package unnamed;

import java.util.ArrayList;

/** A login session on the gateway: the options it was started with (servers = the gateway addresses to try). */
public class GatewaySession {
    public final Options options = new Options();

    public static class Options {
        public final ArrayList<String> servers = new ArrayList<>();
    }
}
