/*
 * A callback that receives one value of type T and returns nothing.
 */
package functions;

public interface Callback<T> {
    void invoke(T value);
}
