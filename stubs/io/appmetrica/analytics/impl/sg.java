// Stand-in for an analytics SDK internal (obfuscated io.appmetrica.analytics.impl.sg); it keeps the values handed to it.
package io.appmetrica.analytics.impl;

import java.util.ArrayList;
import java.util.List;

public class sg {
    public final List<Object> received = new ArrayList<>();
}
