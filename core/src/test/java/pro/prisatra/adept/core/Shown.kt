/*
 * Test helpers that the modules' tests share: items shown through AdeptAdapter in a visible Activity,
 * rows that each run one binder call, and the image sources with a server on 127.0.0.1 for url loads.
 */
package pro.prisatra.adept.core

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

// A row whose renderer runs its call on the DefaultViewBinder that the adapter built
class Row(val call: DefaultViewBinder.() -> Unit)

// A row whose renderer runs its call on a custom binder, seen as the base ViewBinder
class CustomRow(val call: ViewBinder.() -> Unit)

class PlainBinder(holder: AdeptViewHolder) : ViewBinder(holder)

fun rowsAdapter(layoutId: Int) = AdeptAdapter()
    .register(Row::class, layoutId, object : DefaultItemViewRenderer<Row>() {
        override fun render(data: Row, viewBinder: DefaultViewBinder, payloads: List<Any?>) = data.call(viewBinder)
    })
    .register(CustomRow::class, layoutId, object : ItemViewRenderer<CustomRow, PlainBinder>() {
        override fun render(data: CustomRow, viewBinder: PlainBinder, payloads: List<Any?>) = data.call(viewBinder)
    }, object : BinderSetter<PlainBinder> {
        override fun getCustomViewBinder(holder: AdeptViewHolder) = PlainBinder(holder)
    })

fun show(adapter: AdeptAdapter, items: List<Any>, activity: Activity = newActivity(), cacheSize: Int = 2) =
    RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.setItemViewCacheSize(cacheSize)
        it.adapter = adapter
        adapter.setItems(items)
        activity.setContentView(it)
        shadowOf(getMainLooper()).idle()
    }

fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

fun RecyclerView.itemAt(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

// A 12x8 PNG of one colour, so that each source can be told apart
fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        .compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

// The bitmap that the ImageView with that id shows, if any yet
fun View.imageBitmap(id: Int) = (findViewById<ImageView>(id)!!.drawable as? BitmapDrawable)?.bitmap

fun Bitmap.described() = "${width}x$height #${Integer.toHexString(getPixel(0, 0))}"

// Answers every request with the bytes until stopped
fun serve(bytes: ByteArray): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { exchange ->
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    start()
}

val HttpServer.url get() = "http://127.0.0.1:${address.port}/image.png"

// Runs the main looper, its clock going on, until loads on other threads have made the condition true
fun idleUntil(condition: () -> Boolean) {
    repeat(400) {
        if (condition()) return
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    throw AssertionError("Not reached in time")
}

// The image sources, each a 12x8 PNG of its own colour: a file, a Uri of another file, the module's
// R.drawable.picture and a url; sources lists what each shows, in that order
open class ImageTest {
    val file = File.createTempFile("red", ".png").apply { writeBytes(png(Color.RED)) }
    val uri: Uri = Uri.fromFile(File.createTempFile("green", ".png").apply { writeBytes(png(Color.GREEN)) })
    val server = serve(png(Color.YELLOW))
    val activity = newActivity()
    val sources = listOf("12x8 #ffff0000", "12x8 #ff00ff00", "12x8 #ff0000ff", "12x8 #ffffff00")
    lateinit var list: RecyclerView

    @After
    fun stopServer() = server.stop(0)

    // Shows the rows, then waits until the item view of each holds a bitmap
    fun loaded(layoutId: Int, rows: List<Any>, bitmap: (View) -> Bitmap?): List<Bitmap> {
        list = show(rowsAdapter(layoutId), rows, activity)
        val bitmaps = { rows.indices.map { bitmap(list.itemAt(it)) } }
        idleUntil { null !in bitmaps() }
        return bitmaps().map { it!! }
    }
}
