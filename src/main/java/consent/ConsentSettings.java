/*
 * Holds one consent status per ConsentType in an EnumMap, together with an integer source code. It
 * converts between that map and Bundle values, compact strings with a two-character prefix, and
 * readable text. Parsing, merging, defaults, equality and serialisation only iterate the STORAGE
 * group, so other types such as AD_USER_DATA get in only through the EnumMap constructor. merge
 * combines two settings by status precedence, withDefaults fills uninitialised entries, and
 * isPreferredSource ranks sources by their codes.
 */
package consent;

import android.os.Bundle;

import java.util.EnumMap;
import java.util.Objects;

public final class ConsentSettings {

    /**
     * Both storage types UNINITIALIZED, with source 100, which sourceName shows as UNKNOWN.
     */
    public static final ConsentSettings defaultSettings = new ConsentSettings(null, null, 100);

    public final EnumMap<ConsentType, ConsentStatus> consents;
    public final int source; // source code, see sourceName

    /**
     * A null Boolean maps to UNINITIALIZED, true to GRANTED and false to DENIED; only the two
     * storage types are stored.
     */
    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage, int src) {
        this.consents = new EnumMap<>(ConsentType.class);
        this.consents.put(ConsentType.AD_STORAGE, adStorage == null ? ConsentStatus.UNINITIALIZED : (adStorage ? ConsentStatus.GRANTED : ConsentStatus.DENIED));
        this.consents.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage == null ? ConsentStatus.UNINITIALIZED: (analyticsStorage ? ConsentStatus.GRANTED : ConsentStatus.DENIED));
        this.source = src;
    }

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> sts, int src) {
        this.consents = new EnumMap<>(ConsentType.class);
        // Copies the entries into a fresh map, so later changes to sts do not reach this object.
        this.consents.putAll(sts);
        this.source = src;
    }

    /**
     * A null Bundle gives both storage types UNINITIALIZED. Otherwise each type's key is read as a
     * string and parsed by statusFromString, so a missing key also gives UNINITIALIZED.
     */
    public static ConsentSettings fromBundle(int src, Bundle opts) {
        if (opts == null) {
            return new ConsentSettings(null, null, src);
        }

        EnumMap<ConsentType, ConsentStatus> sts = new EnumMap<>(ConsentType.class);
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            sts.put(t, statusFromString(opts.getString(t.key)));
        }
        return new ConsentSettings(sts, src);
    }

    /**
     * Reads one status char per storage type from index 2 on, skipping the prefix that
     * getCompactString writes without checking it. E.g. "G10-" gives AD_STORAGE DENIED and
     * ANALYTICS_STORAGE UNINITIALIZED; a null or shorter string leaves the missing types
     * UNINITIALIZED.
     */
    public static ConsentSettings fromString(int src, String compact) {
        EnumMap<ConsentType, ConsentStatus> sts = new EnumMap<>(ConsentType.class);
        if (compact == null) compact = "";
        for (int i = 0; i < ConsentGroup.STORAGE.types.length; i++) {
            ConsentType t = ConsentGroup.STORAGE.types[i];
            if (i + 2 < compact.length()) {
                sts.put(t, statusFromChar(compact.charAt(i + 2)));
            } else {
                sts.put(t, ConsentStatus.UNINITIALIZED);
            }
        }
        return new ConsentSettings(sts, src);
    }

    public boolean isAllowed(ConsentType t) {
        // Only an explicit DENIED blocks; a type absent from the map counts as allowed.
        return consents.get(t) != ConsentStatus.DENIED;
    }

    public boolean isAnalyticsAllowed() {
        return isAllowed(ConsentType.ANALYTICS_STORAGE);
    }

    public boolean isInitialized() {
        // True as soon as one status is not UNINITIALIZED; an empty map counts as not initialized.
        for (ConsentStatus s : consents.values()) {
            if (s != ConsentStatus.UNINITIALIZED) {
                return true;
            }
        }
        return false;
    }

    // Returns true if any of the given types is denied here but not denied in other.
    public boolean isDeniedIn(ConsentSettings other, ConsentType... types) {
        for (ConsentType t : types) {
            ConsentStatus status = consents.get(t);
            ConsentStatus otherStatus = other.consents.get(t);
            if (status == ConsentStatus.DENIED && otherStatus != ConsentStatus.DENIED) {
                return true;
            }
        }
        return false;
    }

    // returns true if there is any denied consent type and other is not denied in such denied consent type
    public boolean hasDeniedType(ConsentSettings other) {
        // Checks every type present in this map, not just the storage group.
        ConsentType[] ts = consents.keySet().toArray(new ConsentType[0]);
        return isDeniedIn(other, ts);
    }

    /**
     * For each storage type the precedence is absent, then UNINITIALIZED, then DEFAULT, then an
     * explicit value, and two explicit values resolve to DENIED if either is DENIED. E.g. DEFAULT
     * with DENIED gives DENIED, and GRANTED with GRANTED gives GRANTED. The result always has
     * source 100 and leaves out types absent from both.
     */
    public ConsentSettings merge(ConsentSettings other) {
        EnumMap<ConsentType, ConsentStatus> sts = new EnumMap<>(ConsentType.class);
        for (ConsentType t: ConsentGroup.STORAGE.types) {
            ConsentStatus v1 = consents.get(t);
            ConsentStatus v2 = other.consents.get(t);
            ConsentStatus sv;
            if (v1 == null) {
                sv = v2;
            } else if (v2 == null) {
                sv = v1;
            } else if (v1 == ConsentStatus.UNINITIALIZED) {
                sv = v2;
            } else if (v2 == ConsentStatus.UNINITIALIZED) {
                sv = v1;
            } else if (v1 == ConsentStatus.DEFAULT) {
                sv = v2;
            } else if (v2 == ConsentStatus.DEFAULT) {
                sv = v1;
            } else if (v1 == ConsentStatus.DENIED || v2 == ConsentStatus.DENIED) {
                sv = ConsentStatus.DENIED;
            } else {
                sv = ConsentStatus.GRANTED;
            }
            // check null
            if (sv != null) {
                sts.put(t, sv);
            }
        }
        return new ConsentSettings(sts, 100);
    }

    public ConsentSettings withDefaults(ConsentSettings defaults) {
        EnumMap<ConsentType, ConsentStatus> sts = new EnumMap<>(ConsentType.class);
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            ConsentStatus v = consents.get(t);
            // Only UNINITIALIZED entries take the default; DEFAULT entries are kept, and an absent
            // type stays absent. The result keeps this object's source.
            if (v == ConsentStatus.UNINITIALIZED) {
                v = defaults.consents.get(t);
            }
            if (v != null) {
                sts.put(t, v);
            }
        }
        return new ConsentSettings(sts, source);
    }

    /**
     * Unlike getCompactString, writes DEFAULT as '1' and UNINITIALIZED or absent as '-'; e.g.
     * AD_STORAGE DEFAULT with ANALYTICS_STORAGE DENIED gives "G110" here and "G1+0" there.
     */
    public String getGcsString() {
        StringBuilder sb = new StringBuilder();
        sb.append("G1");
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            ConsentStatus s = consents.get(t);
            char c = '-';
            if (s != null) {
                switch(s) {
                    case DENIED:
                        c = '0';
                        break;
                    case GRANTED:
                    case DEFAULT:
                        c = '1';
                        break;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * fromString reads this output back for the storage types, since statusFromChar inverts
     * statusToChar; an absent type comes back as UNINITIALIZED.
     */
    public String getCompactString() {
        StringBuilder sb = new StringBuilder();
        sb.append("G1");
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            sb.append(statusToChar(consents.get(t)));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("source=").append(sourceName(source));
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            sb.append(",").append(t.key);
            sb.append("=");
            ConsentStatus v = consents.get(t);
            // An absent type prints the same as UNINITIALIZED.
            if (v == null) {
                sb.append("uninitialized");
            } else {
                switch (v) {
                    case GRANTED:
                        sb.append("granted");
                        break;
                    case DENIED:
                        sb.append("denied");
                        break;
                    case DEFAULT:
                        sb.append("default");
                        break;
                    case UNINITIALIZED:
                        sb.append("uninitialized");
                        break;
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, the source and the storage statuses, so
        // equal objects get the same hash.
        int code = source * 17;
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            code = code * 31 + Objects.hashCode(consents.get(t));
        }
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }

        ConsentSettings s = (ConsentSettings) obj;
        // Statuses of types outside the storage group are ignored.
        for (ConsentType t : ConsentGroup.STORAGE.types) {
            if (consents.get(t) != s.consents.get(t)) {
                return false;
            }
        }

        if (source != s.source) {
            return false;
        }

        return true;
    }

    /**
     * Matching is exact and case-sensitive; anything other than "granted" or "denied" gives
     * UNINITIALIZED, so a Bundle can never yield DEFAULT.
     */
    public static ConsentStatus statusFromString(String s) {
        if (s == null) {
            return ConsentStatus.UNINITIALIZED;
        }
        if (s.equals("granted")) {
            return ConsentStatus.GRANTED;
        } else if (s.equals("denied")) {
            return ConsentStatus.DENIED;
        }
        return ConsentStatus.UNINITIALIZED;
    }

    /**
     * '+' is the only input that gives DEFAULT; any other char, including '-', gives
     * UNINITIALIZED.
     */
    public static ConsentStatus statusFromChar(char s) {
        switch (s) {
            case '1':
                return ConsentStatus.GRANTED;
            case '0':
                return ConsentStatus.DENIED;
            case '+':
                return ConsentStatus.DEFAULT;
        }
        return ConsentStatus.UNINITIALIZED;
    }

    public Boolean getAdStorage() {
        // DEFAULT counts as granted; UNINITIALIZED or an absent entry gives null.
        ConsentStatus s = consents.get(ConsentType.AD_STORAGE);
        if (s != null) {
            switch (s) {
                case DEFAULT:
                case GRANTED:
                    return true;
                case DENIED:
                    return false;
            }
        }
        return null;
    }

    public Boolean getAnalyticsStorage() {
        // Same mapping as getAdStorage, applied to analytics storage.
        ConsentStatus s = consents.get(ConsentType.ANALYTICS_STORAGE);
        if (s != null) {
            switch (s) {
                case DEFAULT:
                case GRANTED:
                    return true;
                case DENIED:
                    return false;
            }
        }
        return null;
    }

    public static char statusToChar(ConsentStatus s) {
        if (s != null) {
            switch (s) {
                case DENIED:
                    return '0';
                case GRANTED:
                    return '1';
                case DEFAULT:
                    return '+';
            }
        }
        return '-';
    }

    public static String sourceName(int src) {
        // Any code not listed returns OTHER.
        switch(src) {
            case 100:
                return "UNKNOWN";
            case 90:
                return "REMOTE_CONFIG";
            case 30:
                return "1P_INIT";
            case 0:
                return "1P_API";
            case -10:
                return "MANIFEST";
            case -20:
                return "API";
            case -30:
                return "TCF";
        }
        return "OTHER";
    }

    /**
     * A lower or equal code is preferred, so (0, 90) gives true and (90, 0) gives false. The API
     * (-20) and TCF (-30) codes are each preferred over the other in either order.
     */
    public static boolean isPreferredSource(int src1, int src2) {
        if (src1 == -20 && src2 == -30) {
            return true;
        }
        if (src1 == -30 && src2 == -20) {
            return true;
        }
        // otherwise src1 must not be greater than src2
        return src1 == src2 || src1 < src2;
    }
}
