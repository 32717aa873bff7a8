/*
 * Static forwarders to the platform ContentInfo.Builder. Each setter changes the builder it is
 * given in place, so a caller creates a builder with newBuilder, passes it to the setters, then
 * builds it.
 */
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** ContentInfo.Builder calls for API 31 and up. */
object ContentInfoApi {
    /**
     * The source given here can be replaced later through setSource.
     */
    @JvmStatic
    fun newBuilder(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle) {
        builder.setExtras(extras)
    }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, linkUri: Uri) {
        builder.setLinkUri(linkUri)
    }

    @JvmStatic
    fun setSource(builder: ContentInfo.Builder, source: Int) {
        builder.setSource(source)
    }
}
