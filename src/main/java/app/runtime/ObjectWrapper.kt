/*
 * Gathers unrelated roles into one class, from content-info building and task listening to consent
 * maps, logging and session bookkeeping. The integer kind records the role and payload holds the
 * object it works on; the secondary constructors pair each payload with its kind, such as
 * RenderScript with 4 or ContentInfo with 9. Most methods cast payload to the type their role
 * needs, so calling one on a wrapper of another kind fails at the cast. The session methods share
 * a LoggerContext payload, and updateSessionTime and checkForegroundSession hand off to
 * startSession.
 */
package app.runtime

import dispatch.Dispatcher

import compat.ContentInfoApi
import compat.ServiceClient

import collections.CollectionUtils
import collections.Lists

import content.ContentInfoBuilder
import content.ContentInfoHolder
import content.ContentInfoSource

import accessibility.NodeInfo
import accessibility.NodeProviderImpl

import evaluable.EvalException
import evaluable.EvalValueType
import evaluable.Expression

import functions.EvalFunction

import operators.ComparisonOp
import operators.LessOrEqualOp
import operators.GreaterOrEqualOp
import operators.GreaterOp
import operators.LessOp

import consent.ConsentStatus
import analytics.ConsentStatuses
import analytics.ConsentSource
import consent.ConsentType
import consent.EventListener
import consent.EventLogger
import analytics.EventRecorder
import analytics.LogAdapter
import analytics.LogChannel
import analytics.LogLevels
import analytics.Logger
import consent.LoggerContext
import analytics.ScionComponent

import enums.IntEnums

import widget.TextViewHelper

import tasks.CanceledListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskImpl
import tasks.TaskSource

import validation.TypeValidator

import telemetry.TelemetryClient
import telemetry.TelemetryService

import binder.BinderProxy
import binder.Parcels

import appset.AppSetClient
import api.ApiError
import runnables.TaskRunnable

import state.TagStateStore
import inject.StoreProvider
import binding.BindingContext
import tags.DataTag

import android.app.ActivityManager
import android.app.Service
import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.SystemClock
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ContentInfo
import android.view.GestureDetector
import android.widget.EditText
import android.widget.TextView

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.measurement.EditTextHelper
import com.google.android.gms.tasks.Task

import java.util.EnumMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

import org.json.JSONArray
import org.json.JSONObject

import app.values.HexColor
import app.values.ZonedTimestamp
import app.values.Url

