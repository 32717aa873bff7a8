/*
 * Unit tests for index-bounded list views, indexed iterators, sequences that supply iterators, and
 * a read-through map with a default. Source lists come from a minimal Kotlin AbstractList over
 * fixed strings. drain collects everything an iterator yields, so results can be compared as plain
 * lists.
 */
package app.collections;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class CollectionsTest {
    /**
     * A read-only list backed directly by the varargs array; size and get are all AbstractList
     * needs.
     */
    private static kotlin.collections.AbstractList<String> letters(String... items) {
        return new kotlin.collections.AbstractList<String>() {
            @Override
            public int getSize() {
                return items.length;
            }

            @Override
            public String get(int index) {
                return items[index];
            }
        };
    }

    private static List<Object> drain(Iterator<?> iterator) {
        List<Object> out = new ArrayList<>();
        iterator.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void subListReadsThroughSource() {
        // The range 2 to 5 is half-open, so it covers c, d and e; a nested view from 1 to 3 of
        // that list starts at d.
        SubListView<String> view = new SubListView<>(letters("a", "b", "c", "d", "e", "f"), 2, 5);
        assertEquals(Arrays.asList("c", "d", "e"), new ArrayList<>(view));
        assertEquals("d", new SubListView<>(view, 1, 3).get(0));
    }

    @Test
    public void subListRangeErrors() {
        kotlin.collections.AbstractList<String> source = letters("a", "b", "c");
        // A start below 0 or an end past size 3 throws IndexOutOfBoundsException; a start after
        // the end throws IllegalArgumentException instead.
        assertThrows(IndexOutOfBoundsException.class, () -> new SubListView<>(source, -1, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> new SubListView<>(source, 0, 4));
        assertThrows(IllegalArgumentException.class, () -> new SubListView<>(source, 2, 1));
        SubListView<String> view = new SubListView<>(source, 1, 2);
        // A view from 1 to 2 holds one element, so index 1 is outside it even though the source
        // has that index.
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(1));
    }

    @Test
    public void wrappingIteratorIndexesAndSkips() {
        assertEquals(Arrays.asList(new IndexedValue(0, "x"), new IndexedValue(1, "y")),
                drain(new WrappingIterator(Arrays.asList("x", "y").iterator())));
        assertEquals(Arrays.asList(3, 4), drain(new W3.b_2(Arrays.asList(1, 2, 3, 4), 2).iterator()));
    }

    @Test
    public void iterableSequenceCallsItsFactoryForEachIterator() {
        List<String> source = Arrays.asList("p", "q");
        // Each iterator call goes back to the factory, so a second pass after draining still sees
        // both items, with q at index 1.
        IterableSequence byFactory = new IterableSequence(source::iterator);
        drain(byFactory.iterator());
        assertEquals(new IndexedValue(1, "q"), drain(byFactory.iterator()).get(1));
    }

    @Test
    public void sourceIteratorSupplierKinds() {
        ArrayList<Object> list = new ArrayList<>(Arrays.asList("a", "b"));
        assertEquals(list, drain((Iterator<?>) new SourceIteratorSupplier(list, 0).invoke()));

        Iterator<Integer> first = Arrays.asList(7, 8).iterator();
        ArrayList<Object> once = new ArrayList<>(Arrays.asList(new V3.i_2(first), "unused"));
        // The supplier is expected to return the same iterator object that the first element was
        // built with, not a new one.
        assertSame(first, new SourceIteratorSupplier(once, 1).invoke());
    }

    @Test
    public void mapWithDefaultReadsThrough() {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        ReadOnlyMapWithDefault view = new ReadOnlyMapWithDefault(map, key -> "default");
        map.put("k", 1);
        assertEquals(1, view.get("k"));
        // A missing key reads as null, not as the default, and the view is equal to the map it
        // reads through.
        assertEquals(null, view.get("missing"));
        assertEquals(map, view);
    }
}
