/*
 * Combines the transient-view, clipping and subscriber contracts with accessors for the bound Div
 * and its binding context.
 */
package ui.drawing;

import binding.BindingContext;
import model.Div;
import subscriptions.Subscriber;
import widget.TransientView;

public interface DivContentView extends TransientView, ClippingView, Subscriber {
    Div getDiv();

    BindingContext getBindingContext();

    void setBindingContext(BindingContext context);

    void setDiv(Div div);
}
