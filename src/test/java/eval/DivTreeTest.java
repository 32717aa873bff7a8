/*
 * Uses the tree helpers of EvaluableFunction.Companion on hand-built divs. It checks the search
 * for animations, tooltips or extensions, type names, the nesting check, and the choice of a
 * State's active item. The only positive case is a Text whose common part carries an animation,
 * and the search descends into Container and Grid children.
 */
package eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import evaluable.EvaluableFunction;
import expression.ExpressionResolver;
import java.util.Arrays;
import java.util.Collections;
import model.AnimationTemplate;
import model.AnimationType;
import model.Container;
import model.Div;
import model.Expr;
import model.Grid;
import model.State;
import model.StateItem;
import model.Text;
import org.junit.Test;

public class DivTreeTest {

    private static final EvaluableFunction.Companion F = EvaluableFunction.Companion;
    private static final ExpressionResolver RESOLVER = new ExpressionResolver() { };
    private static final Div.Common PLAIN = new Div.Common(null, null, null);

    /**
     * The common part carries a constant FADE animation, which is what makes the search return
     * true.
     */
    private static Text animatedText() {
        return new Text(new Div.Common(new AnimationTemplate(new Expr.Constant<>(AnimationType.FADE), null, null), null, null));
    }

    @Test
    public void divTreeIsInspected() {
        // The animated text sits inside a grid inside a container, so finding it needs two levels
        // of descent.
        Container tree = new Container(PLAIN, Arrays.asList(new Text(PLAIN), new Grid(PLAIN, Arrays.asList(new Text(PLAIN), animatedText()))));
        assertTrue(F.hasAnimationOrTooltipsOrExtensions(tree, RESOLVER));
        assertEquals("container", F.typeName(tree));
        assertTrue(F.isNestingDiv(tree));
        assertFalse(F.isNestingDiv(new Text(PLAIN)));
        StateItem b = new StateItem("b", null);
        // The constant state id "b" selects the item whose id is "b".
        assertSame(b, F.findActiveState(new State(PLAIN, Arrays.asList(new StateItem("a", null), b), new Expr.Constant<>("b")), RESOLVER));
    }

    @Test
    public void hasAnimationOrTooltipsOrExtensionsStopsAtLeavesAndEmptyContainers() {
        // A null child list and a grid holding only plain text both give false.
        assertFalse(F.hasAnimationOrTooltipsOrExtensions(new Container(PLAIN, null), RESOLVER));
        assertFalse(F.hasAnimationOrTooltipsOrExtensions(new Grid(PLAIN, Arrays.asList(new Text(PLAIN))), RESOLVER));
        // Only Container and Grid are searched: a State's items are not.
        State state = new State(PLAIN, Collections.singletonList(new StateItem("a", animatedText())), null);
        // The check finds nothing here, although the state's single item is animated.
        assertFalse(F.hasAnimationOrTooltipsOrExtensions(state, RESOLVER));
        assertTrue(F.hasAnimationOrTooltipsOrExtensions(animatedText(), RESOLVER));
    }

    @Test
    public void findActiveStateFallsBackToFirstThenNull() {
        StateItem a = new StateItem("a", null);
        // An unknown id "z" and a null id expression both fall back to the first item, and an
        // empty item list gives null.
        assertSame(a, F.findActiveState(new State(PLAIN, Arrays.asList(a, new StateItem("b", null)), new Expr.Constant<>("z")), RESOLVER));
        assertSame(a, F.findActiveState(new State(PLAIN, Collections.singletonList(a), null), RESOLVER));
        assertNull(F.findActiveState(new State(PLAIN, Collections.emptyList(), new Expr.Constant<>("a")), RESOLVER));
    }
}
