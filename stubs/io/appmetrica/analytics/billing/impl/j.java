// Stand-in for the analytics billing hand-off (obfuscated io.appmetrica.analytics.billing.impl.j); it keeps the products handed to it.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class j {
    public final List<ProductInfo> received = new ArrayList<>();

    public static void a(j target, ProductInfo product) {
        target.received.add(product);
    }
}
