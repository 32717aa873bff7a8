package app.brivania;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import binding.BindingContext;
import binding.ImageCallback;
import binding.ViewHolder;
import divmodel.BlendMode;
import divmodel.DivImage;
import expression.ExpressionResolver;
import images.BitmapImage;
import images.DrawableImage;
import images.Image;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import loading.Panel;
import model.Expr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tags.DataTag;
import ui.drawing.ImageHostView;
import ui.drawing.LayoutMarker;
import viewbind.ImageBinder;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    final Context context = ApplicationProvider.getApplicationContext();
    final ExpressionResolver resolver = new ExpressionResolver() {};

    static class MarkedView extends View implements LayoutMarker {
        MarkedView(Context c) { super(c); }
    }

    @Test
    public void firstBitmapIsFilteredTintedAndKept() {
        ImageHostView view = new ImageHostView(context);
        Bitmap original = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap filtered = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        List<Function1<Bitmap, Bitmap>> filters = List.of(b -> b == original ? filtered : b);
        DivImage div = new DivImage(filters, new Expr.Constant<>(Color.RED), new Expr.Constant<>(BlendMode.MULTIPLY));
        BindingContext bc = new BindingContext(new ViewHolder(view, new DataTag("i"), n -> null), resolver);
        BindingLambda lambda = new BindingLambda(view, new ImageBinder(), bc, div, resolver);
        lambda.invoke(new BitmapImage(original));
        assertSame(original, view.currentBitmapWithoutFilters);
        assertSame(filtered, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertNotNull(view.getColorFilter());
        assertEquals(false, view.getTag(2131362069));
        lambda.invoke(new BitmapImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertSame(original, view.currentBitmapWithoutFilters);
    }

    @Test
    public void callbackGetsImageAndLoaderTagIsCleared() {
        MarkedView marker = new MarkedView(context);
        marker.setTag(2131361896, "loader");
        List<Image> got = new ArrayList<>();
        Image image = new DrawableImage(new ColorDrawable(Color.RED));
        new MultiActionLambda((ImageCallback) got::add, 11, marker).invoke(image);
        assertEquals(List.of(image), got);
        assertNull(marker.getTag(2131361896));
    }

    @Test
    public void panelShownWithImageOrWithout() {
        Panel panel = new Panel(context);
        panel.setVisibility(View.GONE);
        ImageView view = new ImageView(context);
        view.setVisibility(View.GONE);
        new MultiActionLambda(panel, 19, view).invoke(null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new MultiActionLambda(panel, 19, view).invoke(new BitmapImage(bitmap));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
