/*
 * Checks the value types' text formatting and equality. HexColor prints eight padded hex digits,
 * Url compares its raw text, and ZonedTimestamp treats its millis as wall-clock time in its zone
 * when it prints, compares and hashes.
 */
package app.values;

import static org.junit.Assert.*;

import java.util.SimpleTimeZone;
import org.junit.Test;

public class ValueTypesTest {
    private static final long HOUR = 3_600_000L;

    @Test
    public void hexColorFormatsPadded() {
        // The output has a leading '#' and eight uppercase hex digits, with small values
        // zero-padded on the left.
        assertEquals("#FF00FF00", HexColor.formatHex(0xFF00FF00));
        assertEquals("#000000AB", new HexColor(0xAB).toString());
        assertEquals(new HexColor(5), new HexColor(5));
    }

    @Test
    public void urlComparesRawText() {
        assertEquals(new Url("https://a.b/"), new Url("https://a.b/"));
        // Url compares its raw text, so a trailing slash makes two values unequal.
        assertNotEquals(new Url("https://a.b/"), new Url("https://a.b"));
    }

    @Test
    public void zonedTimestampText() {
        // 31 days of January plus 8 gives day 39, which is 9 February, followed by 07:05:09.
        long millis = ((31L + 8) * 24 + 7) * HOUR + 5 * 60_000L + 9_000L;
        assertEquals("1970-02-09 07:05:09", new ZonedTimestamp(millis, ZonedTimestamp.UTC_ZONE).toString());
        // the millis are wall-clock time of the zone
        assertEquals("1970-02-09 07:05:09", new ZonedTimestamp(millis, new SimpleTimeZone((int) (3 * HOUR), "+3")).toString());
    }

    @Test
    public void zonedTimestampOrderAndEquality() {
        ZonedTimestamp utc = new ZonedTimestamp(0, ZonedTimestamp.UTC_ZONE);
        ZonedTimestamp plusThree = new ZonedTimestamp(3 * HOUR, new SimpleTimeZone((int) (3 * HOUR), "+3"));
        // 3 hours of wall-clock time at +3 is the same instant as 0 in UTC. So equals, hashCode
        // and compareTo all agree that the two are equal.
        assertEquals(utc, plusThree);
        assertEquals(utc.hashCode(), plusThree.hashCode());
        assertEquals(0, utc.compareTo(plusThree));
        ZonedTimestamp later = new ZonedTimestamp(1, ZonedTimestamp.UTC_ZONE);
        assertTrue(utc.compareTo(later) < 0);
        assertNotEquals(utc, later);
    }
}
