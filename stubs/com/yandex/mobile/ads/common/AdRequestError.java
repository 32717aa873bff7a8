// Stand-in for the ad SDK's load error: tells the load listener that an ad request failed.
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
