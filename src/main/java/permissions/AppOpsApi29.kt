package permissions

import android.app.AppOpsManager
import android.content.Context

/** The app-op calls added in API 29. */
object AppOpsApi29 {

    @JvmStatic
    fun getAppOpsManager(context: Context): AppOpsManager? = context.getSystemService(AppOpsManager::class.java)

    /** The op's mode for uid and packageName; MODE_IGNORED without a manager. */
    @JvmStatic
    fun checkOpNoThrow(manager: AppOpsManager?, op: String, uid: Int, packageName: String?): Int {
        // A null package also gives MODE_IGNORED, as it does in AppOps.noteProxyOpNoThrow.
        if (manager == null || packageName == null) {
            return AppOpsManager.MODE_IGNORED
        }
        return manager.checkOpNoThrow(op, uid, packageName)
    }

    /**
     * The package name the system attributes app ops to for this context.
     */
    @JvmStatic
    fun getOpPackageName(context: Context): String = context.opPackageName
}
