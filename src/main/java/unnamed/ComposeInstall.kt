/*
 * Helpers for tying composed content to a lifecycle. They find the owner up the view tree, dispose
 * the content on destroy, throw state errors and create an already completed future.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** The lifecycle owner set on the view or its nearest ancestor (tag R.id.view_tree_lifecycle_owner). */
fun findLifecycleHost(view: View): LifecycleOwner? {
    var current: Any? = view
    // The walk stops at the first parent that is not a View, such as the view root, and then
    // returns null.
    while (current is View) {
        val owner = current.getTag(R.id.view_tree_lifecycle_owner)
        if (owner is LifecycleOwner) return owner
        current = current.parent
    }
    return null
}

fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

/** Disposes the view's composition when the lifecycle is destroyed; the result stops watching. */
fun installForLifecycle(view: ComposeHostView, lifecycle: Lifecycle): () -> Unit {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) view.disposeComposition()
    }
    lifecycle.addObserver(observer)
    // Calling the returned function removes the observer, so a later destroy no longer disposes
    // the view.
    return { lifecycle.removeObserver(observer) }
}

fun immediateFuture(value: Any?): ResultFuture = ResultFuture().apply { complete(value) }