// Wrapper whose payload and behaviour are selected by its kind
open class ObjectWrapper(val kind: Int, var payload: Any?) :
    Dispatcher,
    ContentInfoSource,
    ContentInfoBuilder,
    EventListener,
    SuccessListener,
    FailureListener,
    CanceledListener,
    TypeValidator {
    /**
     * Picks a default payload from the kind alone: 12 gets a node provider bound to this wrapper,
     * 17 an empty consent map, 26 a latch counting from 1, 27 an empty JSONArray, 28 Uri.EMPTY,
     * and any other kind an empty HashSet.
     */
    constructor(kind: Int) : this(kind, null) {
        payload = when (kind) {
            12 -> NodeProviderImpl(this)
            17 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            26 -> CountDownLatch(1)
            27 -> JSONArray()
            28 -> Uri.EMPTY
            else -> HashSet<Any>()
        }
    }

    constructor(kind: Int, unused: Boolean) : this(kind, null)
    constructor(store: TagStateStore, provider: StoreProvider) : this(29, store)
    constructor(payload: RenderScript) : this(4, payload)
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler) :
        this(10, GestureDetector(context, listener, handler))
    /**
     * Kind 8 holds a ContentInfo builder made from the clip and flag; addExtras, setLinkUri,
     * setSource and build2 all cast payload to ContentInfo.Builder, so they work only on this
     * kind.
     */
    constructor(payload: ClipData, flag: Int) : this(8, ContentInfoApi.newBuilder(payload, flag))
    constructor(payload: ContentInfo) : this(9, payload)
    constructor(payload: TextView) : this(25, TextViewHelper(payload))
    constructor(payload: EditText) : this(24, EditTextHelper(payload))
    /**
     * Copies the entries into a fresh EnumMap, so later putConsent or setConsentFromCode calls
     * leave the caller's map unchanged.
     */
    constructor(consentsMap: EnumMap<ConsentType, ConsentSource>) : this(
        17,
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply { putAll(consentsMap) }
    )

    override fun addExtras(bundle: Bundle) {
        ContentInfoApi.setExtras(payload as ContentInfo.Builder, bundle)
    }

    /**
     * Builds from the kind 8 builder and wraps the resulting ContentInfo in a new kind 9 wrapper
     * through the ContentInfo constructor.
     */
    override fun build2(): ContentInfoHolder {
        return ContentInfoHolder(
            ObjectWrapper((payload as ContentInfo.Builder).build())
        )
    }

    /**
     * Passes this wrapper to the expression as its context; an EvalException is rethrown as is,
     * and any other Exception becomes an EvalException keeping it as cause and its message, or an
     * empty message when it has none.
     */
    fun evaluate(expression: Expression): Any? {
        try {
            return expression.eval(this)
        } catch (e: EvalException) {
            throw e
        } catch (e: Exception) {
            throw EvalException(e.message ?: "", e)
        }
    }

    open fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    override fun getClip2(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun getFlags2(): Int {
        return (payload as ContentInfo).flags
    }

    fun getLogger(): Logger {
        val logger = EventLogger.getInstance(payload as Service, null, null).logger
        EventLogger.checkComponent(logger)
        return logger
    }

    override fun getSource2(): Int {
        return (payload as ContentInfo).source
    }

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle): Boolean {
        return false
    }

    /**
     * Payload must be an AppSetClient. A successful or canceled task comes back unchanged, as does
     * a failure whose exception is not ApiError or whose code matches no branch below.
     */
    fun recoverAppSetId(task: Task<*>): Task<*> {
        val client = this.payload as AppSetClient
        var result: Task<*> = task
        if (!task.isSuccessful && !(task as TaskImpl<*>).canceled) {
            val exception = task.exception
            if (exception is ApiError) {
                // 43000 and TIMEOUT each replace the task with a new one failed with a readable
                // message; the TIMEOUT branch returns at once and the 43000 branch through result,
                // with the same outcome.
                val errorCode = exception.status.code

                // If it's an error code that suggests retrying, retry the call.
                if (errorCode == 43002 || errorCode == 43001 ||
                    errorCode == 43003 || errorCode == CommonStatusCodes.API_NOT_CONNECTED
                ) {
                    // The retry runs a TaskRunnable built from the client's delegate and the value
                    // 6 on that delegate's own ExecutorService delegate, and the caller receives
                    // the task of the TaskSource handed to that runnable.
                    val delegate = client.delegate as AppSetClient
                    val source = TaskSource<Any?>()
                    val runnable = TaskRunnable(delegate, 6, source)
                    (delegate.delegate as ExecutorService).execute(runnable)
                    result = source.task
                } else if (errorCode == 43000) {
                    val failed = TaskImpl<Any?>()
                    failed.setException(
                        Exception(
                            "Failed to get app set ID due to an internal error. Please try again later."
                        )
                    )
                    result = failed
                } else if (errorCode == CommonStatusCodes.TIMEOUT) {
                    val failed = TaskImpl<Any?>()
                    failed.setException(
                        Exception(
                            "The operation to get app set ID timed out. Please try again later."
                        )
                    )
                    return failed
                }
            }
        }

        return result
    }

    override fun getContentInfo(): ContentInfo {
        return payload as ContentInfo
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    fun saveTagged(context: BindingContext, state: String?) {
        val dataTag: DataTag = context.view.dataTag
        (payload as TagStateStore).put(dataTag, state)
    }

    /**
     * All three task callbacks count down the kind 26 latch that starts at 1, so whichever outcome
     * arrives first releases a waiting thread; further calls find the count at zero and change
     * nothing.
     */
    override fun onFailure(e: Exception) {
        (payload as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (payload as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (payload as CountDownLatch).countDown()
    }

    /**
     * Kind 27 returns its JSONArray; any other kind casts payload to Uri, matching the Uri.EMPTY
     * stored for kind 28. isValid below checks the given value the same way, never the payload.
     */
    override fun defaultValue(): Any {
        return when (kind) {
            27 -> payload as JSONArray
            else -> payload as Uri
        }
    }

    override fun isValid(value: Any): Boolean {
        return when (kind) {
            27 -> value is JSONArray
            else -> value is Uri
        }
    }

    /**
     * Only a null or empty origin is accepted; any other throws IllegalStateException. The payload
     * is cast to EventRecorder before that check, and an accepted call logs the bundle under
     * origin "auto" with the current wall-clock time and both flags true.
     */
    override fun onEvent(origin: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val recorder = payload as EventRecorder
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.logEventWithFlags("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Radius 0 returns the same bitmap object; any other radius returns a new one. Radius 50 gives
     * scale 2, so a 400×300 bitmap shrinks to 200×150 and is blurred with radius 25, and the
     * result keeps the reduced size.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        if (radius == 0) {
            return bitmap
        }
        var scale = 1.0f
        var blurRadius = radius
        // Max radius is 25
        if (blurRadius > 25) {
            scale = blurRadius * 1.0f / 25
            blurRadius = 25
        }
        val inBitmap: Bitmap = if (scale == 1f) {
            bitmap.copy(bitmap.config!!, false)
        } else {
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width / scale).toInt(),
                (bitmap.height / scale).toInt(),
                false
            )
        }
        val rs = payload as RenderScript
        val input: Allocation = Allocation.createFromBitmap(rs, inBitmap)
        val output: Allocation = Allocation.createTyped(rs, input.type)
        // The U8_4 element matches four 8-bit channels per pixel; output shares the input's type,
        // and all three RenderScript objects are destroyed only after the blurred pixels are
        // copied back into inBitmap.
        val script: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setRadius(blurRadius.toFloat())
        script.setInput(input)
        script.forEach(output)
        output.copyTo(inBitmap)
        input.destroy()
        output.destroy()
        script.destroy()
        return inBitmap
    }

    /**
     * Sends the TelemetryData payload as one-way transaction 1 with no reply parcel: after the
     * interface token comes 0 when there is no data, or Parcels.marker followed by the data. The
     * parcel is recycled even if transact throws, and the completion task gets its null result
     * only after transact returns.
     */
    override fun sendTelemetry(client: Any?, completion: Any?) {
        val serviceClient: ServiceClient = client as TelemetryClient
        @Suppress("UNCHECKED_CAST")
        val source = completion as TaskSource<Any?>
        val service: BinderProxy = serviceClient.getService() as TelemetryService
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val marker = Parcels.marker
        val telemData = payload as TelemetryData?
        if (telemData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(marker)
            telemData.writeToParcel(parcel, 0)
        }
        try {
            service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        source.task.setResult(null)
    }

    override fun setLinkUri(linkUri: Uri) {
        ContentInfoApi.setLinkUri(payload as ContentInfo.Builder, linkUri)
    }

    override fun setSource(source: Int) {
        ContentInfoApi.setSource(payload as ContentInfo.Builder, source)
    }

    /**
     * The level passes through IntEnums.ordinal and LogLevels.ordinals to pick a channel: 1 debug,
     * 4 verbose, 2 error, 3 warning, anything else info. For 2 and 3 service true wins; otherwise
     * local false picks the remote channel and local true the plain one.
     */
    fun logMessage(level: Int, message: String, args: List<Any?>, service: Boolean, local: Boolean) {
        val ordinal = LogLevels.ordinals[IntEnums.ordinal(level)]
        val component: ScionComponent = payload as LogAdapter
        val channel: LogChannel = when (ordinal) {
            1 -> component.logger().debug
            2 -> if (service) {
                component.logger().serviceError
            } else if (!local) {
                component.logger().remoteError
            } else {
                component.logger().error
            }
            3 -> if (service) {
                component.logger().serviceWarning
            } else if (!local) {
                component.logger().remoteWarning
            } else {
                component.logger().warning
            }
            4 -> component.logger().verbose
            else -> component.logger().info
        }
        // The overloads differ in order: with one or two args the first arg precedes message, with
        // three message comes first. An empty list, or four or more args, logs only the message.
        when (args.size) {
            1 -> channel.logWithArg(args[0], message)
            2 -> channel.logWithTwoArgs(args[0], message, args[1])
            3 -> channel.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    /**
     * timeMillis is in milliseconds; the session ID is whole seconds, e.g. 1700000000123 gives 1700000000.
     * Runs on the worker thread. When the scion is disabled nothing is recorded, not even
     * lastActiveTime.
     */
    fun startSession(timeMillis: Long) {
        val eventLogger: LoggerContext = payload as LoggerContext
        eventLogger.checkOnWorkerThread()
        val scion: EventLogger = eventLogger.scion
        if (!scion.isEnabled()) {
            return
        }

        eventLogger.preferences().lastActiveTime.set(timeMillis)
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val logger = eventLogger.logger()
        logger.verbose.logWithArg(elapsedRealtime, "Session started, time")
        val sessionId: Long = timeMillis / 1000L

        eventLogger.eventLogger().setUserProperty(timeMillis, sessionId, "auto", "_sid")
        eventLogger.preferences().sessionId.set(sessionId)
        eventLogger.preferences().startNewSession.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        eventLogger.eventLogger().logEvent("auto", "_s", timeMillis, bundle)
        val featureRollouts: String? = eventLogger.preferences().featureRollouts.get()
        if (!TextUtils.isEmpty(featureRollouts)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", featureRollouts)
            eventLogger.eventLogger().logEvent("auto", "_ssr", timeMillis, bundle2)
        }
    }

    /**
     * Kind 17 is written as "1" followed by one source code character per ConsentType in
     * declaration order, using UNSET's code for types without an entry; parseFlags reads this
     * layout back. Kind 9 embeds the ContentInfo's own text.
     */
    override fun toString(): String {
        return when (kind) {
            17 -> {
                val flags = StringBuilder("1")
                for (type in ConsentType.values()) {
                    flags.append(((payload as EnumMap<ConsentType, ConsentSource?>)[type] ?: ConsentSource.UNSET).code)
                }
                flags.toString()
            }
            9 -> "ContentInfoCompat{" + payload as ContentInfo + "}"
            else -> super.toString()
        }
    }

    /**
     * Both -20 and 0 map to API, and any unlisted code, such as 10, stores UNSET and so overwrites
     * an earlier entry for the type. Payload must be the kind 17 map.
     */
    fun setConsentFromCode(type: ConsentType, code: Int) {
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (payload as EnumMap<ConsentType, ConsentSource?>)[type] = source
    }

    fun putConsent(type: ConsentType, value: ConsentSource) {
        (payload as EnumMap<ConsentType, ConsentSource>)[type] = value
    }

    /**
     * The expiry check runs before lastActiveTime is overwritten. An expired session flags a new
     * one and resets the activity tracker; startSession then runs with the same time whenever the
     * flag is set, whether here or by an earlier call.
     */
    fun updateSessionTime(timeMillis: Long, i2: Boolean) {
        val eventLogger: LoggerContext = payload as LoggerContext
        eventLogger.checkOnWorkerThread()
        eventLogger.checkInitialized()
        if (eventLogger.preferences().isSessionExpired(timeMillis)) {
            eventLogger.preferences().startNewSession.set(true)
            eventLogger.scion.activityTracker().reset()
        }
        eventLogger.preferences().lastActiveTime.set(timeMillis)
        if (eventLogger.preferences().startNewSession.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Unlike updateSessionTime, this neither updates lastActiveTime nor resets the activity
     * tracker. An expired session is always flagged, but a session starts here only when the
     * process importance is IMPORTANCE_FOREGROUND; otherwise the flag waits for a later
     * updateSessionTime.
     */
    fun checkForegroundSession() {
        val eventLogger: LoggerContext = payload as LoggerContext
        eventLogger.checkOnWorkerThread()
        if (eventLogger.preferences().isSessionExpired(System.currentTimeMillis())) {

            eventLogger.preferences().startNewSession.set(true)

            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                eventLogger.logger().verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ObjectWrapper? = null

        /**
         * Null, empty or multi-character input gives UNINITIALIZED; a single character is mapped
         * by ConsentStatuses.statusFromChar, and the status is held by a kind 18 wrapper.
         */
        @JvmStatic
        fun ofCharacter(char: String?): ObjectWrapper {
            val status = if (TextUtils.isEmpty(char) || char!!.length > 1) ConsentStatus.UNINITIALIZED
                else ConsentStatuses.statusFromChar(char[0])
            return ObjectWrapper(18, status)
        }

        /**
         * Converts arguments to the types declared by the function where possible.
         */
        @JvmStatic
        fun coerceValues(function: EvalFunction, items: ArrayList<Any?>): ArrayList<Any?> {
            // Items past the last declared argument reuse its type: with one declared NUMBER
            // argument, items 3L and 4L become 3.0 and 4.0.
            val declaredArgs = function.declaredArgs()
            val result = ArrayList<Any?>(Lists.sizeOrDefault(items, 10))
            for ((index, item) in items.withIndex()) {
                val lastIndex = CollectionUtils.lastIndex(declaredArgs)
                var argIndex = index
                if (argIndex > lastIndex) {
                    argIndex = lastIndex
                }
                val expectedType: EvalValueType = declaredArgs[argIndex].type

                val actualType: EvalValueType = when {
                    item is Long -> EvalValueType.INTEGER
                    item is Double -> EvalValueType.NUMBER
                    item is Boolean -> EvalValueType.BOOLEAN
                    item is String -> EvalValueType.STRING
                    item is HexColor -> EvalValueType.COLOR
                    item is ZonedTimestamp -> EvalValueType.DATETIME
                    item is Url -> EvalValueType.URL
                    item is JSONObject -> EvalValueType.DICT
                    item is JSONArray -> EvalValueType.ARRAY
                    item == null -> throw EvalException("Unable to find type for null", null)
                    else -> throw EvalException("Unable to find type for ${item.javaClass.name}", null)
                }

                // Autoconversion between some types
                var convertedItem = item
                // Only a Long meeting an expected NUMBER is converted; any other mismatch keeps
                // the item, so 2.5 expected as INTEGER stays 2.5.
                if (expectedType != actualType) {
                    when {
                        // Integers automatically convert to doubles
                        item is Long && expectedType == EvalValueType.NUMBER -> convertedItem = item.toDouble()
                    }
                }

                result.add(convertedItem)
            }

            return result
        }

        /**
         * Scaling x by -1 mirrors left to right into a new bitmap, whose density is then set to
         * the platform default of 160 whatever the source density was.
         */
        @JvmStatic
        fun flipHorizontally(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            matrix.preScale(-1.0f, 1.0f)
            val result: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            result.setDensity(DisplayMetrics.DENSITY_DEFAULT)
            return result
        }

        /**
         * The when has no else, so ComparisonOp must be sealed and covered by these four cases.
         * Comparing 2 with 5 gives a negative value: true for LessOp and LessOrEqualOp, false for
         * the others.
         */
        @JvmStatic
        fun evaluateComparison(op: ComparisonOp, left: Comparable<Any>, right: Comparable<Any>): Boolean {
            return when (op) {
                is LessOp -> left.compareTo(right) < 0
                is LessOrEqualOp -> left.compareTo(right) <= 0
                is GreaterOrEqualOp -> left.compareTo(right) >= 0
                is GreaterOp -> left.compareTo(right) > 0
            }
        }

        @JvmStatic
        fun parseFlags(consents: String): ObjectWrapper {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // Input without a leading '1' or with no source for every type gives the default
            // kind 17 map. Unknown source characters become UNSET.
            val code = if (consents.length <= ConsentType.values().size || consents[0] != '1') 2
                        else 1
            // With n consent types, a string of at least n+1 characters starting with '1' is read:
            // the character at index+1 sets the source of the type at that index, and later
            // characters are ignored.
            if (code == 1)
                run {
                    ConsentType.values().forEachIndexed { index, type ->
                        val sourceChar: Char = consents[index + 1]
                        val source = ConsentSource.values().firstOrNull { it.code == sourceChar }
                                ?: ConsentSource.UNSET
                        map[type] = source
                    }
                    // Since run is inline, this returns from parseFlags itself, so the fallback
                    // below is reached only when code is 2.
                    return ObjectWrapper(map)
                }
            return ObjectWrapper(17)
        }
    }
}
