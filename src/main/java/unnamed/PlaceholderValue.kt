/*
 * Implements twelve small interfaces on one class whose members mostly return fixed values: unit
 * density, left-to-right direction, NaN alpha, an unspecified color, no brush and identity
 * equality. The members with logic install work tied to a view's lifecycle, read and write
 * SessionConfigs as UTF-8 JSON, place children flush against the end, and gate logging under a
 * fixed tag by level. variant is read by toString alone. The companion object holds the shared
 * instances and constants that the methods return.
 */
package unnamed

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.serialization.json.Json

import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.Executor

/**
 * One stateless object standing in for several small contracts;
 * [variant] tells the instances apart.
 */
open class PlaceholderValue(@JvmField val variant: Int) :
    MenuCallback, DrawParams, ForegroundStyle, ByteRangeCopier, StoreSerializer,
    CompositionStrategy, BufferReleaser, AsyncTransform, EqualityPolicy,
    ComponentFactory, VerticalArrangement, RequestData {

    /**
     * Every instance built from a ValueOwner gets variant 22, which toString does not name.
     */
    constructor(owner: ValueOwner) : this(22)

    override fun onMenuClosed(menu: MenuModel, allMenusClosing: Boolean) {}

    override fun density(): Density = UNIT_DENSITY

    override fun alpha(): Float = Float.NaN

    /**
     * The end index is exclusive: offset 2 with length 3 copies indices 2, 3 and 4.
     */
    override fun copy(bytes: ByteArray, offset: Int, length: Int): ByteArray =
        Arrays.copyOfRange(bytes, offset, length + offset)

    override fun color(): Long = Color.Unspecified

    // Unspecified size: both packed float halves are NaN.
    override fun size(): Long = 9205357640488583168L

    override fun getLayoutDirection(): LayoutDirection = DEFAULT_LAYOUT_DIRECTION

    /**
     * Returns the same shared object every time; all five of its fields are null.
     */
    override fun defaultValue(): Any = EMPTY_SESSION_CONFIGS

    /**
     * The returned function undoes whichever stage was reached. Before attach, it removes the
     * pending listener; after attach, it runs the disposer from installForLifecycle.
     */
    override fun install(view: ComposeHostView): () -> Unit {
        if (view.isAttachedToWindow) {
            val owner = findLifecycleHost(view)
                ?: throwIllegalState("View tree for $view has no ViewTreeLifecycleOwner")
            return installForLifecycle(view, owner.lifecycle)
        }
        // Not attached yet: install once the view reaches a window.
        lateinit var disposer: () -> Unit
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The owner is looked up again at attach time and still throws if the tree has
                // none.
                val owner = findLifecycleHost(view)
                    ?: throwIllegalState("View tree for $view has no ViewTreeLifecycleOwner")
                // Removed first so that a later re-attach does not install a second time.
                view.removeOnAttachStateChangeListener(this)
                // Replaces the disposer, so the already returned lambda now tears down the
                // installation.
                disposer = installForLifecycle(view, owner.lifecycle)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        }
        view.addOnAttachStateChangeListener(listener)
        disposer = { view.removeOnAttachStateChangeListener(listener) }
        // disposer is read when this lambda runs, not when it is created, so it picks up the
        // reassignment made on attach.
        return { disposer() }
    }

    override fun release(buffer: ByteBuffer, owner: BufferOwner) {
        DirectBufferPool.release(buffer)
    }

    /**
     * Reads the whole stream. Any failure, from I/O or from malformed or mismatched JSON, surfaces
     * as DataCorruptionException.
     */
    override fun readFrom(input: FileInputStream): Any = try {
        val bytes = input.readBytes()
        val text = String(bytes, Charsets.UTF_8)
        Json.decodeFromString(SessionConfigs.serializer(), text)
    } catch (e: Exception) {
        throw DataCorruptionException("Cannot parse session configs", e)
    }

    override fun apply(input: Any?): ResultFuture = immediateFuture(true)

    override fun equivalent(a: Any?, b: Any?): Boolean = a === b

    override fun writeTo(value: Any?, output: OutputHolder) {
        // value must be a SessionConfigs and output.stream a FileOutputStream, or the casts throw
        // ClassCastException.
        val bytes = Json.encodeToString(SessionConfigs.serializer(), value as SessionConfigs)
            .toByteArray(Charsets.UTF_8)
        (output.stream as FileOutputStream).write(bytes)
    }

    override fun create(container: DependencyContainer): Any {
        // The executor is resolved by type together with the Background qualifier.
        val executor = container.get(QualifiedType(Background::class.java, Executor::class.java)) as Executor
        return ExecutorScheduler(executor)
    }

    override fun brush(): Brush? = null

    // Places the children one after another, flush against the end of totalSize.
    override fun arrange(totalSize: Int, scope: ArrangeScope, sizes: IntArray, outPositions: IntArray) {
        var consumed = 0
        for (size in sizes) {
            consumed += size
        }
        // With totalSize 100 and sizes [20, 30], consumed is 50 and the positions come out as 50
        // and 70; if the sizes exceed totalSize, the first position is negative.
        var position = totalSize - consumed
        var index = 0
        for (size in sizes) {
            outPositions[index] = position
            position += size
            index++
        }
    }

    /**
     * INFO and higher levels always pass; DEBUG and VERBOSE pass only when the tag is enabled for
     * that level.
     */
    fun canLog(level: Int): Boolean =
        Log.INFO <= level || Log.isLoggable("FirebaseCrashlytics", level)

    fun onInitializeNodeInfo(info: AccessibilityNodeInfo, node: NodeInfoWrapper) {}

    fun debug(message: String) {
        if (canLog(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * Only variants 8, 9, 15 and 20 have a fixed name; every other variant falls back to the
     * default identity string.
     */
    override fun toString(): String = when (variant) {
        8 -> "coil.request.NullRequestData"
        9 -> "ReferentialEqualityPolicy"
        15 -> "Arrangement#Bottom"
        20 -> "CompositionErrorContext"
        else -> super.toString()
    }

    override fun onSubMenuOpened(menu: MenuModel): Boolean = false

    /**
     * Throws NameNotFoundException when the package is not installed; the result can be null.
     */
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    fun verbose(message: String) {
        if (canLog(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String, e: Exception?) {
        if (canLog(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, e)
        }
    }

    companion object {
        @JvmField val INSTANCE_1 = PlaceholderValue(1)
        @JvmField val INSTANCE_2 = PlaceholderValue(2)
        @JvmField val INSTANCE_3 = PlaceholderValue(3)
        @JvmField val DEFAULT_LAYOUT_DIRECTION = LayoutDirection.Ltr
        @JvmField val UNIT_DENSITY = FixedDensity(1.0f, 1.0f)
        @JvmField val INSTANCE_4 = PlaceholderValue(4)
        @JvmField val INSTANCE_5 = PlaceholderValue(5)
        @JvmField val INSTANCE_6 = PlaceholderValue(6)
        @JvmField val INSTANCE_7 = PlaceholderValue(7)
        @JvmField val NULL_REQUEST_DATA = PlaceholderValue(8)
        @JvmField val REFERENTIAL_EQUALITY_POLICY = PlaceholderValue(9)
        @JvmField val INSTANCE_10 = PlaceholderValue(10)
        @JvmField val EMPTY_SESSION_CONFIGS = SessionConfigs(null, null, null, null, null)
        @JvmField val INSTANCE_11 = PlaceholderValue(11)
        @JvmField val INSTANCE_12 = PlaceholderValue(12)

        /**
         * Returns the first entry in declaration order whose key matches, or null if none does.
         */
        @JvmStatic
        fun findByKey(key: String): KeyedOption? =
            KeyedOption.entries.firstOrNull { it.key == key }
    }
}
