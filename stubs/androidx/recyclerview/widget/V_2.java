// Stand-in for the obfuscated RecyclerView.Adapter, as a pager's adapter that reports its item count.
package androidx.recyclerview.widget;

public abstract class V_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
