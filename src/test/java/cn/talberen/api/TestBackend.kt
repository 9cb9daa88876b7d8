/*
 * Test helpers that replace the running stub backend, point ServiceCreator at its port, and give a
 * bounded wait for asynchronous results.
 */
package cn.talberen.api

import android.os.Looper.getMainLooper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import shared.core.lib.util.ServiceCreator
import java.io.File
import java.time.Duration

val sampleData = File("stubs/backend/data.json").readText()
private var server: HttpServer? = null

fun startBackend(json: String = sampleData) {
    server?.stop(0)
    // Port 0 picks a free port, and the temp file lets callers pass edited JSON.
    server = backend.start(File.createTempFile("data", ".json").apply { writeText(json) }, 0)
    ServiceCreator.baseUrl = "http://127.0.0.1:${server!!.address.port}/"
}

/** Runs the main looper until [condition] holds. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Fails after ten seconds; the sleep gives the IO thread time to progress before queued
        // main-thread work runs.
        check(System.currentTimeMillis() < end)
        Thread.sleep(10)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}
