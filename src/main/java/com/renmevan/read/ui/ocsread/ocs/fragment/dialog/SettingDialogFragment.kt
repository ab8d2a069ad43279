/*
 * A bottom sheet for reader settings: reading mode, day or night theme, screen brightness and font
 * size. Each choice is stored through MMKVUtil under "read_model", "fontsize", "brightness" or
 * "sysbrightness" and, when the host is an OcsReadActivity, passed on to it. onViewCreated binds
 * the views, then show() sets which sections are visible and checks the stored mode, and
 * upBrightnessState() applies the stored brightness. The constructor arguments survive re-creation
 * by being written in onSaveInstanceState and read back in onCreate.
 */
package com.renmevan.read.ui.ocsread.ocs.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmevan.common.entity.ocs_bean.BookChapteInfo
import com.renmevan.common.utils.ToastUtil
import com.renmevan.read.R
import com.renmevan.read.ui.ocsread.ocs.OcsReadActivity
import com.renmevan.read.utils.MMKVUtil
import com.renmevan.read.view.FlowRadioGroup

/**文本主界面全局通用设置对话框
 *
 */
class SettingDialogFragment(private var isShowAll: Boolean?, private var mandatoryChapter:List<BookChapteInfo>,private var documentType:String) : BottomSheetDialogFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    /** The one the system calls when it re-creates the sheet; onCreate takes the values back from the saved state */
    constructor() : this(null, emptyList(), "")

    /**
     * Stored reading mode as read by show(): 1 is split, 2 integrate, 3 strong, and anything else,
     * including the default 4, is traditional.
     */
    var checkModel: Int = 0
    /**
     * Working font size, kept within 12..30 by the zoom buttons and seeded from "fontsize" in
     * onViewCreated.
     */
    var fontSize: Int =0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.run {
            isShowAll = getBoolean("isShowAll")
            // The !! calls rely on the keys written by onSaveInstanceState being present in any
            // state passed here.
            mandatoryChapter = getParcelableArrayList<BookChapteInfo>("mandatoryChapter")!!
            documentType = getString("documentType")!!
        }
        // Theme 0 leaves the dialog on its default theme.
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null isShowAll is saved as false, so after re-creation it is never null.
        outState.putBoolean("isShowAll", isShowAll == true)
        // putParcelableArrayList needs an ArrayList, so the list is copied into one.
        outState.putParcelableArrayList("mandatoryChapter", ArrayList(mandatoryChapter))
        outState.putString("documentType", documentType)
    }

    lateinit var zoomTextSize: TextView
    lateinit var book_synchronize: TextView
    lateinit var rgModel: FlowRadioGroup
    lateinit var rgText:FlowRadioGroup
    lateinit var settingdlg_content: LinearLayout
    lateinit var rootView:View
    lateinit var rbTraditional:RadioButton
    lateinit var rbIntegrate:RadioButton
    lateinit var rbSplit:RadioButton
    lateinit var rbStrong:RadioButton
    lateinit var rbDayModel:RadioButton
    lateinit var rbNightModel:RadioButton


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         rootView=inflater.inflate(R.layout.read_setting_layout, container, false)
        return rootView
    }

    override fun onStop() {
        super.onStop()

        // Re-syncs the mode group with the stored mode; unlike show(), a stored 1 falls into the
        // else branch and checks traditional here.
        checkModel = MMKVUtil.get("read_model", 4) as Int
        when{
            checkModel == 2 -> {
                rgModel.check(R.id.rb_integrate)
            }
            checkModel == 3 -> {
                rgModel.check(R.id.rb_strong)
            }
            else -> {
                rgModel.check(R.id.rb_traditional)
            }
        }

    }

    /**
     * Depends on the views bound in onViewCreated, so it can only run after them.
     */
    private fun show(){
        if(this.isShowAll==true){
            book_synchronize.visibility= View.VISIBLE
            rgModel.visibility= View.VISIBLE
        }else{
            book_synchronize.visibility= View.GONE
            rgModel.visibility= View.GONE
        }

        checkModel = MMKVUtil.get("read_model", 4) as Int
        when{
            checkModel == 2 -> {
                rgModel.check(R.id.rb_integrate)
            }
            checkModel == 3 -> {
                rgModel.check(R.id.rb_strong)
            }
            checkModel == 1 -> {
                rgModel.check(R.id.rb_split)
            }
            else -> {
                rgModel.check(R.id.rb_traditional)
            }
        }

        // This check runs after the isShowAll one and overrides it for rgModel: "richtxt" shows
        // the group even when isShowAll is false, and any other type hides it even when isShowAll
        // is true.
        if (this.documentType == "richtxt") {
            rgModel.visibility= View.VISIBLE
            settingdlg_content.visibility=View.VISIBLE

        }else{
            rgModel.visibility= View.GONE
            settingdlg_content.visibility=View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        book_synchronize = view.findViewById(R.id.book_synchronize)
        rgModel= view.findViewById(R.id.rg_model)
        rgText= view.findViewById(R.id.rg_bg)
        settingdlg_content= view.findViewById(R.id.settingdlg_content)
        show()

        book_synchronize.setOnClickListener(this)
        rgModel.setOnCheckedChangeListener(this)
        rgText.setOnCheckedChangeListener(this)

        view.findViewById<ImageView>(R.id.right_button).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.left_button).setOnClickListener(this)
        view.findViewById<TextView>(R.id.commonsetting_light_followsys).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.zoominButton).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.zoomoutButton).setOnClickListener(this)
        right_button = view.findViewById<ImageView>(R.id.right_button)
        left_button = view.findViewById<ImageView>(R.id.left_button)
        // progress must be bound before upBrightnessState() at the end of this method, which reads
        // and sets it.
        progress = view.findViewById<SeekBar>(R.id.progress)
        commonSettingOptTxt = view.findViewById<LinearLayout>(R.id.commonsetting_opt_TXT)
        zoomTextSize=view.findViewById<TextView>(R.id.zoomTextSize)

        // With nothing stored, 12 is used, the same floor the zoom buttons enforce.
        fontSize = MMKVUtil.get("fontsize", 12) as Int
        zoomTextSize.text=fontSize.toString()

        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every progress change is applied to the window at once, but it is written to
                // storage only when a drag ends.
                setScreenBrightness(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MMKVUtil.put("brightness", seekBar!!.progress)
            }
        })
        // Runs after the listener is attached, so setting progress here also goes through
        // onProgressChanged.
        upBrightnessState()
    }

    private fun upBrightnessState() {
        // When brightness follows the system, the slider is disabled and the follow-system label
        // shows as selected.
        if (brightnessAuto()) {
            requireView().findViewById<TextView>(R.id.commonsetting_light_followsys).isSelected = true
            progress.isEnabled = false
        } else {
            requireView().findViewById<TextView>(R.id.commonsetting_light_followsys).isSelected = false
            progress.isEnabled = true
        }
        val brightnessProgress = MMKVUtil.get("brightness", 100) as Int
        progress.progress = brightnessProgress
        setScreenBrightness(brightnessProgress.toFloat())
    }

    /**
     * Converts a 0..255 slider value to the window's 0..1 scale. For example, 128 gives 128/255 ≈
     * 0.50, and 0 is first raised to 1, giving about 0.004, so the screen never goes fully dark.
     */
    private fun setScreenBrightness(_brightness: Float) {
        var brightness = _brightness
        // 判断是否跟随系统，是的话screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        if (!brightnessAuto()) {
            if (brightness < 1) { //设置最小显示，避免用户看不见的情况
                brightness = 1f
            }
        } else {
            // BRIGHTNESS_OVERRIDE_NONE is negative, so after the division the value stays below
            // zero, which the window reads as no override.
            brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE.toFloat()
        }
        // Both steps are skipped while the fragment has no activity, so a detached call does
        // nothing.
        val lp = activity?.window?.attributes
        if (lp != null) {
            lp.screenBrightness = brightness / 255f
        }
        if (activity != null) {
            activity!!.window?.attributes = lp
        }
    }

    /**
     * With nothing stored this returns true, so brightness follows the system until the user turns
     * that off.
     */
    fun brightnessAuto(): Boolean {
        return MMKVUtil.get("sysbrightness", true) as Boolean
    }
    lateinit var right_button:ImageView
    lateinit var left_button: ImageView
    lateinit var progress: SeekBar
    lateinit var commonSettingOptTxt: LinearLayout

    override fun onClick(v: View) {
        when (v.id) {
            R.id.book_synchronize -> {
                if(activity is OcsReadActivity){
                    (activity as OcsReadActivity).cloudSyn()
                }
                dismiss()
            }
            R.id.commonsetting_light_followsys -> {
                // Flips the stored flag, then upBrightnessState() re-reads it to update the label,
                // the slider and the window.
                MMKVUtil.put("sysbrightness", !brightnessAuto())
                upBrightnessState()
            }

            R.id.right_button -> {
                // Steps of 10; SeekBar clamps the value to its range, and the change reaches the
                // window through onProgressChanged.
                progress.progress = progress.getProgress() + 10
            }
            R.id.left_button -> {
                progress.progress = progress.getProgress() - 10
            }
            R.id.zoominButton -> {
                // This button lowers the size. At 12, one click makes 11, which is reset to 12
                // with a tip.
                fontSize--
                if(fontSize<12){
                    fontSize=12
                    ToastUtil.showTips(requireContext(), "已达最小字号")
                }
                setZoomText(fontSize)
            }
            R.id.zoomoutButton -> {
                // At 30, one click makes 31, which is reset to 30 with a tip.
                fontSize++
                if(fontSize > 30){
                    fontSize=30
                    ToastUtil.showTips(requireContext(), "已达最大字号")
                }
                setZoomText(fontSize)
            }
            else -> {
            }
        }
    }

    /**
     * Persists the size, updates the label and tells the activity, so the next opening starts from
     * this value.
     */
    private fun setZoomText(_fontSize: Int){
        MMKVUtil.put("fontsize",_fontSize)
        zoomTextSize.text=_fontSize.toString()
        if(activity is OcsReadActivity){
            (activity as OcsReadActivity).changSize(_fontSize)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The radio button is looked up in rootView by the group's current checked id.
        val rb: RadioButton = rootView.findViewById(group!!.getCheckedRadioButtonId())
        // Only a checked button that is being pressed counts, so calls to check() from show(),
        // onStop() or the revert below do not reach the activity.
        if (rb.isPressed) {
            var activity: OcsReadActivity? = null
            if(getActivity() is OcsReadActivity){
                activity=getActivity() as OcsReadActivity
            }

            if(group.id ==R.id.rg_model){
                if(checkedId==R.id.rb_traditional){
                    activity?.checkModel(4)
                }else if(checkedId==R.id.rb_integrate){
                    activity?.checkModel(2)
                }else if(checkedId==R.id.rb_strong){
                        // Strong mode needs mandatory chapters. Without them the group is reset to
                        // the stored mode (which here never selects split) and a toast explains
                        // why.
                        if(this.mandatoryChapter.isNotEmpty()){
                            activity!!.checkModel(3)
                        }else{
                            val checkModel = MMKVUtil.get("read_model", 4) as Int
                            when{
                                checkModel == 2 -> {
                                    rgModel.check(R.id.rb_integrate)
                                }
                                checkModel == 3 -> {
                                    rgModel.check(R.id.rb_strong)
                                }
                                else -> {
                                    rgModel.check(R.id.rb_traditional)
                                }
                            }
                            Toast.makeText(this.context, "本书未提供强条可看", Toast.LENGTH_SHORT).show()
                        }
                }else if(checkedId==R.id.rb_split){
                    //拆分对象
                    activity?.articleCompare()
                    // Split mode is handed to the activity and the sheet closes; no mode is stored
                    // here.
                    dismiss()
                }
            }else if(group.id ==R.id.rg_bg){
                // The background group maps day_model to setNight(false) and night_model to
                // setNight(true), both only when the host is an OcsReadActivity.
                if(checkedId==R.id.day_model){
                    //日间模式
                    activity?.setNight(false)
                }else if(checkedId==R.id.night_model){
                    if(activity !=null){
                        //夜晚模式
                        activity.setNight(true)
                    }
                }

            }
        }
    }
}
