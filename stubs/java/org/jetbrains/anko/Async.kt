// Stands in for Anko (org.jetbrains.anko): doAsync / uiThread and Context.runOnUiThread.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

private val backgroundExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
        Thread(runnable, "anko-async").apply { isDaemon = true }
    }
}

private fun isMainThread() = Looper.getMainLooper().thread == Thread.currentThread()

private fun runOnMain(f: () -> Unit) {
    if (isMainThread()) f() else mainHandler.post(f)
}

/** Runs [task] on a background thread; the receiver is held weakly, for [uiThread]. A failure goes to [exceptionHandler], else to the log. */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            if (exceptionHandler != null) exceptionHandler(e) else Log.e("doAsync", "Background task failed", e)
        }
    }
}

/** Runs [f] on the main thread with the receiver, unless the receiver is gone; false when it is. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    runOnMain { f(receiver) }
    return true
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    runOnMain { f() }
}
