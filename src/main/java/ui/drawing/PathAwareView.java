package ui.drawing;

import app.navigation.ViewPath;

/**
 * A view that knows its path in the div tree; the path is null until bound.
 */
public interface PathAwareView {
    ViewPath getPath();
}
