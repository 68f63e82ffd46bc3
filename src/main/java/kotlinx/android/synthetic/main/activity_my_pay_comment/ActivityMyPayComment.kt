// The views of layout activity_my_pay_comment as properties of the activity showing it, written
// by hand in place of the Kotlin Android Extensions plugin that once generated them.
package kotlinx.android.synthetic.main.activity_my_pay_comment

import com.telnora.activity.R
import com.telnora.activity.widget.ListViewOfNews

val android.app.Activity.my_pay_comment_lv: ListViewOfNews
    get() = findViewById(R.id.my_pay_comment_lv)
