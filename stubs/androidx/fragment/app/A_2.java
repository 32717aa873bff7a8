// Stand-in for an obfuscated fragment menu provider: asks its fragment manager to handle a selected item.
package androidx.fragment.app;

public class A_2 {
    public final Manager a;

    public A_2(Manager manager) {
        a = manager;
    }

    public interface Manager {
        boolean o();
    }
}
