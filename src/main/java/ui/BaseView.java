package ui;

/**
 * Common base of the placeholder views; it holds nothing itself.
 */
public abstract class BaseView {
}
