/*
 * Loads each source through every Glide overload, on both receivers, in rows shown by AdeptAdapter.
 */
package pro.prisatra.adept.extension.glide

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.request.RequestOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pro.prisatra.adept.core.CustomRow
import pro.prisatra.adept.core.ImageTest
import pro.prisatra.adept.core.Row
import pro.prisatra.adept.core.described
import pro.prisatra.adept.core.imageBitmap
import pro.prisatra.adept.core.url

/**
 * Native graphics mode makes Robolectric decode real bitmaps, so the width, height and description
 * read from each view come from actual pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideExtensionTest : ImageTest() {

    /**
     * Glide is a process-wide singleton, so it is torn down after each test. The next Glide.get
     * then builds a fresh one, and requests and caches from one test do not reach the next.
     */
    @After
    fun tearDown() = Glide.tearDown()

    /**
     * Binds the rows into this module's item_image layout and turns each bound row into the bitmap
     * shown in its image view.
     */
    private fun loaded(rows: List<Any>) = loaded(R.layout.item_image, rows) { it.imageBitmap(R.id.image) }

    @Test
    fun loadsEachSourceOnBothReceivers() {
        // Each receiver loads the file, uri, drawable and server url. Each half must keep the
        // order of sources, because the assertion compares the lists element by element.
        val rows = listOf(
            Row { glide(R.id.image, file) }, Row { glide(R.id.image, uri) },
            Row { glide(R.id.image, R.drawable.picture) }, Row { glide(R.id.image, server.url) },
            CustomRow { glide(R.id.image, file) }, CustomRow { glide(R.id.image, uri) },
            CustomRow { glide(R.id.image, R.drawable.picture) }, CustomRow { glide(R.id.image, server.url) })
        assertEquals(sources + sources, loaded(rows).map { it.described() })
    }

    @Test
    fun usesTheGivenRequestManagerAndBuilderAction() {
        // A manager of its own, started at once, whose requests are cut to 6x4
        val manager = RequestManager(Glide.get(activity), object : Lifecycle {
            override fun addListener(listener: LifecycleListener) = listener.onStart()
            override fun removeListener(listener: LifecycleListener) {}
        }, { emptySet() }, activity).applyDefaultRequestOptions(RequestOptions().override(6, 4))
        // Eight rows pass the manager and come back at its default 6x4. Seven rows use the shared
        // Glide with a builder action that overrides to 3x2, and that group has no CustomRow for
        // file.
        val rows = listOf(
            Row { glide(R.id.image, file, manager) }, Row { glide(R.id.image, uri, manager) },
            Row { glide(R.id.image, R.drawable.picture, manager) }, Row { glide(R.id.image, server.url, manager) },
            CustomRow { glide(R.id.image, file, manager) }, CustomRow { glide(R.id.image, uri, manager) },
            CustomRow { glide(R.id.image, R.drawable.picture, manager) }, CustomRow { glide(R.id.image, server.url, manager) },
            Row { glide(R.id.image, file) { override(3, 2) } }, Row { glide(R.id.image, uri) { override(3, 2) } },
            Row { glide(R.id.image, R.drawable.picture) { override(3, 2) } }, Row { glide(R.id.image, server.url) { override(3, 2) } },
            CustomRow { glide(R.id.image, uri) { override(3, 2) } },
            CustomRow { glide(R.id.image, R.drawable.picture) { override(3, 2) } },
            CustomRow { glide(R.id.image, server.url) { override(3, 2) } })
        // Reads each bitmap as width x height, so the expected list is eight 6x4 entries followed
        // by seven 3x2 entries.
        assertEquals(List(8) { "6x4" } + List(7) { "3x2" }, loaded(rows).map { "${it.width}x${it.height}" })
    }
}
