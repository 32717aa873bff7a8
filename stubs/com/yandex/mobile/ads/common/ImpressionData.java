// Stand-in for the ad SDK's impression data: the raw data of one counted impression.
package com.yandex.mobile.ads.common;

public class ImpressionData {

    private final String rawData;

    public ImpressionData(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }
}
