/*
 * Options type with no fields of its own: equals returns true at once for the same object, false
 * for any other type, and otherwise the combined result of ResourceUtils.equal calls that each
 * compare null with null.
 */
package app.auth;

import options.OptionsSpec;
import util.ResourceUtils;

import java.util.Arrays;

public final class DefaultOptions implements OptionsSpec {

  public static final DefaultOptions instance = new DefaultOptions();

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DefaultOptions)) {
      return false;
    }
    return ResourceUtils.equal(null, null)
        && ResourceUtils.equal(null, null)
        && ResourceUtils.equal(null, null)
        && ResourceUtils.equal(null, null)
        && ResourceUtils.equal(null, null);
  }

  @Override
  public int hashCode() {
    // The array holds only constants, so every instance gets the same hash code.
    return Arrays.hashCode(new Object[] {false, false, null, false, false, null, null, null, null});
  }
}
