package content

import android.content.ClipData
import android.view.ContentInfo

/** Read side of a content-info wrapper: the platform ContentInfo and its parts. */
interface ContentInfoSource {
    /**
     * The platform ContentInfo exists only from API 31.
     */
    fun getContentInfo(): ContentInfo
    fun getClip2(): ClipData
    fun getFlags2(): Int
    fun getSource2(): Int
}
