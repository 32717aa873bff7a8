/*
 * Tests template formatting, string padding, and variable lookup and mutation through
 * EvaluableFunction.Companion. Failures are collected in the ErrorLog that the shared TagRegistry
 * keeps for TAG. Every DivView built by view writes to that same registry, so reported returns the
 * errors that variable operations logged, in the order they were logged.
 */
package eval;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import N2.n_2;
import W1.a_2;
import app.compat.Delegate;
import app.values.HexColor;
import app.ui.ErrorLog;
import app.ui.TagRegistry;
import drawing.ViewContext;
import evaluable.EvaluableFunction;
import expression.ExpressionResolver;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import variables.Variable;
import variables.VariableError;
import view.DivView;
import view.ErrorCollectors;
import view.ViewComponent;

public class EvalValuesTest {

    private static final EvaluableFunction.Companion F = EvaluableFunction.Companion;
    private static final ExpressionResolver RESOLVER = new ExpressionResolver() { };
    private static final a_2 TAG = new a_2("card");

    private final TagRegistry registry = new TagRegistry(0);
    /**
     * An integer variable starting at 1, which some tests mutate through a view.
     */
    private final Variable count = new Variable("count", n_2.INTEGER, 1L);

    /**
     * Builds a view whose runtime holds the given variables and no resolver links.
     */
    private DivView view(Map<String, Variable> variables) {
        return new DivView(new ViewComponent(new ErrorCollectors(registry)), TAG, null,
                new DivView.Runtime(variables, null));
    }

    /**
     * Until something is reported for TAG there is no log, and this is read as no errors.
     */
    private List<Throwable> reported() {
        ErrorLog log = registry.getExistingTagState(TAG, null);
        return log == null ? Collections.emptyList() : log.getErrors();
    }

    @Test
    public void valuesAreFormattedPaddedAndMutated() {
        Object[] args = {1, 2, 3};
        // Arguments beyond the markers are appended as a list. The array itself is changed so that
        // each element becomes its string form.
        assertEquals("a 1 b [2, 3]", F.formatTemplate("a %s b", args));
        assertArrayEquals(new Object[] {"1", "2", "3"}, args);
        // "ab" is repeated and cut to length 5: ab + ab + a.
        assertEquals("ababa", F.padString(new ViewContext(null), new EvalContext("pad"), 5, "ab"));
        DivView view = view(Collections.singletonMap("count", count));
        // The value of the returned variable is copied into count, so the same object now holds 5.
        F.mutateVariable(view, "count", RESOLVER, v -> new Variable("next", n_2.INTEGER, 5L));
        assertEquals(5L, count.value());
        // A null result means success: the text "9" is parsed into the integer variable, and
        // "#f0a" becomes HexColor 0xffff00aa.
        assertNull(F.setVariableOrError(view, "count", "9", RESOLVER));
        assertEquals(9L, count.value());
        Variable color = new Variable("color", n_2.COLOR, null);
        assertNull(F.setVariableOrError(view(Collections.singletonMap("color", color)), "color", "#f0a", RESOLVER));
        assertEquals(new HexColor(0xffff00aa), color.value());
        assertTrue(reported().isEmpty());
    }

    @Test
    public void formatTemplateKeepsSpareMarkersAndSurvivesThrowingToString() {
        Object bad = new Object() {
            @Override public String toString() { throw new IllegalStateException(); }
        };
        // A throwing toString is replaced by text naming the object and the exception. A marker
        // with no argument stays as "%s", and a null argument prints "null".
        String out = F.formatTemplate("%s and %s", new Object[] {bad});
        assertTrue(out, out.matches("<.+@[0-9a-f]+ threw java.lang.IllegalStateException> and %s"));
        assertEquals("x null", F.formatTemplate("x %s", new Object[] {null}));
    }

    @Test
    public void emptyPaddingWarnsAndNonPositiveLengthGivesEmpty() {
        ErrorLog log = new ErrorLog();
        ViewContext context = new ViewContext(new Delegate(0, log));
        // An empty padding string gives "" and records one warning that quotes the expression.
        assertEquals("", F.padString(context, new EvalContext("padStart('a', 3, '')"), 3, ""));
        assertEquals(1, log.getWarnings().size());
        assertEquals("Warning occurred while evaluating 'padStart('a', 3, '')': String for padding is empty.",
                log.getWarnings().get(0).getMessage());
        // A zero length gives "" without adding a warning.
        assertEquals("", F.padString(context, new EvalContext("x"), 0, "ab"));
        assertEquals(1, log.getWarnings().size());
    }

    @Test
    public void findVariablePrefersTheResolversRuntime() {
        // The runtime linked to a resolver takes precedence over the view's own variables.
        Variable linked = new Variable("count", n_2.INTEGER, 2L);
        Map<ExpressionResolver, DivView.Runtime> byResolver = new HashMap<>();
        byResolver.put(RESOLVER, new DivView.Runtime(Collections.singletonMap("count", linked), null));
        DivView view = new DivView(new ViewComponent(new ErrorCollectors(registry)), TAG, null,
                new DivView.Runtime(Collections.singletonMap("count", count), new DivView.Links(byResolver)));
        assertSame(linked, F.findVariable(view, "count", RESOLVER));
        // A resolver with no link falls back to the view's variables, and an unknown name gives
        // null.
        assertSame(count, F.findVariable(view, "count", new ExpressionResolver() { }));
        assertNull(F.findVariable(view, "other", RESOLVER));
    }

    @Test
    public void missingVariablesAndFailedMutationsAreReported() {
        DivView view = view(Collections.singletonMap("count", count));
        // An undefined name is logged as the first reported error.
        F.mutateVariable(view, "nope", RESOLVER, v -> v);
        // The returned parse failure wraps a NumberFormatException and is also the second reported
        // error.
        VariableError error = F.setVariableOrError(view, "count", "many", RESOLVER);
        assertEquals("Variable 'count' mutation failed!", error.getMessage());
        assertTrue(error.getCause() instanceof NumberFormatException);
        // An exception thrown by the mutator is reported wrapped, with its own message kept as the
        // cause.
        F.mutateVariable(view, "count", RESOLVER, v -> { throw new IllegalStateException("boom"); });
        // Returning a STRING variable for an INTEGER one is reported as a failed mutation, and
        // count keeps its value of 1.
        F.mutateVariable(view, "count", RESOLVER, v -> new Variable("text", n_2.STRING, "x"));
        assertEquals(1L, count.value());
        List<Throwable> errors = reported();
        // The four errors line up in the order of the four calls above.
        assertEquals(4, errors.size());
        assertEquals("Variable 'nope' not defined!", errors.get(0).getMessage());
        assertSame(error, errors.get(1));
        assertEquals("boom", errors.get(2).getCause().getMessage());
        assertEquals("Variable 'count' mutation failed!", errors.get(3).getMessage());
        assertEquals("Variable 'x' not defined!", F.setVariableOrError(view, "x", "1", RESOLVER).getMessage());
    }
}
