package content

import android.net.Uri
import android.os.Bundle

/** Build side of a content-info wrapper. */
interface ContentInfoBuilder {
    fun addExtras(bundle: Bundle)
    fun setLinkUri(linkUri: Uri)
    fun setSource(source: Int)
    /**
     * The built result is read through the holder's source.
     */
    fun build2(): ContentInfoHolder
}
