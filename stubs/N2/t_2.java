// Stand-in for the compiler-made switch map over N2.n_2: the declared types an integer also fits.
package N2;

public final class t_2 {
    public static final int[] $SwitchMap$N2$n_2 = new int[n_2.values().length];

    static {
        $SwitchMap$N2$n_2[n_2.NUMBER.ordinal()] = 1;
    }
}
