/*
 * Checks that a freshly built DefaultOptions equals the shared instance, has the same hash code,
 * and is unequal to an unrelated Object.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.auth.DefaultOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthOptionsTest {

    @Test
    public void defaultOptionsEquality() {
        DefaultOptions other = new DefaultOptions();
        assertEquals(DefaultOptions.instance, other);
        assertEquals(DefaultOptions.instance.hashCode(), other.hashCode());
        assertNotEquals(DefaultOptions.instance, new Object());
    }
}
