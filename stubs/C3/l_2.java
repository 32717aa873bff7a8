// Stand-in for an obfuscated Kotlin collections helper: throws on an index overflow.
package C3;

public final class l_2 {
    private l_2() {
    }

    public static void J0() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
