package consent;

/**
 * Declaration order is the position of each type in ObjectWrapper's consent-source string.
 */
public enum ConsentType {
    /**
     * Reordering these changes each type's position in the consent-source string.
     */
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage"),
    AD_USER_DATA("ad_user_data");

    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}
