package ui.drawing;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.brivania.BindingLambda;
import binding.BackgroundBinder;
import binding.BindingContext;
import binding.ViewHolder;
import decor.DecorBinder;
import divmodel.GradientSpec;
import divmodel.SizeMode;
import divmodel.StrokeSpec;
import divmodel.StyledDiv;
import expression.ExpressionResolver;
import java.util.List;
import model.Expr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tags.DataTag;

@RunWith(RobolectricTestRunner.class)
public class DecorTest {
    final Context context = ApplicationProvider.getApplicationContext();
    final ExpressionResolver resolver = new ExpressionResolver() {};
    final StyledView view = new StyledView(context);
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    final BindingContext bc = new BindingContext(new ViewHolder(view, new DataTag("d"), n -> null), resolver);
    final StrokeSpec stroke = new StrokeSpec(new Expr.Constant<>(Color.GREEN), new Expr.Constant<>(SizeMode.PX));

    StyledDiv div(Long limit, StrokeSpec border) {
        return new StyledDiv(limit == null ? null : new Expr.Constant<>(limit), new Expr.Constant<>(SizeMode.PX),
                border, null, new Expr.Constant<>(3L));
    }

    @Test
    public void sizeLimitAlwaysAppliedBorderOnlyWhenSet() {
        new BindingLambda(view, div(50L, null), new DecorBinder(), bc, resolver, 6).invoke(null);
        assertEquals(50, view.maxSize);
        assertNull(view.strokePaint);
        new BindingLambda(view, div(null, stroke), new DecorBinder(), bc, resolver, 6).invoke(null);
        assertEquals(Integer.MAX_VALUE, view.maxSize);
        assertEquals(Color.GREEN, view.strokePaint.getColor());
        assertEquals(3f, view.strokePaint.getStrokeWidth(), 0f);
    }

    @Test
    public void strokeAndRadialGradient() {
        new BindingLambda(new DecorBinder(), view, null, resolver, metrics, div(null, null)).invoke(null);
        assertNull(view.strokePaint);
        new BindingLambda(new DecorBinder(), view, stroke, resolver, metrics, div(null, null)).invoke(null);
        assertEquals(3f, view.strokePaint.getStrokeWidth(), 0f);
        GradientSpec gradient = new GradientSpec(new Expr.Constant<>(10.0), new Expr.Constant<>(0.5), new Expr.Constant<>(0.25));
        new BindingLambda(new DecorBinder(), view, gradient, metrics, resolver, 7).invoke(List.of(Color.RED, Color.BLUE));
        GradientDrawable background = (GradientDrawable) view.getBackground();
        assertEquals(GradientDrawable.RADIAL_GRADIENT, background.getGradientType());
        assertEquals(0.25f, background.getGradientCenterY(), 0f);
    }

    @Test
    public void backgroundLayersWithExtraOnTop() {
        ColorDrawable extra = new ColorDrawable(Color.BLACK);
        new BindingLambda(new BackgroundBinder(), view, bc, extra, List.of(Color.RED), 2).invoke(null);
        LayerDrawable layers = (LayerDrawable) view.getBackground();
        assertSame(extra, layers.getDrawable(1));
        new BindingLambda(new BackgroundBinder(), view, bc, null, List.of(), 2).invoke(null);
        assertNull(view.getBackground());
    }

    @Test
    public void borderPartsFromHost() {
        BorderHost host = new BorderHost(view);
        assertEquals(Math.round(0.5f * metrics.density), new BorderDrawer(host).cornerRadius, 0f);
        assertEquals(context.getResources().getDimension(2131165369), new ShadowParams(host).blur, 0f);
        View sized = new View(context);
        sized.layout(0, 0, 100, 40);
        Outline outline = new Outline();
        new RoundRectOutlineProvider(host, 30f).getOutline(sized, outline);
        assertEquals(20f, outline.getRadius(), 0f);
    }
}
