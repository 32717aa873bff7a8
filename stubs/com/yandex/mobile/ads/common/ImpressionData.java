// Stand-in for the ad SDK's impression data, handed to the event listener for a counted impression.
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
