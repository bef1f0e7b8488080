// Stand-in for the Play billing client's purchase record.
package com.garvibex.chop.billing;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    /**
     * Sku and payload are taken as given, not parsed from store purchase JSON and its signature.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }
}
