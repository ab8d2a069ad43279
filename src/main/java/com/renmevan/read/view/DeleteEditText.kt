/*
 * A compound input field that inflates an EditText alongside a clear button and empties the field
 * when the button is tapped. The button shows only while delete is enabled, the field has focus
 * and it holds text. When the input type is exactly TYPE_CLASS_PHONE, every text change is
 * reformatted into groups of 3, 4 and 4 characters separated by spaces. The setters forward to the
 * inner EditText, and getPhoneNumber reads the text back with those spaces removed.
 */
package com.renmevan.read.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.renmevan.read.R

open class DeleteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):RelativeLayout(context, attrs, defStyleAttr){

    private lateinit var editText:EditText

    private lateinit var clear: View
    private var isShow:Boolean = true

    private var textResult:String = ""

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DeleteEditText,0,0)
        // canEnableDelete defaults to true when the attribute is absent.
        isShow = a.getBoolean(R.styleable.DeleteEditText_canEnableDelete, true)
        a.recycle()

        LayoutInflater.from(context).inflate(R.layout.edittext_layout, this)

        clear = findViewById<View>(R.id.clear)
        editText = findViewById<EditText>(R.id.editText)
        // This listener is replaced entirely if setTextFoucsChangedListener is called, after which
        // the clear button no longer reacts to focus changes.
        editText.setOnFocusChangeListener(OnFocusChangeListener { view, hasFocus ->
            if (isShow) {
                clear?.let {

                    if (hasFocus) {
                        it.visibility = if (editText.text.length > 0) View.VISIBLE else View.GONE
                    } else {
                        clear.visibility = View.GONE
                    }
                }
            }
        })

        editText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isShow && editText.isFocusable && clear != null) {
                    clear.setVisibility(if (s!!.length > 0) View.VISIBLE else View.GONE)
                }
                // setText inside setPhoneNumber re-enters this listener. The cycle ends once the
                // formatted text equals the current text and is at most 13 characters long.
                if (editText.inputType == InputType.TYPE_CLASS_PHONE) {
                    setPhoneNumber(s, start, count)
                }
            }
        })

        setClear()
    }

    /**
     * The third argument receives the watcher's count. For example, "13812345678" becomes "138 1"
     * after the fourth digit, because a space is inserted before it. It becomes "138 1234 5" after
     * the eighth digit and ends as "138 1234 5678". That result differs from the input, so it is
     * written back with the cursor at the end. On the re-entered call, the spaces at positions 3
     * and 8 are kept, the result matches the input, and nothing is written.
     */
    fun setPhoneNumber(s: CharSequence?, start: Int, before: Int) {
        s ?: return
        if (s.length > 0) {
            val stringBuilder = StringBuilder()
            var index = 0
            while (index < s.length) {
                // Spaces are dropped except at the separator positions 3 and 8
                if (index == 3 || index == 8 || s[index] != ' ') {
                    stringBuilder.append(s[index])

                    // A space is inserted before the last appended character when that character
                    // lands at length 4 or 9 and is not itself a space.
                    if (stringBuilder.length == 4 || stringBuilder.length == 9) {
                        if (stringBuilder[stringBuilder.length - 1] != ' ') {
                            stringBuilder.insert(stringBuilder.length - 1, ' ')
                        }
                    }
                }
                index++
            }
            if (stringBuilder.toString() != s.toString()) {
                if (stringBuilder.length > 0) {
                    textResult = stringBuilder.toString()
                    editText.setText(textResult)
                    editText.setSelection(textResult.length)
                }
            } else {
                // Text that already has the "xxx xxxx xxxx" shape but runs past 13 characters is
                // cut to 13, and the cursor is moved to the end. For example, "138 1234 56789"
                // becomes "138 1234 5678".
                if (stringBuilder.length > 13) {
                    textResult = stringBuilder.substring(0, 13)
                    editText.setText(textResult)
                    editText.setSelection(13)
                }
            }
        }
    }

    fun getText():String {
        return editText.text.toString()
    }

    fun getPhoneNumber():String{

        var s:String = editText.text.toString()
        if (s.length > 0){
            s = s.replace(" ", "")
        }
        return s
    }

    fun setSingleLine(flag: Boolean) {
        editText.setSingleLine()
    }

    fun setTextFoucsChangedListener( onFocusChangeListener: OnFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        editText.addTextChangedListener(textWatcher)
    }

    fun setText( text:String) {
        editText.setText(text)
    }

    fun setHint(charSequence: CharSequence) {
        editText.hint = charSequence
    }

    fun setInputType( inputType:Int) {
        editText.inputType = inputType
    }

    /**
     * This replaces any existing input filters with the single length filter.
     */
    fun setMaxLength( i:Int) {
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(i))
    }

    fun getEditeText(): EditText{

        return editText;
    }

    fun setEnabelDelete(enableDelete: Boolean) {
        this.isShow = enableDelete
        setClear()
    }

    /**
     * Enabling only attaches the click handler; visibility is then driven by the focus and text
     * listeners.
     */
    private fun setClear() {
        if (!isShow){
            clear.setVisibility(View.GONE)
        }else {
            clear.setOnClickListener { editText.setText("") }
        }
    }
}
