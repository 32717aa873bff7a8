// Stand-in for an obfuscated appcompat page-change listener.
package androidx.appcompat.widget;

public interface d0_2 {
    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);

    void onPageScrolled(int position, float offset);
}
