package app.brivania;

import static org.junit.Assert.*;

import android.view.View;
import androidx.appcompat.app.A_2;
import androidx.test.core.app.ApplicationProvider;
import binding.ViewHolder;
import eval.ValueType;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Ref;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import observe.Notifier;
import observe.VariableFinder;
import tags.DataTag;
import varcache.Cache;
import variables.ArrayVariable;
import variables.Variable;

@RunWith(RobolectricTestRunner.class)
public class VariablesTest {
    final View host = new View(ApplicationProvider.getApplicationContext());

    @Test
    public void twoWayBindingUpdatesOnChangeOnlyAndRetriesLookup() {
        Variable variable = new Variable("v", ValueType.STRING, "");
        int[] lookups = {0};
        Variable[] found = {null};
        Ref.ObjectRef<Object> last = new Ref.ObjectRef<>();
        Ref.ObjectRef<Variable> cached = new Ref.ObjectRef<>();
        A_2 convert = value -> "[" + value + "]";
        BindingLambda lambda = new BindingLambda(last, cached, (VariableFinder) name -> { lookups[0]++; return found[0]; }, "v", convert, 1);
        lambda.invoke("a");
        found[0] = variable;
        lambda.invoke("a");
        assertEquals(1, lookups[0]);
        lambda.invoke("b");
        assertEquals("[b]", variable.value());
        lambda.invoke("b");
        assertEquals(2, lookups[0]);
    }

    @Test
    public void arrayActionTransformsOrReports() {
        ViewHolder holder = new ViewHolder(host, new DataTag("d"), name -> null);
        ArrayVariable array = new ArrayVariable("a", new JSONArray().put(1));
        new MultiActionLambda(holder, (JSONArray a) -> new JSONArray().put(a.length() + 1)).invoke(array);
        assertEquals(2, ((JSONArray) array.value()).getInt(0));
        Variable plain = new Variable("s", ValueType.STRING, "x");
        assertSame(plain, new MultiActionLambda(holder, (JSONArray a) -> a).invoke(plain));
        assertTrue(ShadowLog.getLogsForTag("DivView").get(0).msg.contains("Action requires array variable"));
    }

    @Test
    public void repeatedValueDoesNotNotify() {
        List<Object> seen = new ArrayList<>();
        MultiActionLambda lambda = new MultiActionLambda(new Ref.ObjectRef<>(), 7, (Notifier) seen::add);
        Variable variable = new Variable("n", ValueType.INTEGER, 1L);
        lambda.invoke(variable);
        lambda.invoke(variable);
        variable.update(2L);
        lambda.invoke(variable);
        assertEquals(List.of(1L, 2L), seen);
    }

    @Test
    public void cacheSkipsNamesWithAValue() {
        Cache cache = new Cache();
        cache.getEntries().put("kept", 1);
        cache.getEntries().put("empty", null);
        List<String> called = new ArrayList<>();
        MultiActionLambda lambda = new MultiActionLambda(cache, v -> { called.add(v.name()); return kotlin.Unit.INSTANCE; });
        lambda.invoke(new Variable("kept", ValueType.INTEGER, 1L));
        lambda.invoke(new Variable("empty", ValueType.INTEGER, 1L));
        lambda.invoke(new Variable("new", ValueType.INTEGER, 1L));
        assertEquals(List.of("empty", "new"), called);
    }

    @Test
    public void textFieldWritesRecordedVariable() {
        Variable variable = new Variable("text", ValueType.STRING, "");
        ViewHolder holder = new ViewHolder(host, new DataTag("d"), name -> name.equals("text") ? variable : null);
        Ref.ObjectRef<Object> name = new Ref.ObjectRef<>();
        new MultiActionLambda(name, 15, holder).invoke("dropped");
        assertEquals("", variable.value());
        name.element = "text";
        new MultiActionLambda(name, 15, holder).invoke("typed");
        assertEquals("typed", variable.value());
    }
}
