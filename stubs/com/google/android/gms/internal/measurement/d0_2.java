// Stand-in for the measurement SDK's obfuscated task runner: runs each task on its worker (b) and keeps the state the tasks set and answer from.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class d0_2 {
    public final ExecutorService b = Executors.newSingleThreadExecutor();
    // Counter of locally built event ids.
    public int e;

    public String gmpAppId;
    public String appInstanceId;
    public String sessionId;
    public String screenName;
    public Integer maxUserProperties;
    public long nextEventId;
    public Bundle defaultParams;
    public final Set<String> debugModes = new HashSet<>();
    public final List<Bundle> events = new ArrayList<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final Bundle userProperties = new Bundle();

    public void b(Runnable task) {
        b.execute(task);
    }
}
