/*
 * A bottom sheet of reading settings: reading mode, day or night background, font size, screen
 * brightness and cloud sync. Each choice is stored through MMKVUtil under "read_model",
 * "fontsize", "brightness" or "sysbrightness" and passed on to the hosting reader activity.
 * onCreateView keeps the inflated root, and onViewCreated binds the views before show and
 * upBrightnessState read them. Radio groups are often checked from code, so onCheckedChanged acts
 * only on a button the user is pressing, which keeps those calls from reaching the activity.
 */
package com.renmevan.ocsread.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmevan.base.bean.ocs_bean.BookChapteInfo
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToastUtil
import com.renmevan.ocsread.R
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.ocsread.read.ocs.OcsReadPicActivity
import com.renmevan.ocsread.view.FlowRadioGroup

/**
 * All three values are also written to the saved state, so a sheet re-created through the
 * no-argument constructor still gets them back; a null isShowAll is stored as false.
 */
class SettingDialogFragment(
    private var isShowAll: Boolean?,
    private var mandatoryChapter: List<BookChapteInfo>,
    private var documentType: String
) : BottomSheetDialogFragment(),
    View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    /** The one the system calls when it re-creates the sheet; onCreate takes the values back from the saved state */
    constructor() : this(null, emptyList(), "")

    lateinit var rbTraditional: RadioButton
    lateinit var rbIntegrate: RadioButton
    lateinit var rbStrong: RadioButton
    lateinit var rbSplit: RadioButton
    lateinit var rbDayModel: RadioButton
    lateinit var rbNightModel: RadioButton
    /**
     * Stored mode code: 1 split, 2 integrate, 3 strong, anything else traditional; the default is
     * 4.
     */
    var checkModel = 0
    lateinit var rgModel: FlowRadioGroup
    lateinit var rgText: FlowRadioGroup
    lateinit var lightFollow: TextView
    lateinit var progress: SeekBar
    lateinit var right_button: ImageView
    lateinit var left_button: ImageView
    lateinit var zoomTextSize: TextView
    lateinit var commonSettingOptTxt: LinearLayout
    lateinit var settingContent: LinearLayout
    /**
     * Loaded from "fontsize" with a default of 12, and kept between 12 and 30 by onClick.
     */
    var fontSize = 0

    lateinit var book_synchronize: TextView
    lateinit var rootView: View

    /**
     * Runs from onViewCreated only after book_synchronize, rgModel and settingContent are bound,
     * since reading an unset lateinit throws. documentType is checked last, so it alone decides
     * whether rgModel is shown, whatever isShowAll says.
     */
    private fun show() {
        if (isShowAll == true) {
            book_synchronize.visibility = View.VISIBLE
            rgModel.visibility = View.VISIBLE
        } else {
            book_synchronize.visibility = View.GONE
            rgModel.visibility = View.GONE
        }
        // These check calls fire onCheckedChanged, but no button is pressed, so nothing is sent to
        // the activity.
        checkModel = MMKVUtil.get("read_model", 4) as Int
        if (checkModel == 2) {
            rgModel.check(R.id.rb_integrate)
        } else if (checkModel == 3) {
            rgModel.check(R.id.rb_strong)
        } else if (checkModel == 1) {
            rgModel.check(R.id.rb_split)
        } else {
            rgModel.check(R.id.rb_traditional)
        }
        if (documentType == "richtxt") {
            rgModel.visibility = View.VISIBLE
            settingContent.visibility = View.VISIBLE
        } else {
            rgModel.visibility = View.GONE
            settingContent.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-null only on re-creation; the saved values then replace the empty ones from the
        // no-argument constructor, and the !! relies on onSaveInstanceState having written both
        // keys.
        savedInstanceState?.run {
            isShowAll = getBoolean("isShowAll")
            mandatoryChapter = getParcelableArrayList<BookChapteInfo>("mandatoryChapter")!!
            documentType = getString("documentType")!!
        }
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShowAll", isShowAll == true)
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        outState.putParcelableArrayList("mandatoryChapter", ArrayList(mandatoryChapter))
        outState.putString("documentType", documentType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.read_setting_layout, container, false).also {
            // Kept so onCheckedChanged can look up the checked button.
            rootView = it
        }
    }

    override fun onStop() {
        super.onStop()

        // Puts the group back to the stored mode when the sheet stops. Unlike show, a stored 1
        // falls through to traditional here.
        checkModel = MMKVUtil.get("read_model", 4) as Int
        if (checkModel == 2) {
            rgModel.check(R.id.rb_integrate)
        } else if (checkModel == 3) {
            rgModel.check(R.id.rb_strong)
        } else {
            rgModel.check(R.id.rb_traditional)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        book_synchronize = view.findViewById<View>(R.id.book_synchronize) as TextView
        rgModel = view.findViewById<View>(R.id.rg_model) as FlowRadioGroup
        rgText = view.findViewById<View>(R.id.rg_bg) as FlowRadioGroup
        settingContent = view.findViewById<View>(R.id.settingdlg_content) as LinearLayout
        show()
        book_synchronize.setOnClickListener(this)
        rgModel.setOnCheckedChangeListener(this)
        rgText.setOnCheckedChangeListener(this)
        right_button = view.findViewById<View>(R.id.right_button) as ImageView
        left_button = view.findViewById<View>(R.id.left_button) as ImageView
        progress = view.findViewById<View>(R.id.progress) as SeekBar
        commonSettingOptTxt = view.findViewById<View>(R.id.commonsetting_opt_TXT) as LinearLayout
        zoomTextSize = view.findViewById<View>(R.id.zoomTextSize) as TextView
        lightFollow = view.findViewById<View>(R.id.commonsetting_light_followsys) as TextView
        lightFollow.setOnClickListener(this)

        view.findViewById<ImageView>(R.id.right_button).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.left_button).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.zoominButton).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.zoomoutButton).setOnClickListener(this)
        fontSize = MMKVUtil.get("fontsize", 12) as Int
        zoomTextSize.text = fontSize.toString()

        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Every progress change is applied to the window at once, including ones set from
            // code. Only the end of a touch drag writes the value to "brightness".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                setScreenBrightness(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MMKVUtil.put("brightness", seekBar!!.progress);
            }
        })

        upBrightnessState()
    }

    private fun upBrightnessState() {
        // In automatic mode the follow-system label is selected and the slider is disabled.
        if (brightnessAuto()) {
            lightFollow.setSelected(true)
            progress.isEnabled = false
        } else {
            lightFollow.setSelected(false)
            progress.isEnabled = true
        }
        // Setting progress fires onProgressChanged, and the brightness is then applied once more
        // directly.
        val brigness = MMKVUtil.get("brightness", 100) as Int
        progress.progress = brigness
        setScreenBrightness(brigness.toFloat())
    }

    /**
     * Maps a slider value on a 255 scale to the window fraction. For example, 0 is raised to 1 and
     * gives 1/255, about 0.004, and 255 gives 1.0. In automatic mode the result is -1/255.
     */
    private fun setScreenBrightness(brightness: Float) {
        var brightness = brightness

        // A negative value hands brightness control back to the system
        if (!brightnessAuto()) {
            if (brightness < 1) {
                brightness = 1f
            }
        } else {
            brightness = -1f
        }
        brightness = brightness / 255
        // With no attached activity the window update is skipped.
        val lp = activity?.window?.attributes
        lp?.screenBrightness = brightness
        activity?.window?.attributes = lp
    }

    private fun brightnessAuto(): Boolean {
        return MMKVUtil.get("sysbrightness", true) as Boolean
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.right_button -> {
                // The SeekBar keeps progress within its range, so steps past either end stop at
                // the bound. The change fires onProgressChanged.
                progress.progress = progress.progress + 10
            }

            R.id.left_button -> {
                progress.progress = progress.progress - 10
            }

            R.id.commonsetting_light_followsys -> {
                // Flips the stored flag first, so upBrightnessState reads the new value.
                MMKVUtil.put("sysbrightness", !brightnessAuto())
                upBrightnessState()
            }

            R.id.zoominButton -> {
                // zoominButton lowers the size and zoomoutButton raises it. At 12, one press gives
                // 11, which is reset to 12 with a tip, and setZoomText still runs with 12.
                fontSize--
                if (fontSize < 12) {
                    fontSize = 12
                    ToastUtil.showTips(requireContext(), "已达最小字号")
                }
                setZoomText(fontSize)
            }

            R.id.zoomoutButton -> {
                fontSize++
                if (fontSize > 30) {
                    fontSize = 30
                    ToastUtil.showTips(requireContext(), "已达最大字号")
                }
                setZoomText(fontSize)
            }

            R.id.book_synchronize -> {
                // Any other host gets no sync, but the sheet is dismissed either way.
                if (activity is OcsReadActivity) {
                    (activity as OcsReadActivity)?.cloudSyn()
                } else if (activity is OcsReadPicActivity) {
                    (activity as OcsReadPicActivity)?.cloudSyn()
                }
                dismiss()
            }
        }

    }

    /**
     * The size is stored before the activity is told. Only OcsReadActivity receives changSize, so
     * on other hosts the value is just saved.
     */
    private fun setZoomText(fontsize: Int) {
        MMKVUtil.put("fontsize", fontsize)
        zoomTextSize.text = fontsize.toString()
        if (activity is OcsReadActivity) {
            (activity as OcsReadActivity)?.changSize(fontsize)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val rb = rootView!!.findViewById<RadioButton>(group!!.checkedRadioButtonId)
        // isPressed is true only while the user touches the button. The check calls from show,
        // onStop and the revert below fail this test, so they do not loop back into the activity.
        if (rb.isPressed) {
            var ocsReadActivity: OcsReadActivity? = null
            // When the host is another activity, ocsReadActivity stays null and the ?. calls do
            // nothing.
            if (activity is OcsReadActivity) {
                ocsReadActivity = activity as OcsReadActivity
            }
            if (group.id == R.id.rg_model) {
                if (checkedId == R.id.rb_traditional) {
                    ocsReadActivity?.checkModel(4)
                } else if (checkedId == R.id.rb_integrate) {
                    ocsReadActivity?.checkModel(2)
                } else if (checkedId == R.id.rb_strong) {
                    // Strong mode needs at least one mandatory chapter. Without one, the group
                    // reverts to the stored mode without reaching the activity, since the reverted
                    // button is not pressed, and a toast is shown.
                    if (mandatoryChapter.isNotEmpty()) {
                        ocsReadActivity!!.checkModel(3)
                    } else {
                        val mode = MMKVUtil.get("read_model", 4) as Int
                        if (mode == 2) {
                            rgModel.check(R.id.rb_integrate)
                        } else if (mode == 3) {
                            rgModel.check(R.id.rb_strong)
                        } else {
                            rgModel.check(R.id.rb_traditional)
                        }
                        Toast.makeText(getContext(), "本书未提供强条可看", Toast.LENGTH_SHORT).show()
                    }
                } else if (checkedId == R.id.rb_split) {
                    // Split does not go through checkModel: it starts the comparison and closes
                    // the sheet.
                    ocsReadActivity?.articleCompare()
                    dismiss()
                }
            } else if (group.id == R.id.rg_bg) {
                // This group holds the day and night buttons, which map to setNight(false) and
                // setNight(true).
                if (checkedId == R.id.day_model) {
                    ocsReadActivity?.setNight(false)
                } else if (checkedId == R.id.night_model) {
                    ocsReadActivity?.setNight(true)
                }
            }
        }
    }
}
