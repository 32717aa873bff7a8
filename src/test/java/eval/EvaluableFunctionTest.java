/*
 * Checks how EvaluableFunction validates argument types, checks a call's result against its
 * declared return type, prints itself and hashes, and checks that literal classes pass the same
 * result check. Fn is a fixed-answer subclass, so each test sets only the kind, the return type,
 * the result and the argument definitions it needs. validateArgs asks for exact type matches,
 * while validateArgsFrom also lets an Integer stand where a Number is declared. A trailing vararg
 * definition is reused for every extra value.
 */
package eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import N2.n_2;
import app.values.HexColor;
import app.values.Url;
import canvas.DrawScope;
import drawing.ViewContext;
import evaluable.EvaluableFunction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import variables.ColorLiteral;
import variables.NumberLiteral;
import variables.StringLiteral;
import variables.UrlLiteral;

public class EvaluableFunctionTest {

    /**
     * Its evaluate ignores the arguments and returns the stored result, so callAndCheckType tests
     * depend only on how that result compares with returnType. The kind goes to the superclass and
     * changes toString and hashCode: kind 8 prints the signature, kind 21 the simple class name.
     */
    static class Fn extends EvaluableFunction {
        private final List<ArgumentDef> args;
        private final n_2 returnType;
        private final Object result;

        Fn(int kind, n_2 returnType, Object result, ArgumentDef... args) {
            super(kind);
            this.args = Arrays.asList(args);
            this.returnType = returnType;
            this.result = result;
        }

        @Override public List<ArgumentDef> getArgs() { return args; }
        @Override public String getFunctionName() { return "sum"; }
        @Override public n_2 getReturnType() { return returnType; }
        @Override public void drawAt(DrawScope drawScope, float x, float y) { }
        @Override public Object evaluate(ViewContext context, EvalContext evalContext, List<?> arguments) { return result; }
        @Override public boolean isPure() { return true; }
        @Override public void setName(String name) { }
    }

    /**
     * Both contexts are only passed through, because Fn.evaluate never reads them.
     */
    private static final ViewContext CONTEXT = new ViewContext(null);
    private static final EvalContext EXPR = new EvalContext("sum(1)");

    /**
     * Returns a mutable list of argument types in the form the validators take.
     */
    private static ArrayList<Object> types(n_2... types) {
        return new ArrayList<>(Arrays.asList(types));
    }

    /**
     * One required Number followed by a String vararg, which toString prints as "sum(Number,
     * vararg String)".
     */
    private static Fn numberThenStrings() {
        return new Fn(8, n_2.NUMBER, 1.0,
                new ArgumentDef(n_2.NUMBER, false), new ArgumentDef(n_2.STRING, true));
    }

    @Test
    public void functionValidatesChecksResultAndPrints() {
        Fn fn = numberThenStrings();
        // Success is a shared instance, so identity is compared.
        assertSame(ValidationSuccess.VALID, fn.validateArgs(types(n_2.NUMBER, n_2.STRING)));
        // An empty argument list still succeeds because callAndCheckType only checks that the
        // returned 1.0 matches Number.
        assertEquals(1.0, fn.callAndCheckType(CONTEXT, EXPR, new ArrayList<>()));
        assertEquals("sum(Number, vararg String)", fn.toString());
    }

    @Test
    public void countErrorForTooFewAndTooMany() {
        // A trailing vararg still needs one value.
        assertEquals(new ArgumentCountError(2), numberThenStrings().validateArgs(types(n_2.NUMBER)));
        // The count error carries the number of definitions: 2 for numberThenStrings even though
        // its vararg could take more, and 1 here whether too many or none are given.
        Fn single = new Fn(8, n_2.NUMBER, 1.0, new ArgumentDef(n_2.NUMBER, false));
        assertEquals(new ArgumentCountError(1), single.validateArgs(types(n_2.NUMBER, n_2.NUMBER)));
        assertEquals(new ArgumentCountError(1), single.validateArgs(types()));
    }

