/*
 * Robolectric tests for UiActionLambda, whose integer kind chooses what it does with its single
 * argument. The kinds tested render a collection element, set grid columns or layout orientation,
 * release a file cache, run model-change callbacks, query raw JSON rows, record views by path, and
 * switch a pager's touch interception. Each test builds the target, invokes the lambda once or a
 * few times and checks the resulting state.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.CacheFailure;
import app.cache.FileCache;
import app.controllers.ControllerRegistry;
import app.db.DatabaseReader;
import app.model.ModelChange;
import app.model.Orientation;
import app.navigation.ViewPath;
import app.serialization.PolymorphicSerializer;
import app.serialization.TripleSerializers;
import app.signals.CallbackSet;
import ui.drawing.GridLayoutView;
import ui.drawing.OrientedLayout;
import ui.drawing.PagerView;
import ui.drawing.PathAwareView;

@RunWith(RobolectricTestRunner.class)
public class UiActionLambdaTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A view that reports a fixed path, which may be null, for the path-recording kind.
     */
    static class PathView extends View implements PathAwareView {
        final ViewPath path;

        PathView(Context context, ViewPath path) {
            super(context);
            this.path = path;
        }

        @Override
        public ViewPath getPath() {
            return path;
        }
    }

    @Test
    public void kindsApplyValuesToTheirTargets() {
        List<Object> self = new ArrayList<>();
        // Kind 0 is expected to render the collection itself as "(this Collection)" and any other
        // value by its string form.
        assertEquals("(this Collection)", new UiActionLambda(0, self).invoke(self));
        assertEquals("7", new UiActionLambda(0, self).invoke(7));

        GridLayoutView grid = new GridLayoutView(context);
        // The fractional count 3.7 is expected to be truncated to 3, not rounded to 4.
        new UiActionLambda(24, grid).invoke(3.7);
        assertEquals(3, grid.getColumnCount());

        OrientedLayout layout = new OrientedLayout(context);
        new UiActionLambda(22, layout).invoke(Orientation.Vertical);
        // Vertical is expected to become orientation 1 and Horizontal orientation 0.
        assertEquals(1, layout.getOrientation());
        new UiActionLambda(22, layout).invoke(Orientation.Horizontal);
        assertEquals(0, layout.getOrientation());
    }

    @Test
    public void columnCountClampsToIntRange() {
        GridLayoutView grid = new GridLayoutView(context);
        // 1e12 is beyond the Int range, so the count is expected to saturate at Integer.MAX_VALUE
        // instead of wrapping.
        new UiActionLambda(24, grid).invoke(1e12);
        assertEquals(Integer.MAX_VALUE, grid.getColumnCount());
    }

    @Test
    public void fileCacheEmitsFailureOnlyForThrowableAndAlwaysReleasesFile() {
        List<Object> events = new ArrayList<>();
        FileCache cache = new FileCache(new File("/tmp/g6-cache-a"), (key, event) -> events.add(event));
        // A null cause emits no failure event, but the file's entry is still dropped from the
        // shared static cache.
        new UiActionLambda(4, cache).invoke(null);
        assertTrue(events.isEmpty());
        assertFalse(FileCache.cache.containsKey(cache.file().getAbsolutePath()));

        // A throwable is expected to be reported as a CacheFailure that carries that same error.
        new UiActionLambda(4, new FileCache(new File("/tmp/g6-cache-b"), (key, event) -> events.add(event)))
                .invoke(new RuntimeException("io"));
        assertEquals("io", ((CacheFailure) events.get(0)).getError().getMessage());
    }

    @Test
    public void modelChangeRunsCallbacksOfItsIdsAndClearsPending() {
        ControllerRegistry registry = new ControllerRegistry();
        List<String> ran = new ArrayList<>();
        CallbackSet callbacks = new CallbackSet();
        // The second callback is added and then removed, so it must not run.
        callbacks.add((kotlin.jvm.functions.Function0<Unit>) () -> { ran.add("a"); return Unit.INSTANCE; });
        Object removed = (kotlin.jvm.functions.Function0<Unit>) () -> { ran.add("removed"); return Unit.INSTANCE; };
        callbacks.add(removed);
        callbacks.remove(removed);
        registry.getKeyToIds().put("key", new ArrayList<>(Arrays.asList("id1", "id2")));
        registry.getIdToCallbacks().put("id1", callbacks);
        // Pending holds both ids of "key" plus one unrelated id; the change is expected to clear
        // only the key's ids.
        registry.getPending().addAll(Arrays.asList("id1", "id2", "other"));

        // id2 has no callbacks registered, so only "a" runs.
        new UiActionLambda(6, registry).invoke(new ModelChange("key"));
        assertEquals(Arrays.asList("a"), ran);
        assertEquals(new LinkedHashSet<>(Arrays.asList("other")), registry.getPending());
        // An unknown key maps to no ids, so nothing more runs.
        new UiActionLambda(6, registry).invoke(new ModelChange("unknown"));
        assertEquals(1, ran.size());
    }

    @Test
    public void rawJsonQueryKeepsQuotedIdsInsideLiterals() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_json (raw_json_id TEXT, raw_json_data TEXT)");
        // The id it's is stored with an escaped quote; the query is expected to match it and b but
        // not c, giving two rows.
        db.execSQL("INSERT INTO raw_json VALUES ('it''s', '{}'), ('b', '[]'), ('c', '1')");
        Cursor cursor = (Cursor) new UiActionLambda(16, new LinkedHashSet<>(Arrays.asList("it's", "b")))
                .invoke(new DatabaseReader(db));
        assertEquals(2, cursor.getCount());
        cursor.close();
    }

    @Test
    public void pathAwareViewsAreRecordedByPath() {
        LinkedHashMap<ViewPath, View> paths = new LinkedHashMap<>();
        ViewPath path = new ViewPath(Arrays.asList("root", "0"));
        UiActionLambda record = new UiActionLambda(19, paths);
        // A plain view is accepted and returns true; a path-aware view with a null path is
        // rejected and returns false.
        assertEquals(true, record.invoke(new View(context)));
        assertEquals(false, record.invoke(new PathView(context, null)));
        PathView later = new PathView(context, path);
        record.invoke(new PathView(context, path));
        // Both views have equal paths, so the later one replaces the earlier and the map keeps one
        // entry.
        record.invoke(later);
        assertEquals(1, paths.size());
        assertSame(later, paths.get(path));
    }

    @Test
    public void serializerDescriptorsNameTheirElements() {
        PolymorphicSerializer<String> text = new PolymorphicSerializer<>(JvmClassMappingKt.getKotlinClass(String.class));
        // The polymorphic descriptor is expected to name the base class and its value element.
        assertEquals("kotlinx.serialization.Polymorphic(type: kotlin.String, value: kotlinx.serialization.Polymorphic<String>)",
                text.getDescriptor().toString());
        TripleSerializers triple = new TripleSerializers(text, text, text);
        // The triple's descriptor names its three elements first, second and third.
        assertEquals(Arrays.asList("first", "second", "third"), triple.getDescriptor().getElementNames());
    }

    @Test
    public void pagerInterceptListenerIsInstalledAndRemoved() {
        boolean[] disallowed = {false};
        // The parent keeps the last disallow request, so the test can see what the pager asked
        // for.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        PagerView pager = new PagerView(context);
        parent.addView(pager);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // With false, a down event must not ask the parent to stop intercepting; after true, it
        // must.
        new UiActionLambda(29, pager).invoke(false);
        pager.onInterceptTouchEvent(down);
        assertFalse(disallowed[0]);
        new UiActionLambda(29, pager).invoke(true);
        pager.onInterceptTouchEvent(down);
        assertTrue(disallowed[0]);
    }
}
