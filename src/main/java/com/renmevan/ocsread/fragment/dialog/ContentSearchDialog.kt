/*
 * Full-text search dialog over a book's stored page contents. newInstance passes the book id and
 * an optional starting keyword through the arguments bundle, and onAttach captures the host, which
 * must be an OcsReadActivity. A search runs from the button, from the keyboard's search action, or
 * right away when a starting keyword was given. Each search queries the content DAO and switches
 * the view among three states: prompt, no result and result list. Tapping a result sends the typed
 * text and that page's index back to the activity and closes the dialog.
 */
package com.renmevan.ocsread.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.renmevan.base.BaseApp
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.data.dao.entity.OcsContent
import com.renmevan.ocsread.databinding.ContentSearchLayoutBinding
import com.renmevan.ocsread.inter.ItemViewClick
import com.renmevan.ocsread.read.adapter.OcsSearchAdapter
import com.renmevan.ocsread.read.ocs.OcsReadActivity

class ContentSearchDialog : DialogFragment() {
	/**
	 * Assigned in onAttach, so any read before attachment throws.
	 */
	lateinit var activity: OcsReadActivity
	lateinit var binding: ContentSearchLayoutBinding
	lateinit var mandatoryCatalog: List<BookChapteInfo>
	var showMandatory = false

	 /**
	  * Both are filled from the arguments in onCreateView; the clear button resets searchKey to
	  * empty.
	  */
	 var bookUuid: String = ""
	 var searchKey: String = ""
	var mandatoryOcsContent = ArrayList<OcsContent>()

	companion object{
		// Keeping the values in the arguments Bundle lets the framework recreate the dialog with
		// them; onCreateView reads them back by the same keys.
		fun newInstance(bookUuid:String,searchKey: String): ContentSearchDialog {
           val dialog = ContentSearchDialog()
			val bundle = Bundle()
			bundle.putString("bookUuid",bookUuid)
			bundle.putString("searchKey",searchKey)
			dialog.arguments = bundle
			return dialog
        }
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException if the host is any other activity.
		activity = context as OcsReadActivity
		mandatoryCatalog = activity.bookCatalog.mandatoryCatalog
		showMandatory = activity!!.showMandatory
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Theme 0 lets the framework pick its default theme for STYLE_NORMAL.
		setStyle(STYLE_NORMAL, 0)
	}

