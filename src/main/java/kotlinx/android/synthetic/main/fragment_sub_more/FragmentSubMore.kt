package kotlinx.android.synthetic.main.fragment_sub_more

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.telnora.activity.R
import com.telnora.activity.widget.ListViewOfNews
import com.telnora.activity.widget.TypefaceTextView

/**
 * The views of layout fragment_sub_more, as the Kotlin Android Extensions plugin gave them to an
 * Activity: each property looks its view up in the activity's content view, so it may only be read
 * after setContentView. Only the views SearchSubActivityK uses are here.
 */

val Activity.sub_more_search_tv: EditText
    get() = findViewById<EditText>(R.id.sub_more_search_tv)

val Activity.sub_more_search_iv: ImageView
    get() = findViewById<ImageView>(R.id.sub_more_search_iv)

val Activity.sub_more_lv: ListViewOfNews
    get() = findViewById<ListViewOfNews>(R.id.sub_more_lv)

val Activity.sub_more_sort_lay: LinearLayout
    get() = findViewById<LinearLayout>(R.id.sub_more_sort_lay)

val Activity.layout_error: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_error)

val Activity.view_error_tv: TypefaceTextView
    get() = findViewById<TypefaceTextView>(R.id.view_error_tv)
