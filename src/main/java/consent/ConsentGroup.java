/*
 * Fixed sets of consent types: STORAGE pairs ad and analytics storage, DMA holds ad user data.
 */
package consent;

public enum ConsentGroup {
    STORAGE(ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE),
    DMA(ConsentType.AD_USER_DATA);

    public final ConsentType[] types;

    ConsentGroup(ConsentType... ts) {
        types = ts;
    }
}
