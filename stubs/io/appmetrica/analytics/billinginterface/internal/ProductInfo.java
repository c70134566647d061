// Stand-in for the analytics billing interface's purchased-product record (io.appmetrica.analytics.billinginterface.internal.ProductInfo).
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
    public final String sku;

    public ProductInfo(String sku) {
        this.sku = sku;
    }
}
