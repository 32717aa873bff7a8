package app.brivania;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import binding.BindingContext;
import binding.ViewHolder;
import divmodel.InputType;
import divmodel.MaskSpec;
import eval.ValueType;
import expression.ExpressionResolver;
import functions.Callback;
import inputbind.Binder;
import java.util.ArrayList;
import java.util.List;
import model.Expr;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tags.DataTag;
import ui.drawing.InputView;
import validation.Validator;
import variables.Variable;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    final Context context = ApplicationProvider.getApplicationContext();
    final ExpressionResolver resolver = new ExpressionResolver() {};
    final InputView field = new InputView(context);

    @Test
    public void keyboardTypeSetsInputTypeAndWrapping() {
        new MultiActionLambda(null, 13, field).invoke(InputType.MULTI_LINE_TEXT);
        assertEquals(131073, field.getInputType());
        new MultiActionLambda(null, 13, field).invoke(InputType.PHONE);
        assertEquals(3, field.getInputType());
    }

    @Test
    public void maskRelaysDigitsIntoNewPattern() {
        field.setText("12-34");
        BindingContext bc = new BindingContext(new ViewHolder(field, new DataTag("m"), n -> null), resolver);
        MaskSpec previous = new MaskSpec(new Expr.Constant<>("##-##"));
        MaskSpec mask = new MaskSpec(new Expr.Constant<>("(###) #"));
        new BindingLambda(new Binder(), field, mask, previous, bc, 4).invoke(0);
        assertEquals("(123) 4", field.getText().toString());
        assertEquals(7, field.getSelectionStart());
    }

    @Test
    public void validatorsWriteOutcomeAndIndexOutOfRangeThrows() {
        Variable valid = new Variable("ok", ValueType.BOOLEAN, false);
        ViewHolder holder = new ViewHolder(field, new DataTag("v"), n -> valid);
        ArrayList<Validator> validators = new ArrayList<>();
        validators.add(new Validator(new Expr.Constant<>("[0-9]+"), false, "ok"));
        BindingLambda lambda = new BindingLambda(new Binder(), validators, field, holder, resolver, 5);
        field.setText("42");
        lambda.invoke(0);
        assertEquals(true, valid.value());
        field.setText("4x");
        lambda.invoke(0);
        assertEquals(false, valid.value());
        assertThrows(IndexOutOfBoundsException.class, () -> lambda.invoke(1));
    }

    @Test
    public void textChangesReachCallbacksAndLineCountIsClamped() {
        List<String> seen = new ArrayList<>();
        field.textChangeCallbacks.add((Callback<CharSequence>) s -> seen.add(s.toString()));
        field.setText("hi");
        assertEquals(List.of("hi"), seen);
        field.setMaxLines(2);
        field.setLayoutParams(new ViewGroup.LayoutParams(-1, -3));
        field.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), 0);
        field.layout(0, 0, 500, 100);
        field.setText("a\nb\nc");
        assertEquals(2, field.visibleLineCount);
        field.setText("");
        assertEquals(1, field.visibleLineCount);
    }
}
