/*
 * Loads each source through every Fresco overload, on both receivers, in rows shown by AdeptAdapter.
 */
package pro.prisatra.adept.extension.fresco

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ArrayDrawable
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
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
import pro.prisatra.adept.core.itemAt
import pro.prisatra.adept.core.url

/**
 * Native graphics gives the decoded PNGs real pixels, so described() can read each source's
 * colour.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrescoExtensionTest : ImageTest() {

    /**
     * Fresco is started for each test instance once ImageTest has made the activity, before any
     * row is bound, and shut down after the test.
     */
    init {
        Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
    }

    @After
    fun tearDown() = Fresco.shutDown()

    /**
     * Walks the drawable tree: a BitmapDrawable gives its bitmap, an ArrayDrawable its first layer
     * that has one, and a ForwardingDrawable its current drawable; anything else gives null, so
     * loaded keeps waiting.
     */
    private fun Drawable.bitmap(): Bitmap? = when (this) {
        is BitmapDrawable -> bitmap
        is ArrayDrawable -> (0 until numberOfLayers).firstNotNullOfOrNull { getDrawable(it)?.bitmap() }
        is ForwardingDrawable -> current?.bitmap()
        else -> null
    }

    private fun hierarchyAt(position: Int) = list.itemAt(position).findViewById<SimpleDraweeView>(R.id.image)!!.hierarchy

    /**
     * Reads each row's top-level drawable and describes the bitmap found, such as "12x8 #ffff0000"
     * for the file.
     */
    private fun loaded(rows: List<Any>) = loaded(R.layout.item_image, rows) {
        it.findViewById<SimpleDraweeView>(R.id.image)!!.hierarchy.topLevelDrawable.bitmap()
    }.map { it.described() }

    @Test
    fun loadsEachSourceOnBothReceivers() {
        // Row goes through the DefaultViewBinder overloads and CustomRow through the ViewBinder
        // ones, each set in the same source order.
        val rows = listOf(
            Row { fresco(R.id.image, file) }, Row { fresco(R.id.image, uri) },
            Row { fresco(R.id.image, R.drawable.picture) }, Row { fresco(R.id.image, server.url) },
            CustomRow { fresco(R.id.image, file) }, CustomRow { fresco(R.id.image, uri) },
            CustomRow { fresco(R.id.image, R.drawable.picture) }, CustomRow { fresco(R.id.image, server.url) })
        assertEquals(sources + sources, loaded(rows))
    }

    @Test
    fun showsTheImageInTheGivenOrMadeHierarchy() {
        // given records each hierarchy in the order it was built; the last eight rows pass the
        // factory itself, so the overload calls it.
        val given = mutableListOf<GenericDraweeHierarchy>()
        val hierarchy = { GenericDraweeHierarchyBuilder(activity.resources).build().also { given += it } }
        val rows = listOf(
            Row { fresco(R.id.image, file, hierarchy()) }, Row { fresco(R.id.image, uri, hierarchy()) },
            Row { fresco(R.id.image, R.drawable.picture, hierarchy()) }, Row { fresco(R.id.image, server.url, hierarchy()) },
            CustomRow { fresco(R.id.image, file, hierarchy()) }, CustomRow { fresco(R.id.image, uri, hierarchy()) },
            CustomRow { fresco(R.id.image, R.drawable.picture, hierarchy()) }, CustomRow { fresco(R.id.image, server.url, hierarchy()) },
            Row { fresco(R.id.image, file, hierarchy) }, Row { fresco(R.id.image, uri, hierarchy) },
            Row { fresco(R.id.image, R.drawable.picture, hierarchy) }, Row { fresco(R.id.image, server.url, hierarchy) },
            CustomRow { fresco(R.id.image, file, hierarchy) }, CustomRow { fresco(R.id.image, uri, hierarchy) },
            CustomRow { fresco(R.id.image, R.drawable.picture, hierarchy) }, CustomRow { fresco(R.id.image, server.url, hierarchy) })
        // Sixteen rows, the four sources in order four times over.
        assertEquals(List(4) { sources }.flatten(), loaded(rows))
        // Each view holds exactly the hierarchy built for its row, which also shows that the rows
        // were bound in order.
        assertEquals(given, rows.indices.map { hierarchyAt(it) })
    }
}
