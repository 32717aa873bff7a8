package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.support.CoreUtils;
import evaluable.EvaluableFunction;
import expression.ExpressionResolver;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import model.Boxed;
import model.ConvertibleItem;
import model.Div;
import model.Edge;
import model.Expr;
import model.ExprList;
import model.Item;
import model.ItemEmpty;
import model.ItemValue;
import model.Point;
import model.PredicateA;
import model.PredicateB;
import model.PredicateDetailB;
import model.PredicateList;
import model.RangeVariable;
import model.SelectorNamed;
import model.SelectorTyped;
import model.SizeUnit;
import model.TriggerComplex;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DivModelTest {
    private static final ExpressionResolver RESOLVER = new ExpressionResolver() { };
    private static final EvaluableFunction.Companion F = EvaluableFunction.Companion;

    private static <T> Expr<T> c(T value) {
        return new Expr.Constant<>(value);
    }

    private static <T> Expr<T> computed(T value) {
        return new Expr.Computed<>("@{v}", r -> value);
    }

    private static Div.Common plain() {
        return new Div.Common(null, null, null);
    }

    private static Point px(long value) {
        return new Point(c(value), c(SizeUnit.PX));
    }

    @Test
    public void convertAllTurnsItemsIntoJson() throws Exception {
        class Row extends HashMap<String, Object> implements ConvertibleItem { }
        Row row = new Row();
        row.put("id", 7);
        assertEquals(7, ((JSONObject) F.convertAll(Collections.singletonList(row)).get(0)).getInt("id"));
    }

    @Test(expected = NoWhenBranchMatchedException.class)
    public void unknownDivKindThrows() {
        F.typeName(new Div(plain()) { });
    }

    @Test
    public void modelComparisons() {
        TriggerComplex wrap = new TriggerComplex(new TriggerComplex.Value(c(true), px(10), null));
        assertTrue(CoreUtils.areTriggersEqual(wrap, new TriggerComplex(new TriggerComplex.Value(c(true), px(10), null))));
        assertFalse(CoreUtils.areTriggersEqual(wrap, new TriggerComplex(new TriggerComplex.Value(c(true), px(10), px(20)))));
        assertFalse(CoreUtils.isDefaultTrigger(new TriggerComplex(new TriggerComplex.Value(computed(true), null, null))));
        assertFalse(CoreUtils.isDefaultSelector(new SelectorNamed(new Point(c(0L), computed(SizeUnit.DP)))));
    }

    @Test
    public void computedValuesAreNeitherSameNorDefault() {
        Edge edge = new Edge(c(0xff000000), c(2L), c(SizeUnit.DP));
        Edge computedEdge = new Edge(computed(0xff000000), c(2L), c(SizeUnit.DP));
        assertTrue(CoreUtils.areEdgesEqual(edge, new Edge(c(0xff000000), c(2L), c(SizeUnit.DP))));
        assertFalse(CoreUtils.areEdgesEqual(computedEdge, computedEdge));

        PredicateA gradient = new PredicateA(new PredicateA.Value(c(45L), new ExprList.ConstantList<>(Arrays.asList(1, 2))));
        assertTrue(CoreUtils.isDefaultValue(gradient));
        PredicateA computedColors = new PredicateA(new PredicateA.Value(c(45L),
                new ExprList<Integer>() { }));
        assertFalse(CoreUtils.isDefaultValue(computedColors));
        assertFalse(CoreUtils.arePredicatesEqual(computedColors, computedColors));
    }

    @Test
    public void kindsAndAbsentPartsMustMatch() {
        assertFalse(CoreUtils.areSelectorsEqual(new SelectorNamed(px(1)), new SelectorTyped(new Boxed<>(c(0.5)))));

        RangeVariable center = new RangeVariable(new Boxed<>(c(0.5)));
        ExprList<Integer> colors = new ExprList.ConstantList<>(Arrays.asList(1, 2));
        PredicateB noRadius = new PredicateB(new PredicateB.Value(center, center, colors, null));
        PredicateB withRadius = new PredicateB(new PredicateB.Value(center, center, colors, new PredicateDetailB(new Boxed<>(c(0.3)))));
        assertFalse(CoreUtils.arePredicatesEqual(noRadius, withRadius));

        List<Item> empty = Collections.emptyList();
        assertTrue(CoreUtils.arePredicatesEqual(image(null), image(empty)));
        assertFalse(CoreUtils.arePredicatesEqual(image(Collections.singletonList(ItemEmpty.INSTANCE)),
                image(Collections.singletonList(new ItemValue(new ItemValue.Value(c(3L)))))));
        assertTrue(CoreUtils.isDefaultValue(image(Collections.singletonList(ItemEmpty.INSTANCE))));
    }

    private static PredicateList image(List<Item> filters) {
        return new PredicateList(new PredicateList.Value(c(1.0), c("center"), c("center"), filters,
                c(android.net.Uri.parse("https://example.com/a.png")), c(false), c("fill")));
    }
}