    @Test
    public void varargTailIsCheckedAgainstLastDefinition() {
        Fn fn = numberThenStrings();
        // The vararg definition matches each of the three trailing strings.
        assertSame(ValidationSuccess.VALID, fn.validateArgs(types(n_2.NUMBER, n_2.STRING, n_2.STRING, n_2.STRING)));
        // The Boolean in third place is checked against the last definition; the error names the
        // expected type first, then the actual one.
        assertEquals(new ArgumentTypeError(n_2.STRING, n_2.BOOLEAN),
                fn.validateArgs(types(n_2.NUMBER, n_2.STRING, n_2.BOOLEAN)));
    }

    @Test
    public void integerFitsNumberOnlyThroughValidateArgsFrom() {
        Fn fn = numberThenStrings();
        // With exact matching an Integer is rejected where a Number is declared.
        assertEquals(new ArgumentTypeError(n_2.NUMBER, n_2.INTEGER), fn.validateArgs(types(n_2.INTEGER, n_2.STRING)));
        // The same list passes once widening is allowed.
        assertSame(ValidationSuccess.VALID, fn.validateArgsFrom(types(n_2.INTEGER, n_2.STRING)));
        // The conversion only widens: a number does not fit an integer, nor an integer a string.
        Fn ints = new Fn(8, n_2.INTEGER, 1L, new ArgumentDef(n_2.INTEGER, false), new ArgumentDef(n_2.STRING, false));
        assertEquals(new ArgumentTypeError(n_2.INTEGER, n_2.NUMBER), ints.validateArgsFrom(types(n_2.NUMBER, n_2.STRING)));
        assertEquals(new ArgumentTypeError(n_2.STRING, n_2.INTEGER), ints.validateArgsFrom(types(n_2.INTEGER, n_2.INTEGER)));
    }

    @Test
    public void wrongResultTypeIsRejected() {
        // A Long result counts as the language's Integer type, so a function declared to return
        // Number fails the result check.
        Fn integerResult = new Fn(8, n_2.NUMBER, 3L);
        try {
            integerResult.callAndCheckType(CONTEXT, EXPR, new ArrayList<>());
            fail();
        } catch (EvaluationException e) {
            assertEquals("Function returned Integer, but Number was expected", e.getMessage());
        }
        try {
            // A null result has no type at all, so the check fails before any comparison.
            new Fn(8, n_2.NUMBER, null).callAndCheckType(CONTEXT, EXPR, new ArrayList<>());
            fail();
        } catch (EvaluationException e) {
            assertEquals("Unable to find type for null", e.getMessage());
        }
        try {
            // A boxed java Integer maps to no type; only Long is taken as an Integer.
            new Fn(8, n_2.NUMBER, 3).callAndCheckType(CONTEXT, EXPR, new ArrayList<>());
            fail();
        } catch (EvaluationException e) {
            assertEquals("Unable to find type for java.lang.Integer", e.getMessage());
        }
    }

    @Test
    public void kind21PrintsAndHashesBySimpleName() {
        // With kind 21 the output is built from the simple class name alone.
        Fn fn = new Fn(21, n_2.NUMBER, 1.0);
        assertEquals("Fn", fn.toString());
        assertEquals("Fn".hashCode(), fn.hashCode());
        // Return type and result are left out of the hash, so two kind-21 Fn objects hash alike.
        assertEquals(new Fn(21, n_2.STRING, "x").hashCode(), fn.hashCode());
    }

    @Test
    public void literalsWrapColoursAndUrls() {
        // The int colour is wrapped in a HexColor, and a string in a Url.
        assertEquals(new HexColor(0xFF00FF00), new ColorLiteral(0xFF00FF00).getValue());
        assertEquals(new Url("https://example.com"), new UrlLiteral("https://example.com").getValue());
        assertEquals("text", new StringLiteral("text").getValue());
        // A literal evaluates to its value and passes its own return type check.
        assertEquals(new HexColor(7), new ColorLiteral(7).callAndCheckType(CONTEXT, EXPR, new ArrayList<>()));
        // NumberLiteral keeps Long as Long and Double as Double.
        assertEquals(4L, new NumberLiteral(4L).callAndCheckType(CONTEXT, EXPR, new ArrayList<>()));
        assertTrue(new NumberLiteral(4.5).callAndCheckType(CONTEXT, EXPR, new ArrayList<>()) instanceof Double);
    }
}
