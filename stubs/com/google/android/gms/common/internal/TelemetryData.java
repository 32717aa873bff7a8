// Stand-in for play-services-base's TelemetryData (not in the pom's artifacts): a config version and the method invocations to report.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TelemetryData implements Parcelable {
    private final int telemetryConfigVersion;
    private final List<String> methodInvocations;

    public TelemetryData(int telemetryConfigVersion, List<String> methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations == null ? null : new ArrayList<>(methodInvocations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(telemetryConfigVersion);
        dest.writeStringList(methodInvocations);
    }
}
