// Stand-in for cardview's obfuscated CardViewDelegate: the card (d_2), its background (c) and the shadow padding set through p.
package com.google.android.gms.internal.measurement;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

public final class F1_2 {
    public final Drawable c;
    public final CardView d_2;
    public final Rect shadowPadding = new Rect();

    public F1_2(CardView card, Drawable background) {
        this.d_2 = card;
        this.c = background;
        card.setBackground(background);
    }

    /**
     * Unlike cardview, the card itself is not padded.
     */
    public void p(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }
}
