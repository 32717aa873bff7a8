// Stand-in for an obfuscated two-way binding callback: k turns a view's value into a variable's value.
package androidx.appcompat.app;

public interface A_2 {
    Object k(Object value);
}
