/*
 * Checks how consent settings are built from a Bundle, from a four-character compact string and
 * from booleans. It also checks how they merge, fill in defaults, compare and rank their sources.
 * Each test builds settings through the static factories or the constructor. It then reads back
 * the compact string, the GCS string, per-type statuses or the source number, so the encoding and
 * precedence rules are pinned down together.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentSettingsTest {

    @Test
    public void bundleAndCompactFormsMergeWithDefaultsAndWriteBack() {
        Bundle opts = new Bundle();
        opts.putString("ad_storage", "granted");
        // fromApi has source -20 and sets only ad storage; stored has source 30 and is parsed from
        // "G1-+".
        ConsentSettings fromApi = ConsentSettings.fromBundle(-20, opts);
        ConsentSettings stored = ConsentSettings.fromString(30, "G1-+");

        ConsentSettings merged = fromApi.merge(stored);
        assertEquals("G11+", merged.getCompactString());
        assertEquals("G111", merged.getGcsString());
        assertEquals("source=UNKNOWN,ad_storage=granted,analytics_storage=default", merged.toString());
        // Equality also compares sources (see the equality test), so this round trip also shows
        // that the merged settings carry source 100.
        assertEquals(merged, ConsentSettings.fromString(100, merged.getCompactString()));

        // withDefaults keeps the receiver's source (-20) and its granted ad storage, and takes
        // only the missing analytics status from "G100", giving "G110".
        ConsentSettings filled = fromApi.withDefaults(ConsentSettings.fromString(0, "G100"));
        assertEquals("G110", filled.getCompactString());
        assertEquals(-20, filled.source);
        // Source -20 is preferred over 30, but 30 is not preferred over -20.
        assertTrue(ConsentSettings.isPreferredSource(fromApi.source, stored.source));
        assertFalse(ConsentSettings.isPreferredSource(stored.source, fromApi.source));
    }

    @Test
    public void shortOrMissingInputLeavesTypesUninitialized() {
        // Three characters are too short for analytics storage, so it stays UNINITIALIZED while ad
        // storage is still parsed as denied.
        ConsentSettings tooShort = ConsentSettings.fromString(0, "G10");
        assertEquals(ConsentStatus.DENIED, tooShort.consents.get(ConsentType.AD_STORAGE));
        assertEquals(ConsentStatus.UNINITIALIZED, tooShort.consents.get(ConsentType.ANALYTICS_STORAGE));
        assertFalse(ConsentSettings.fromString(0, null).isInitialized());

        Bundle odd = new Bundle();
        odd.putString("ad_storage", "GRANTED");
        // The upper-case "GRANTED" yields the same "G1--" as a null Bundle, so only the exact
        // lower-case value counts.
        assertEquals("G1--", ConsentSettings.fromBundle(0, odd).getCompactString());
        assertEquals("G1--", ConsentSettings.fromBundle(0, null).getGcsString());
    }

    @Test
    public void deniedWinsAMergeOfExplicitValues() {
        // The constructor takes ad storage, analytics storage and source; null leaves analytics
        // unset.
        ConsentSettings granted = new ConsentSettings(true, true, 0);
        ConsentSettings denied = new ConsentSettings(false, null, 0);

        // An explicit denial beats a grant for ad storage, while the unset analytics in denied
        // leaves the grant in place; the result gets source 100 although both inputs used 0.
        ConsentSettings merged = granted.merge(denied);
        assertFalse(merged.isAllowed(ConsentType.AD_STORAGE));
        assertTrue(merged.isAnalyticsAllowed());
        assertEquals(100, merged.source);
        // hasDeniedType is true only when the receiver denies a type the argument grants.
        assertTrue(denied.hasDeniedType(granted));
        assertFalse(granted.hasDeniedType(denied));
    }

    @Test
    public void equalityNeedsSameStatusesAndSource() {
        assertEquals(new ConsentSettings(true, false, 0), ConsentSettings.fromString(0, "G110"));
        assertNotEquals(new ConsentSettings(true, false, 0), new ConsentSettings(true, false, 30));
    }

    @Test
    public void sourcePrecedenceAndNames() {
        // Among these pairs, -20 and -30 are each preferred over the other and 90 over itself, but
        // 90 is not preferred over 30. An unlisted source number such as 5 is named "OTHER".
        assertTrue(ConsentSettings.isPreferredSource(-20, -30));
        assertTrue(ConsentSettings.isPreferredSource(-30, -20));
        assertTrue(ConsentSettings.isPreferredSource(90, 90));
        assertFalse(ConsentSettings.isPreferredSource(90, 30));
        assertEquals("OTHER", ConsentSettings.sourceName(5));
    }
}
