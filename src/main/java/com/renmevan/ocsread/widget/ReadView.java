/*
 * WebView for the reading page that turns a text selection reported by page script into a native
 * popup menu. The page calls showSelectMenu with a JSON string, which is posted to the UI thread.
 * There showPopupWindow replaces any open menu, wires copy, note and search to noteClick, and
 * places the popup near the selection rect. Picking an item closes the menu and clears the page
 * selection first. canUsersNote set to "no" blocks notes.
 */
package com.renmevan.ocsread.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renmevan.base.utils.DisplayUnit;
import com.renmevan.base.utils.ToastUtil;
import com.renmevan.ocsread.databinding.TextSelectionBinding;
import com.renmevan.ocsread.fragment.ReadFragment;
import com.renmevan.ocsread.inter.NoteClick;
import com.renmevan.ocsread.inter.ReadActivityCallback;
import com.renmevan.ocsread.read.ocs.OcsCompareActivity;

/**
 * 阅读页 WebView：加载 ocs_read 下的阅读页面。
 * 页面选中文字时通过 JS 接口 "ReadView" 回调 showSelectMenu，弹出选中菜单（复制 / 批注 / 搜索）。
 */
public class ReadView extends WebView {
    private boolean isCompare;
    private ReadFragment parentFragment;
    private OcsCompareActivity parentActivity;
    private ReadActivityCallback readActivityCallback;
    private NoteClick noteClick;
    private String canUsersNote = "";
    // 选中菜单是否已弹出
    private boolean isAlreadyCreated;
    private PopupWindow popupWindow;

    public ReadView(Context context) {
        super(context);
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCompare(boolean isCompare) {
        this.isCompare = isCompare;
    }

    public ReadFragment getParentFragment() {
        return parentFragment;
    }

    public void setParentFragment(ReadFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public OcsCompareActivity getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(OcsCompareActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public ReadActivityCallback getReadActivityCallback() {
        return readActivityCallback;
    }

    public void setReadActivityCallback(ReadActivityCallback readActivityCallback) {
        this.readActivityCallback = readActivityCallback;
    }

    public NoteClick getNoteClick() {
        return noteClick;
    }

    public void setNoteClick(NoteClick noteClick) {
        this.noteClick = noteClick;
    }

    public String getCanUsersNote() {
        return canUsersNote;
    }

    public void setCanUsersNote(String canUsersNote) {
        this.canUsersNote = canUsersNote;
    }

    public boolean isAlreadyCreated() {
        return isAlreadyCreated;
    }

    public void setAlreadyCreated(boolean alreadyCreated) {
        isAlreadyCreated = alreadyCreated;
    }

    /**
     * 页面选中文字后调用
     * @param result {"selectobj":{...,"contents":"选中的文字"},"notespostid":0,"rect":{"left":,"top":,"bottom":}}
     */
    @JavascriptInterface
    public void showSelectMenu(final String result) {
        // JavaScript interface calls arrive on a WebView background thread, so the popup work is
        // posted to the UI thread, where views may be touched.
        post(() -> showPopupWindow(result));
    }

    private void showPopupWindow(final String result) {
        // Only one menu exists at a time, because the previous popup is closed before a new one is
        // built.
        dismissPopupWindow();
        final JSONObject obj = JSON.parseObject(result);
        final String selectobj = obj.getString("selectobj");
        TextSelectionBinding binding = TextSelectionBinding.inflate(LayoutInflater.from(getContext()));
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        binding.tvSelectionMenuCopy.setOnClickListener(v -> {
            closeSelectMenu();
            // noteClick must be set before an item is tapped, or these handlers throw
            // NullPointerException. Copy passes the raw selectobj JSON, note passes the whole
            // result, and search passes only the selected text from selectobj.contents.
            noteClick.clickCopy(selectobj);
        });
        binding.tvSelectionMenuNote.setOnClickListener(v -> {
            closeSelectMenu();
            // Any casing of "no" blocks notes. The default empty string allows them.
            if ("no".equalsIgnoreCase(canUsersNote)) {
                ToastUtil.INSTANCE.showTips(getContext(), "本资源不允许云批注！");
                return;
            }
            noteClick.clickNote(result);
        });
        binding.tvSelectionMenuSearch.setOnClickListener(v -> {
            closeSelectMenu();
            noteClick.search(JSON.parseObject(selectobj).getString("contents"));
        });
        // 菜单放在选中文字的上方，放不下时放在下方
        float density = getResources().getDisplayMetrics().density;
        int x = 0;
        int y = 0;
        JSONObject rect = obj.getJSONObject("rect");
        if (rect != null) {
            x = (int) (rect.getFloatValue("left") * density);
            // Page rect values are scaled by density into pixels, and the menu goes 48 dp above
            // the selection. Example at density 2 with left 30, top 40 and bottom 60: x is 60 and
            // y is 80 - 96 = -16. With a viewport top of 0, that y lies above the viewport, so y
            // becomes 120, just below the selection. Without a callback, a negative y is clamped
            // to 0 below. Without a rect, the menu sits at the top-left corner.
            y = (int) (rect.getFloatValue("top") * density) - (int) (48 * density);
            if (readActivityCallback != null) {
                Rect viewport = readActivityCallback.getViewportRect(DisplayUnit.PX);
                if (y < viewport.top) {
                    y = (int) (rect.getFloatValue("bottom") * density);
                }
            }
        }
        popupWindow.showAtLocation(this, Gravity.TOP | Gravity.START, x, Math.max(y, 0));
        // closeSelectMenu resets this flag, but dismissPopupWindow alone leaves it set.
        isAlreadyCreated = true;
    }

    private void closeSelectMenu() {
        dismissPopupWindow();
        isAlreadyCreated = false;
        // The page selection is cleared before the chosen action runs.
        evaluateJavascript("javascript:window.getSelection().removeAllRanges();", null);
    }

    /**
     * 关闭选中菜单
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The field is cleared even when the popup was already hidden, so a later call does
        // nothing.
        popupWindow = null;
    }
}
