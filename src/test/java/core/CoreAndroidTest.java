/*
 * Exercises CoreUtils helpers that need an Android context under Robolectric: permission checks,
 * line height, writing a stream into a temporary font file, and starting a coroutine safely. In
 * the coroutine cases, both a normal result and a thrown exception reach the completion's
 * resumeWith instead of escaping the call.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;
import app.support.CoreUtils;
import coroutines.BaseCoroutine;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CoreAndroidTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void androidHelpers() {
        // The check returns -1 before the shadow application grants the permission and 0 after.
        assertEquals(-1, CoreUtils.checkPermission(context, Manifest.permission.CAMERA));
        Shadows.shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(0, CoreUtils.checkPermission(context, Manifest.permission.CAMERA));

        // A TextView that has never been laid out reports a height of 0 for two lines.
        assertEquals(0, CoreUtils.getLinesHeight(new TextView(context), 2));
    }

    @Test
    public void fileHelpers() throws Exception {
        File temp = CoreUtils.createTempFontFile(context);
        assertNotNull(temp);
        assertTrue(temp.getName().startsWith(".font"));
        // The 3000 bytes cycle through every byte value, so the byte-for-byte read-back catches
        // lost or reordered data.
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        InputStream in = new ByteArrayInputStream(bytes);
        assertTrue(CoreUtils.copyStreamToFile(temp, in));
        assertArrayEquals(bytes, Files.readAllBytes(temp.toPath()));
        // A path beneath a regular file cannot be opened, and the copy reports this by returning
        // false rather than throwing.
        assertFalse(CoreUtils.copyStreamToFile(new File(temp, "not-a-dir"), new ByteArrayInputStream(bytes)));
    }

    /**
     * Records whatever resumeWith receives in seen[0], so a test reads the outcome right after
     * starting.
     */
    private static BaseCoroutine<Object> completion(Object[] seen) {
        return new BaseCoroutine<Object>(EmptyCoroutineContext.INSTANCE) {
            @Override
            public void resumeWith(Object result) {
                seen[0] = result;
            }
        };
    }

    @Test
    public void startCoroutineSafely() {
        Object[] seen = new Object[1];
        BaseCoroutine<Object> done = completion(seen);
        // The block returns "done" only when it receives done as its receiver, which shows the
        // receiver is passed through.
        CoreUtils.startCoroutineSafely((receiver, continuation) -> receiver == done ? "done" : "other", done, done);
        assertEquals("done", seen[0]);

        BaseCoroutine<Object> failed = completion(seen);
        CoreUtils.startCoroutineSafely((receiver, continuation) -> {
            throw new IllegalStateException("boom");
        }, failed, failed);
        // The thrown exception arrives at resumeWith as the result, and its string form includes
        // the exception class and message.
        assertTrue(String.valueOf(seen[0]).contains("IllegalStateException: boom"));
    }
}
