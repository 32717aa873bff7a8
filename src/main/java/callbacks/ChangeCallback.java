/*
 * Receives either a coded Serializable notification or a changed value object.
 */
package callbacks;

import java.io.Serializable;

public interface ChangeCallback {
    void onNotify(int code, Serializable value);

    void onValueChanged(Object value);
}
