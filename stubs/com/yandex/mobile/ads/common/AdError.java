// Stand-in for the ad SDK's show error: tells the event listener that an ad could not be shown.
package com.yandex.mobile.ads.common;

public class AdError {
}
