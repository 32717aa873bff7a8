package permissions

import android.app.AppOpsManager
import android.content.Context
import androidx.core.app.AppOpsManagerCompat
import content.ContextServices

object AppOps {

    /** The app op guarding a permission, or null when it has none. */
    @JvmStatic
    fun permissionToOp(permission: String): String? = AppOpsManagerCompat.permissionToOp(permission)

    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = ContextServices.getSystemService(context, serviceClass)

    /** Notes the op on behalf of packageName; the mode, or MODE_IGNORED without a manager or package. */
    @JvmStatic
    fun noteProxyOpNoThrow(manager: AppOpsManager?, op: String, packageName: String?): Int {
        // A missing manager or package is treated as an ignored op rather than as an error.
        if (manager == null || packageName == null) {
            return AppOpsManager.MODE_IGNORED
        }
        // The NoThrow form returns a mode instead of throwing a SecurityException.
        return manager.noteProxyOpNoThrow(op, packageName)
    }
}
