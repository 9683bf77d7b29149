/*
 * The example's run, with Robolectric as the Android host: starts ExampleActivity, makes it visible and
 * lays it out, prints the text of each row it shows, then clicks a fruit and prints that row again.
 */
package pro.prisatra.adept.example

import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExampleRunTest {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().visible().get()
        shadowOf(getMainLooper()).idle()
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView
        val rows = { List(list.childCount) { (list.getChildAt(it) as TextView).text.toString() } }
        println("Rows: ${rows()}")

        list.getChildAt(2).performClick()
        shadowOf(getMainLooper()).idle()
        println("After a click on Banana: ${rows()[2]}")
        assertEquals(listOf("Fruit", "Apple", "Banana (picked)", "Berries", "Cherry"), rows())
    }
}
