/*
 * Click listener whose behavior is fixed by an action code set in the constructor. Codes 0 and 1
 * raise or lower the reader's text size, show it on the story view and store it through a
 * preferences editor. Any other code calls a public method that takes a View, found by reflection
 * along the clicked view's context chain; its name is the string in data. The share constructor
 * always sets code 2, so share clicks take the reflective path with the message as the method
 * name.
 */
package app.reader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.troy.uzhastiki.ReaderActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final View view;
    /**
     * For the share constructor this is the handler method name; for the reader constructor it is
     * the preferences editor used by saveTextSize.
     */
    public final Object data;
    /**
     * Starts as the SharedPreferences for text-size actions; on the reflective path it caches the
     * Method found by the first lookup.
     */
    public Object method;
    /**
     * The reader activity for text-size actions, or the context in which the handler method was
     * found, which becomes the target of the call.
     */
    public Context context;

    public ClickHandler(View shareButton, String shareMessage) {
        this.action = 2; this.view = shareButton; this.data = shareMessage;
    }

    public ClickHandler(ReaderActivity readerActivity, TextView storyView, SharedPreferences.Editor prefEditor, SharedPreferences sharedPref, int action) {
        this.action = action; this.view = storyView; this.data = prefEditor; this.method = sharedPref; this.context = readerActivity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: { // TextSizeIncreaseListener
                ReaderActivity readerActivity = (ReaderActivity) context;
                // Each click adds 2, up to 39, and then displays and saves the size. Example: 18
                // becomes 20.
                Log.d("ContentValues", String.valueOf(readerActivity.textSize += 2));
                // Worked clamp: from 38 a click gives 40, which drops to 39; from 39 it gives 41,
                // also back to 39.
                if(readerActivity.textSize >= 40) {
                    readerActivity.textSize = 39;
                }
                ((TextView)this.view).setTextSize(readerActivity.textSize);
                this.saveTextSize(readerActivity);
                break;
            }
            case 1: { // TextSizeDecreaseListener
                ReaderActivity readerActivity = (ReaderActivity) context;
                // Each click takes off 2, down to 16. Example: 20 becomes 18.
                Log.d("ContentValues", String.valueOf(readerActivity.textSize -= 2));
                // From 18 a click gives 16 and stays; from 17 it gives 15, which is raised to 16.
                if(readerActivity.textSize <= 16) {
                    readerActivity.textSize = 16;
                }
                ((TextView)this.view).setTextSize(readerActivity.textSize);
                saveTextSize(readerActivity);
                break;
            }
            default: {
                Method method = (Method) this.method;
                int id;

                // The search runs only while no Method is cached; after a hit, later clicks reuse
                // the cached method and context.
                if (method == null) {
                    Context context = this.view.getContext();

                    // Look up the named handler method in the view's context chain
                    while (context != null) {
                        try {
                            // Restricted contexts are skipped, and a NoSuchMethodException is
                            // swallowed so the search moves on to the base context.
                            if (!context.isRestricted()) {
                                method = context.getClass().getMethod((String)this.data, View.class);
                                if (method != null) {
                                    this.method = method;
                                    this.context = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException ignored) {
                        }

                        // Each pass unwraps one ContextWrapper level; a context that is not a
                        // wrapper ends the chain with nothing found.
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper)context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }

                    if (method == null) {
                        id = this.view.getId();
                        // An id of -1 means the view has no id, so the message leaves out the
                        // resource entry name.
                        String idText = id == -1 ? "" : " with id '" + this.view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + this.data + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + this.view.getClass() + idText);
                    }
                }

                try {
                    // The method runs on the context where it was found, with the clicked view as
                    // its argument.
                    method.invoke(this.context, view);
                    break;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
            }
        }

    }

    /**
     * Stores the current size under TextSize with an asynchronous apply, then reloads the size
     * from the stored preferences, using 18 if the key is absent.
     */
    void saveTextSize(ReaderActivity readerActivity) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.data;
        editor.putInt("TextSize", readerActivity.textSize);
        editor.apply();

        readerActivity.textSize = ((SharedPreferences)this.method).getInt("TextSize", 18);
    }
}
