/*
 * Empty final subclass of BaseView; it adds no state or behavior.
 */
package app.views;

import ui.BaseView;

public final class FallbackView extends BaseView {}
