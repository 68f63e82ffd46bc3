package kotlinx.android.synthetic.main.fragment_sub_list

import android.support.v4.app.Fragment
import android.widget.GridView
import android.widget.LinearLayout
import com.telnora.activity.R
import com.telnora.activity.widget.ListViewOfNews
import com.telnora.activity.widget.TypefaceTextView
import com.wang.avi.AVLoadingIndicatorView

/**
 * The views of layout fragment_sub_list, as the Kotlin Android Extensions plugin gave them to a
 * Fragment: each property looks its view up in the fragment's view, so it may only be read
 * between onCreateView and onDestroyView. Only the views SubListFragmentK uses are here.
 */

val Fragment.avloadingprogressbar: AVLoadingIndicatorView
    get() = view!!.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)

val Fragment.layout_error: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.layout_error)

val Fragment.view_error_tv: TypefaceTextView
    get() = view!!.findViewById<TypefaceTextView>(R.id.view_error_tv)

val Fragment.sub_main_lv: ListViewOfNews
    get() = view!!.findViewById<ListViewOfNews>(R.id.sub_main_lv)

val Fragment.sub_main_lay1: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.sub_main_lay1)

val Fragment.sub_main_lay2: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.sub_main_lay2)

val Fragment.sub_recommend_lay: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.sub_recommend_lay)

val Fragment.sub_recommend_main_lay: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.sub_recommend_main_lay)

val Fragment.sub_recommend_explore_lay: LinearLayout
    get() = view!!.findViewById<LinearLayout>(R.id.sub_recommend_explore_lay)

val Fragment.sub_recommend_gv: GridView
    get() = view!!.findViewById<GridView>(R.id.sub_recommend_gv)

val Fragment.sub_recommend_tv: TypefaceTextView
    get() = view!!.findViewById<TypefaceTextView>(R.id.sub_recommend_tv)
