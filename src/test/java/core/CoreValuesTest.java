/*
 * Tests the CoreUtils evaluation helpers. These cover typed arithmetic with overflow and type
 * checks, resolving evaluable values, nested dict lookup, color parsing, serializer lookup for
 * generic types, and building a JSON format. Most failures surface as an EvaluationException whose
 * message rebuilds the expression from the operator and operands; assertFails compares that
 * message exactly.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.support.CoreUtils;
import descriptors.EvaluableClassRef;
import descriptors.NamedType;
import eval.EvaluationException;
import evaluation.IntegerOverflowError;
import expression.ExpressionResolver;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import json.JsonFormat;
import json.JsonFormatImpl;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import model.Boxed;
import model.EvaluableString;
import model.EvaluableDict;
import model.Expr;
import modules.ModuleRef;
import operators.Add;
import operators.Divide;
import operators.Multiply;
import operators.Subtract;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import serial.KTypeSerializationException;
import serial.Serializer;
import serializers.ElementCollectionSerializer;
import serializers.EvaluableNested;

@RunWith(RobolectricTestRunner.class)
public class CoreValuesTest {

    /**
     * Passes only if the action throws an EvaluationException with exactly this message. Any other
     * exception propagates and fails the test.
     */
    private static void assertFails(String message, Runnable action) {
        try {
            action.run();
            fail("expected " + message);
        } catch (EvaluationException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void arithmetic() {
        // Long operands give a long and double operands give a double; "+" on two strings
        // concatenates them.
        assertEquals(42L, CoreUtils.evaluateArithmetic(Multiply.INSTANCE, 6L, 7L));
        assertEquals(0.25, CoreUtils.evaluateArithmetic(Divide.INSTANCE, 1.0, 4.0));
        assertEquals("ab", CoreUtils.evaluateAdditive(Add.INSTANCE, "a", "b"));
    }

    @Test
    public void longOverflowInEachDirection() {
        // The overflow message prints each operand in decimal, as in "9223372036854775807 + 1".
        assertFails("Failed to evaluate [9223372036854775807 + 1]. Integer overflow.",
                () -> CoreUtils.evaluateAdditive(Add.INSTANCE, Long.MAX_VALUE, 1L));
        assertFails("Failed to evaluate [-9223372036854775808 - 1]. Integer overflow.",
                () -> CoreUtils.evaluateAdditive(Subtract.INSTANCE, Long.MIN_VALUE, 1L));
        assertFails("Failed to evaluate [-9223372036854775808 * -1]. Integer overflow.",
                () -> CoreUtils.evaluateArithmetic(Multiply.INSTANCE, Long.MIN_VALUE, -1L));
        // 2^32 * 2^32 = 2^64 also overflows, but here the check expects IntegerOverflowError to
        // escape directly.
        try {
            CoreUtils.evaluateArithmetic(Multiply.INSTANCE, 1L << 32, 1L << 32);
            fail();
        } catch (IntegerOverflowError expected) {
        }
    }

    @Test
    public void operatorErrors() {
        // In the type message, a long operand is reported as Integer.
        assertFails("Failed to evaluate [a + 1]. Operator '+' cannot be applied to different types: String and Integer.",
                () -> CoreUtils.evaluateAdditive(Add.INSTANCE, "a", 1L));
        assertFails("Failed to evaluate [a - b]. Operator '-' cannot be applied to String type.",
                () -> CoreUtils.evaluateAdditive(Subtract.INSTANCE, "a", "b"));
        // Dividing by negative zero is rejected just like dividing by zero.
        assertFails("Failed to evaluate [1.0 / -0.0]. Division by zero is not supported.",
                () -> CoreUtils.evaluateArithmetic(Divide.INSTANCE, 1.0, -0.0));
    }

    @Test
    public void values() throws Exception {
        // An empty anonymous resolver that relies only on the interface's default methods.
        ExpressionResolver resolver = new ExpressionResolver() { };
        JSONObject dict = new JSONObject("{\"a\":{\"b\":5}}");
        // A Computed string is resolved by calling its lambda, which returns "x". A dict value
        // comes back as the very same object.
        assertEquals("x", CoreUtils.resolveValue(new EvaluableString(new Boxed<>(new Expr.Computed<>("@{s}", r -> "x"))), resolver));
        assertSame(dict, CoreUtils.resolveValue(new EvaluableDict(new Boxed<>(dict)), resolver));
        // The keys "a" then "b" reach 5. A missing key "x" gives back the fallback "none" instead
        // of failing.
        assertEquals(5, CoreUtils.getNestedValue(Arrays.asList("f", dict, "a", "b"), "none", false));
        assertEquals("none", CoreUtils.getNestedValue(Arrays.asList(dict, "x", "b"), "none", true));
        assertEquals(5, CoreUtils.getDictProperty("getDictInteger", Arrays.asList(dict, "a", "b")));
        // A missing key raises an error that names the key, and the dict argument is printed as
        // <dict>.
        assertFails("Failed to evaluate [getDictInteger(<dict>, a, c)]. Missing property \"c\" in the dict.",
                () -> CoreUtils.getDictProperty("getDictInteger", Arrays.asList(dict, "a", "c")));
        assertFails("Failed to evaluate [getDictString(<dict>, a)]. Incorrect value type: expected String, got Dict.",
                () -> CoreUtils.throwIncorrectType("getDictString", Arrays.asList(dict, "a"), N2.n_2.STRING, dict));
        // Each of the three shorthand digits is doubled and the alpha is opaque: "#f0a" becomes
        // ff, ff, 00, aa, which is 0xffff00aa.
        assertEquals(0xffff00aa, CoreUtils.parseColor("#f0a"));
        // A value without "#" or with five digits is rejected with IllegalArgumentException.
        for (String bad : new String[] {"112233", "#12345"}) {
            try {
                CoreUtils.parseColor(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /**
     * Builds a KType with invariant argument projections; type(List.class, type(String.class))
     * stands for List<String>.
     */
    private static KType type(Class<?> cls, KType... arguments) {
        KTypeProjection[] projections = new KTypeProjection[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            projections[i] = KTypeProjection.invariant(arguments[i]);
        }
        return Reflection.typeOf(cls, projections);
    }

    @Test
    public void serialization() {
        Serializer<?> strings = () -> new NamedType("kotlin.String", Collections.emptyList());
        // The module registers a serializer for String only.
        ModuleRef module = new ModuleRef(Collections.<kotlin.reflect.KClass<?>, Serializer<?>>singletonMap(JvmClassMappingKt.getKotlinClass(String.class), strings));
        // List<String> resolves to an ElementCollectionSerializer that wraps the registered String
        // serializer itself.
        Serializer<?> list = CoreUtils.serializerOrThrow(module, type(List.class, type(String.class)));
        assertTrue(list instanceof ElementCollectionSerializer);
        assertSame(strings, ((ElementCollectionSerializer) list).getElement());

        // Integer has no serializer, so this call returns null with false as the last argument,
        // and serializerOrThrow below throws instead.
        assertNull(CoreUtils.createTypeArgumentSerializers(module, Collections.singletonList(type(Integer.class)), false));
        try {
            CoreUtils.serializerOrThrow(module, type(List.class, type(Integer.class)));
            fail();
        } catch (KTypeSerializationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Serializer for class '") && e.getMessage().contains("' is not found."));
        }

        NamedType named = new NamedType("Row", Collections.emptyList());
        // findClassOf looks through EvaluableNested to the class reference, while a bare NamedType
        // gives null.
        assertEquals(JvmClassMappingKt.getKotlinClass(String.class), CoreUtils.findClassOf(
                new EvaluableNested(new EvaluableClassRef(named, JvmClassMappingKt.getKotlinClass(String.class)))));
        assertNull(CoreUtils.findClassOf(named));
    }

    @Test
    public void createJson() {
        // The builder lambda returns Unit because the Kotlin function type requires a value.
        JsonFormatImpl json = CoreUtils.createJson(builder -> {
            builder.setPrettyPrint(true);
            builder.setClassDiscriminator("kind");
            return Unit.INSTANCE;
        });
        assertTrue(json.getConfiguration().getPrettyPrint());
        assertEquals("kind", json.getConfiguration().getClassDiscriminator());
        // Building the custom format leaves DEFAULT's settings unchanged, yet the new format
        // shares DEFAULT's serializers module.
        assertFalse(JsonFormat.DEFAULT.getConfiguration().getPrettyPrint());
        assertSame(JsonFormat.DEFAULT.getSerializersModule(), json.getSerializersModule());
    }
}