	override fun onStart() {
		super.onStart()
		val dialog = dialog
		val size = DisplayMetrics()
		if (dialog != null) {
			val display = activity?.windowManager?.defaultDisplay
			if (display != null) {
				display.getMetrics(size)
			}
			val window = dialog.window
			// Sizes the window from the display, e.g. a 1080 by 2340 screen gives 1058 by 1287
			// pixels.
			window?.setLayout((size.widthPixels * 0.98).toInt(), (size.heightPixels * 0.55).toInt())
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View?{
		// A missing key becomes the text "null", since toString on a null String? returns that
		// literal.
		bookUuid = requireArguments().getString("bookUuid").toString()
		searchKey = requireArguments().getString("searchKey").toString()
		binding = ContentSearchLayoutBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding?.searchResult!!.layoutManager = LinearLayoutManager(activity)

		// Starts hidden; the text watcher shows it once the bar holds any character.
		binding?.clearTextBtn!!.visibility = View.GONE
		binding.readerSearchHeaderBack.setOnClickListener {
			dismiss()
		}
		binding.clearTextBtn.setOnClickListener {
			binding?.readerSearchBar!!.setText("")
			binding?.searchTipInputKeyword!!.visibility = View.VISIBLE
			binding?.searchResult!!.visibility = View.GONE
			binding?.searchTipNoResult!!.visibility = View.GONE
			searchKey = ""

			// Besides resetting the dialog to its prompt state, the activity is told to clear its
			// own search.
			if (activity is OcsReadActivity) {
                activity?.clearSearch()
            }
		}
		binding?.readerSearchbtn!!.setOnClickListener {
            // This path checks the raw text, unlike the keyboard path, which trims, so input made
            // only of spaces is searched here.
            val str: String = binding.readerSearchBar.text.toString()
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show()
            } else {
                searchContentData(str)

                //软键盘
                hindeInput()
            }
        }

		binding!!.readerSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Any edit puts the dialog back into its prompt state and hides earlier results until
            // a new search runs.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence!!.isNotEmpty()) {
                    binding!!.clearTextBtn.visibility = View.VISIBLE
                } else {
                    binding!!.clearTextBtn.visibility = View.GONE
                }
                binding!!.searchTipInputKeyword.visibility = View.VISIBLE
                binding!!.searchResult.visibility = View.GONE
                binding!!.searchTipNoResult.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

		binding!!.readerSearchBar.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            // 3: IME_ACTION_SEARCH
            if (actionId == 3) {
                val str: String = binding.readerSearchBar.text.toString()
                val strTrim = str.trim()
                // Trimming first means input made only of spaces counts as empty here.
                if (strTrim.length > 0) {
                    searchContentData(strTrim)
                } else {
                    Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show()
                }
                hindeInput()
            }
            // Returning false leaves the action to the system's default handling as well.
            false
        })

		if (!TextUtils.isEmpty(searchKey)) {
           // The text is set before searching because the text watcher hides results on every
           // change; in the reverse order the results would be hidden at once.
           binding!!.readerSearchBar.setText(searchKey)
            searchContentData(searchKey)
        }
	}

	private fun hindeInput() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (binding.readerSearchBar != null) {
            // The keyboard is requested and then hidden from the bar's window, so it ends closed.
            imm.showSoftInput(binding.readerSearchBar, InputMethodManager.SHOW_FORCED)
            imm.hideSoftInputFromWindow(binding.readerSearchBar.windowToken, 0)
        }
    }

	private fun searchContentData(searchKey: String) {
		//搜索bookId的所有页内容，内容含有searchKey的都搜出来
        val key: String = searchKey
        val ocsContentList: List<OcsContent>? = BaseApp.db.ocsContentDao().searchOcsContent(bookUuid,key)
        // On no match the method returns early, and any adapter from an earlier search stays
        // attached but hidden.
        if (ocsContentList == null || ocsContentList.isEmpty()) {
            binding.searchTipNoResult.visibility = View.VISIBLE
            binding.searchResult.visibility = View.GONE
            binding.searchTipInputKeyword.visibility = View.GONE
            return
        }
        binding.searchResult.visibility = View.VISIBLE
        binding.searchTipNoResult.visibility = View.GONE
        binding.searchTipInputKeyword.visibility = View.GONE
        val ocsSearchAdapter = OcsSearchAdapter(ocsContentList)
        binding.searchResult.adapter = ocsSearchAdapter
        ocsSearchAdapter.itemViewClick = (object : ItemViewClick {
            override fun onClick(view: View, position: Int, filePath: String) {
              // position indexes the same list the adapter was built from.
              val hashMap: OcsContent = ocsContentList[position]
                // Passes the bar's current text, which is not trimmed, rather than the key that
                // was searched.
                gotoChapter(binding.readerSearchBar.text.toString(), hashMap)
                dismiss()
            }

            override fun onLongClick(view: View, position: Int) {}
        })
        // Once results show, the height wraps the list instead of the 55% set in onStart.
        resizeDialog()
    }

    private fun resizeDialog() {
        val dialog = dialog
        val size = DisplayMetrics()
        if (dialog != null) {
           val display = activity?.windowManager?.defaultDisplay
            display?.getMetrics(size)
            val window = dialog.window
            window?.setLayout((size.widthPixels * 0.98).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

	internal fun gotoChapter(key: String?, ocsContent: OcsContent) {
        if (activity is OcsReadActivity) {
            // key must not be null; the page's index tells the activity where to jump.
            activity.searchKey(key!!, ocsContent.index)
        }
    }
}
