/*
 * Checks structural equality and constant detection on div model values: sizes, pivots, strokes,
 * gradients and image backgrounds. It also covers turning items into JSON and looking up type
 * names. The helpers build Constant and Computed expressions. The assertions show that a Computed
 * part makes a value neither constant nor equal, even to itself. Different kinds, or a part
 * present on one side and absent on the other, also make two values unequal.
 */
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
import model.Stroke;
import model.Expr;
import model.ExprList;
import model.Filter;
import model.EmptyFilter;
import model.BlurFilter;
import model.Length;
import model.LinearGradientBackground;
import model.RadialGradientBackground;
import model.RelativeGradientRadius;
import model.ImageBackground;
import model.RelativeGradientCenter;
import model.FixedPivot;
import model.RelativePivot;
import model.SizeUnit;
import model.WrapContentSize;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DivModelTest {
    private static final ExpressionResolver RESOLVER = new ExpressionResolver() { };
    private static final EvaluableFunction.Companion F = EvaluableFunction.Companion;

    /**
     * Wraps a fixed value as a Constant expression.
     */
    private static <T> Expr<T> c(T value) {
        return new Expr.Constant<>(value);
    }

    /**
     * Although the lambda always returns the same value, the result is still a Computed
     * expression.
     */
    private static <T> Expr<T> computed(T value) {
        return new Expr.Computed<>("@{v}", r -> value);
    }

    private static Div.Common plain() {
        return new Div.Common(null, null, null);
    }

    /**
     * A length in pixels whose value and unit are both constants.
     */
    private static Length px(long value) {
        return new Length(c(value), c(SizeUnit.PX));
    }

    @Test
    public void convertAllTurnsItemsIntoJson() throws Exception {
        // The local class is both a Map and a ConvertibleItem, so its "id" entry becomes a field
        // of the resulting JSONObject.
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
        // Wrap-content sizes are equal when all three parts match. A null third part against
        // px(20) makes them differ.
        WrapContentSize wrap = new WrapContentSize(new WrapContentSize.Value(c(true), px(10), null));
        assertTrue(CoreUtils.areSizesEqual(wrap, new WrapContentSize(new WrapContentSize.Value(c(true), px(10), null))));
        assertFalse(CoreUtils.areSizesEqual(wrap, new WrapContentSize(new WrapContentSize.Value(c(true), px(10), px(20)))));
        // One Computed part makes a size or a pivot non-constant.
        assertFalse(CoreUtils.isConstantSize(new WrapContentSize(new WrapContentSize.Value(computed(true), null, null))));
        assertFalse(CoreUtils.isConstantPivot(new FixedPivot(new Length(c(0L), computed(SizeUnit.DP)))));
    }

    @Test
    public void computedValuesAreNeitherSameNorConstant() {
        Stroke stroke = new Stroke(c(0xff000000), c(2L), c(SizeUnit.DP));
        Stroke computedStroke = new Stroke(computed(0xff000000), c(2L), c(SizeUnit.DP));
        assertTrue(CoreUtils.areStrokesEqual(stroke, new Stroke(c(0xff000000), c(2L), c(SizeUnit.DP))));
        // A stroke holding a Computed color is not equal even to itself.
        assertFalse(CoreUtils.areStrokesEqual(computedStroke, computedStroke));

        // A constant angle with a ConstantList of colors counts as constant.
        LinearGradientBackground gradient = new LinearGradientBackground(new LinearGradientBackground.Value(c(45L), new ExprList.ConstantList<>(Arrays.asList(1, 2))));
        assertTrue(CoreUtils.isConstantBackground(gradient));
        // An anonymous ExprList is not a ConstantList, so this gradient is neither constant nor
        // equal to itself.
        LinearGradientBackground computedColors = new LinearGradientBackground(new LinearGradientBackground.Value(c(45L),
                new ExprList<Integer>() { }));
        assertFalse(CoreUtils.isConstantBackground(computedColors));
        assertFalse(CoreUtils.areBackgroundsEqual(computedColors, computedColors));
    }

    @Test
    public void kindsAndAbsentPartsMustMatch() {
        // A fixed pivot and a relative pivot are never equal, whatever their values.
        assertFalse(CoreUtils.arePivotsEqual(new FixedPivot(px(1)), new RelativePivot(new Boxed<>(c(0.5)))));

        RelativeGradientCenter center = new RelativeGradientCenter(new Boxed<>(c(0.5)));
        ExprList<Integer> colors = new ExprList.ConstantList<>(Arrays.asList(1, 2));
        RadialGradientBackground noRadius = new RadialGradientBackground(new RadialGradientBackground.Value(center, center, colors, null));
        RadialGradientBackground withRadius = new RadialGradientBackground(new RadialGradientBackground.Value(center, center, colors, new RelativeGradientRadius(new Boxed<>(c(0.3)))));
        // A missing radius does not match a present one.
        assertFalse(CoreUtils.areBackgroundsEqual(noRadius, withRadius));

        List<Filter> empty = Collections.emptyList();
        // A null filter list counts as equal to an empty one. An EmptyFilter against a BlurFilter
        // does not.
        assertTrue(CoreUtils.areBackgroundsEqual(image(null), image(empty)));
        assertFalse(CoreUtils.areBackgroundsEqual(image(Collections.singletonList(EmptyFilter.INSTANCE)),
                image(Collections.singletonList(new BlurFilter(new BlurFilter.Value(c(3L)))))));
        // A list holding only EmptyFilter still leaves the background constant.
        assertTrue(CoreUtils.isConstantBackground(image(Collections.singletonList(EmptyFilter.INSTANCE))));
    }

    /**
     * An image background whose fields are all constants, so the tests vary only the filter list.
     */
    private static ImageBackground image(List<Filter> filters) {
        return new ImageBackground(new ImageBackground.Value(c(1.0), c("center"), c("center"), filters,
                c(android.net.Uri.parse("https://example.com/a.png")), c(false), c("fill")));
    }
}
