/*
 * Told when it is attached to a host component and when it is detached.
 */
package lifecycle;

import component.HostComponent;

public interface LifecycleListener {
    void onAttach(HostComponent host);

    void onDetach();
}
