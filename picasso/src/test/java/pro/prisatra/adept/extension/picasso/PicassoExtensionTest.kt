/*
 * Loads each source through every Picasso overload, on both receivers, in rows shown by AdeptAdapter.
 */
package pro.prisatra.adept.extension.picasso

import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pro.prisatra.adept.core.CustomRow
import pro.prisatra.adept.core.ImageTest
import pro.prisatra.adept.core.Row
import pro.prisatra.adept.core.described
import pro.prisatra.adept.core.imageBitmap
import pro.prisatra.adept.core.url

/**
 * Native graphics mode lets Robolectric decode real bitmaps, so the sizes and descriptions checked
 * below come from actual pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicassoExtensionTest : ImageTest() {

    init {
        // What an app's merged manifest registers, so that Picasso.get() has a context
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Binds the rows into item_image and turns each row into the bitmap in its image view.
     */
    private fun loaded(rows: List<Any>) = loaded(R.layout.item_image, rows) { it.imageBitmap(R.id.image) }

    @Test
    fun loadsEachSourceOnBothReceivers() {
        // Both receivers load the file, uri, drawable and url in the order of sources. The
        // CustomRow file and drawable calls pass false because those ViewBinder overloads give fit
        // no default.
        val rows = listOf(
            Row { picasso(R.id.image, file) }, Row { picasso(R.id.image, uri) },
            Row { picasso(R.id.image, R.drawable.picture) }, Row { picasso(R.id.image, server.url) },
            CustomRow { picasso(R.id.image, file, false) }, CustomRow { picasso(R.id.image, uri) },
            CustomRow { picasso(R.id.image, R.drawable.picture, false) }, CustomRow { picasso(R.id.image, server.url) })
        assertEquals(sources + sources, loaded(rows).map { it.described() })
    }

    @Test
    fun fitsToTheViewWithTheGivenPicassoAndAction() {
        // This Picasso is separate from the shared Picasso.get() instance, so its snapshot counts
        // only the rows that name it.
        val own = Picasso.Builder(activity).build()
        // The first eight rows fit into the image view, and the expected 6x4 shows that the view
        // is that size. The last eight rows resize to 3x2 through the shared Picasso. Row lambdas
        // take the creator as it, while CustomRow lambdas take it as receiver.
        val rows = listOf(
            Row { picasso(R.id.image, file, true, own) }, Row { picasso(R.id.image, uri, true, own) },
            Row { picasso(R.id.image, R.drawable.picture, true, own) }, Row { picasso(R.id.image, server.url, true, own) },
            CustomRow { picasso(R.id.image, file, true, own) }, CustomRow { picasso(R.id.image, uri, true, own) },
            CustomRow { picasso(R.id.image, R.drawable.picture, true, own) }, CustomRow { picasso(R.id.image, server.url, true, own) },
            Row { picasso(R.id.image, file) { it.resize(3, 2) } }, Row { picasso(R.id.image, uri) { it.resize(3, 2) } },
            Row { picasso(R.id.image, R.drawable.picture) { it.resize(3, 2) } }, Row { picasso(R.id.image, server.url) { it.resize(3, 2) } },
            CustomRow { picasso(R.id.image, file) { resize(3, 2) } }, CustomRow { picasso(R.id.image, uri) { resize(3, 2) } },
            CustomRow { picasso(R.id.image, R.drawable.picture) { resize(3, 2) } }, CustomRow { picasso(R.id.image, server.url) { resize(3, 2) } })
        // Each bitmap reads as width x height, so a fitted row gives 6x4 and a resized row gives
        // 3x2.
        assertEquals(List(8) { "6x4" } + List(8) { "3x2" }, loaded(rows).map { "${it.width}x${it.height}" })
        // Each of the first eight rows asked the given Picasso, none of the others did
        assertEquals(8, own.snapshot.cacheMisses)
    }
}
