// Stand-in for the billing inventory: the SKUs that the stand-in store holds as bought.
package inappbilling.utils;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private final Set<String> purchasedSkus;

    Inventory(Set<String> purchasedSkus) {
        this.purchasedSkus = new HashSet<>(purchasedSkus);
    }

    public boolean hasPurchase(String sku) {
        return purchasedSkus.contains(sku);
    }
}
