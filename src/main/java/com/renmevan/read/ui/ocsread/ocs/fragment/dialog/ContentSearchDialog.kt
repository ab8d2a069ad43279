/*
 * Searches a book's stored content for a keyword and lists the matches, and tapping a match hands
 * the keyword and that match's index back to the hosting reader activity before the dialog closes.
 * newInstance packs the book uuid and an optional initial keyword into the arguments, and
 * onCreateView reads them back. onViewCreated wires the buttons and search bar, and runs the
 * search at once when an initial keyword was given. searchContentData queries App.db and switches
 * between three views: the result list, the no-result tip and the type-a-keyword tip. onStart sets
 * a fixed window size, and resizeDialog switches its height to wrap content once results appear.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.read.App
import com.renmevan.read.R
import com.renmevan.read.data.dao.entity.OcsContent
import com.renmevan.read.ui.ocsread.inter.ItemViewClick
import com.renmevan.read.ui.ocsread.ocs.OcsReadActivity
import com.renmevan.read.ui.ocsread.ocs.adapter.OcsSearchAdapter

class ContentSearchDialog : DialogFragment() {

    // Getter renamed so it does not clash with Fragment.getActivity()
    @get:JvmName("getActivity_2")
    lateinit var activity: OcsReadActivity

    lateinit var mandatoryCatalog: List<BookChapteInfo>

    var showMandatory = false

    /**
     * Filled from the arguments in onCreateView, and it limits every content query to this one
     * book.
     */
    var bookUuid = ""

    /**
     * Holds the initial keyword from the arguments, and the clear button empties it. The search
     * handlers use their own local copies, so a search does not update this field.
     */
    var searchKey = ""

    var mandatoryOcsContent: ArrayList<OcsContent> = ArrayList()

    companion object {

        // The values go into the arguments Bundle, so they survive when the framework recreates
        // the fragment, and onCreateView reads them back.
        fun newInstance(
            bookUuid: String,
            searchKey: String,
        ): ContentSearchDialog {
            val dialogFragment = ContentSearchDialog()
            val args = Bundle()
            args.putString("bookUuid", bookUuid)
            args.putString("searchKey", searchKey)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is any other activity, so this dialog can only be shown from
        // OcsReadActivity.
        activity = context as OcsReadActivity
        mandatoryCatalog = activity.bookCatalog.mandatoryCatalog
        showMandatory = activity.showMandatory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity.windowManager?.defaultDisplay?.getMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels
            // For example, a 1080x2340 screen gives a window of 1058x1287 pixels, that is 98% of
            // the width and 55% of the height, with fractions dropped.
            dialog.window?.setLayout((width * 0.98).toInt(), (height * 0.55).toInt())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bookUuid = requireArguments().getString("bookUuid").toString()
        searchKey = requireArguments().getString("searchKey").toString()
        return inflater.inflate(R.layout.content_search_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before any search runs, because the initial search below may
        // attach an adapter straight away.
        requireView().findViewById<RecyclerView>(R.id.searchResult).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The clear button starts hidden, and the text watcher shows it again once the bar holds
        // text.
        requireView().findViewById<ImageButton>(R.id.clear_text_btn).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.reader_search_header_back)
            .setOnClickListener {
                dismiss()
            }
        requireView().findViewById<ImageButton>(R.id.clear_text_btn)
            .setOnClickListener {
                // Setting empty text also fires the text watcher, which hides the clear button
                // again.
                requireView().findViewById<EditText>(R.id.reader_searchBar).setText("")
                requireView().findViewById<RelativeLayout>(R.id.search_tip_input_keyword).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.searchResult).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.search_tip_no_result).visibility =
                    View.GONE
                searchKey = ""
                if (activity is OcsReadActivity) {
                    activity.clearSearch()
                }
            }

        requireView().findViewById<ImageButton>(R.id.reader_searchbtn)
            .setOnClickListener {
                // TextUtils.isEmpty does not trim, so input made only of spaces passes this check
                // and is searched as is. The keyboard search action trims it instead.
                val searchKey = requireView().findViewById<EditText>(R.id.reader_searchBar).text.toString()
                if (TextUtils.isEmpty(searchKey)){
                    Toast.makeText(activity,"搜索关键字不能为空",Toast.LENGTH_SHORT).show()
                }else{
                    searchContentData(searchKey)
                    hindeInput()
                }
            }

        requireView().findViewById<EditText>(R.id.reader_searchBar).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    requireView().findViewById<ImageButton>(R.id.clear_text_btn).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ImageButton>(R.id.clear_text_btn).visibility =
                        View.GONE
                }
                // Any edit, even one more letter, hides the current results and shows the keyword
                // tip until a new search runs.
                requireView().findViewById<RelativeLayout>(R.id.search_tip_input_keyword).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.searchResult).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.search_tip_no_result).visibility =
                    View.GONE
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        requireView().findViewById<EditText>(R.id.reader_searchBar).setOnEditorActionListener { v, actionId, event ->
            if (actionId == 3) {
                val searchKey =
                    requireView().findViewById<EditText>(R.id.reader_searchBar).text.toString()
                if (searchKey.trim().isNotEmpty()) {
                    searchContentData(searchKey.trim())
                } else {
                    Toast.makeText(activity,"搜索关键字不能为空",Toast.LENGTH_SHORT).show()
                }
                // The keyboard is hidden whether or not a search ran. On the button path it is
                // hidden only after a search.
                hindeInput()
            }

            // Returning false lets the system go on with its default handling of the action.
            return@setOnEditorActionListener false
        }

        // setText fires the text watcher, which shows the keyword tip, and the search run right
        // after it then replaces that state with results or the no-result tip.
        if (!TextUtils.isEmpty(searchKey)) {
            requireView().findViewById<EditText>(R.id.reader_searchBar).setText(searchKey)
            searchContentData(searchKey)
        }
    }

    /**
     * The keyboard is first forced open and then hidden through the window token of the search
     * bar, so the net result is a hidden keyboard.
     */
    private fun hindeInput() {
        val inputManager: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (requireView().findViewById<EditText>(R.id.reader_searchBar) != null) {
            inputManager.showSoftInput(
                requireView().findViewById<EditText>(R.id.reader_searchBar),
                InputMethodManager.SHOW_FORCED
            )
            inputManager.hideSoftInputFromWindow(
                requireView().findViewById<EditText>(R.id.reader_searchBar).windowToken,
                0
            )
        } // 隐藏软键盘
    }

    private fun searchContentData(searchKey: String) {
        // The DAO query runs on the thread that called this method, here the UI thread. A null
        // list and an empty list both lead to the no-result tip.
        val ocsContentList = App.db.ocsContentDao().searchOcsContent(bookUuid, searchKey)
        if (ocsContentList!=null && ocsContentList.isNotEmpty()){
            requireView().findViewById<RecyclerView>(R.id.searchResult).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.search_tip_no_result).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.search_tip_input_keyword).visibility =
                View.GONE
            // A new adapter is built for each search and replaces the previous list wholesale.
            val adapter = OcsSearchAdapter(ocsContentList)
            requireView().findViewById<RecyclerView>(R.id.searchResult).adapter = adapter
            adapter.itemViewClick = object : ItemViewClick {
                override fun onClick(view: View, position: Int, filePath: String) {
                    // The position indexes the list captured by this search, which is the same
                    // list the adapter shows.
                    val ocsContent = ocsContentList[position]
                   // Passes the text in the search bar at tap time. Since any edit hides the
                   // results, this is normally the keyword that was searched.
                   gotoChapter(requireView().findViewById<EditText>(R.id.reader_searchBar).text.toString(),ocsContent)
                   dismiss()
                }
                override fun onLongClick(view: View, position: Int) {
                }
            }
           // Only the results branch switches the height to wrap content, while the no-result
           // branch keeps whatever size the window had.
           resizeDialog()
        }else{
            requireView().findViewById<RelativeLayout>(R.id.search_tip_no_result).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.searchResult).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.search_tip_input_keyword).visibility =
                View.GONE
        }
    }

    private fun resizeDialog(){
        val dialog = dialog
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity.windowManager?.defaultDisplay?.getMetrics(dm)
            val width = dm.widthPixels
            dialog.window?.setLayout((width * 0.98).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The keyword and the match's index go to activity.searchKey, which decides how that index is
     * used.
     */
    private fun gotoChapter(searchKey: String,ocsContent: OcsContent) {
           if(activity is OcsReadActivity){
               activity.searchKey(searchKey,ocsContent.index)
           }
    }
}
