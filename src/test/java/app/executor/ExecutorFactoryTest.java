/*
 * Checks that each of the four ExecutorFactory constants builds an object whose executor is
 * exactly the Executor stored in a container under that constant's own qualifier. A map-backed
 * container stands in for dependency lookup, and identity checks make sure no constant picks up
 * another kind's executor.
 */
package app.executor;

import static org.junit.Assert.assertSame;

import component.Qualified;
import container.ComponentContainer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import org.junit.Test;
import qualifier.BackgroundQualifier;
import qualifier.BlockingQualifier;
import qualifier.LightweightQualifier;
import qualifier.UiQualifier;

public class ExecutorFactoryTest {
    @Test
    public void eachKindGetsItsQualifiedExecutor() {
        Map<Qualified<?>, Object> components = new HashMap<>();
        Executor blocking = Runnable::run, light = Runnable::run, background = Runnable::run, ui = Runnable::run;
        components.put(new Qualified<>(BlockingQualifier.class, Executor.class), blocking);
        components.put(new Qualified<>(LightweightQualifier.class, Executor.class), light);
        components.put(new Qualified<>(BackgroundQualifier.class, Executor.class), background);
        components.put(new Qualified<>(UiQualifier.class, Executor.class), ui);
        // The stub container looks each request up in the map, so a hit depends on Qualified
        // matching by qualifier class and component type. A key that was never registered gives
        // null.
        ComponentContainer container = new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(Qualified<T> qualified) {
                return (T) components.get(qualified);
            }
        };
        // assertSame compares identity, so an equal but different Executor would fail here.
        assertSame(blocking, ExecutorFactory.BLOCKING.create(container).getExecutor());
        assertSame(light, ExecutorFactory.LIGHTWEIGHT.create(container).getExecutor());
        assertSame(background, ExecutorFactory.BACKGROUND.create(container).getExecutor());
        assertSame(ui, ExecutorFactory.UI.create(container).getExecutor());
    }
}
