/*
 * Maps file names and paths to a type label and an icon resource. FormatEnum pairs each label with
 * a drawable and a list of suffixes. getFormatName cuts out the suffix after the last dot, and
 * getFileIcon, getFileType and initIcon lower-case it and look it up through FormatEnum.getFormat.
 * A path that exists as a directory goes straight to the folder entry. A suffix that matches
 * nothing falls back to the unknown entry.
 */
package com.renmevan.base.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renmevan.base.R;

import java.io.File;

/**
 * 工具类
 */
public class FormatUtils {

    /**
     * 文件类型枚举
     */

    public enum FormatEnum {
        FOLDER("folder", R.drawable.normal_dir),
        IMG("img", R.drawable.file_image, "jpg", "jpeg", "gif", "png", "bmp", "tiff"),
        TXT("txt", R.drawable.file_txt, "txt"),
        WORD("word", R.drawable.file_doc, "", "dotx", "doc", "dot", "pagers"),
        EXCEL("excel", R.drawable.file_xls, "", "", "", ""),
        PPT("", R.drawable.file_ppt, "", "", ""),
        PDF("pdf", R.drawable.file_pdf, "pdf"),
        OCF("", R.drawable.file_ocf, ""),
        MP3("", R.drawable.file_audio, "", "wav", ""),
        VIDEO("video", R.drawable.file_video, "avi", "", "", "", "mpeg1", "mpeg2", "mpeg4", "", "", "", "", "", "", "", "", "mkv", "", ""),
        HTML("html", R.drawable.file_html, "html"),
        CAD("", R.drawable.file_cad, "", "", ""),
        PS("", R.drawable.file_ps, "", ""),
        MAX3D("", R.drawable.file_3dmaxs, "max"),
        ZIP("zip", R.drawable.file_zip, "zip", "jar", "", ""),
        OCS("", R.drawable.file_ocs, ""),
        UNKNOWN("unknown", R.drawable.file_unknown);

        private static final String TAG = "FormatEnum";
        public String[] FORMATS;
        public int ICON;
        public String TYPE;

        /**
         * FOLDER and UNKNOWN pass no suffixes, so their arrays are empty and suffix matching never
         * selects them.
         */
        FormatEnum(String type, int icon, String... formats) {
            this.TYPE = type;
            this.ICON = icon;
            this.FORMATS = formats;
        }

        /**
         * 不存在返回 UNKNOWN
         */
        public static FormatEnum getFormat(String subFormat) {
            // Scans the constants in declaration order and returns the first whose list contains
            // subFormat, ignoring case, so a suffix listed twice resolves to the earlier constant.
            for (FormatEnum format : FormatEnum.values()) {
                for (String item : format.FORMATS) {
                    if (item.equalsIgnoreCase(subFormat)) {
                        return format;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * 获取文件后缀
     *
     * @param filename filename
     * @return file suffix
     */
    public static String getFormatName(String filename) {
        String name = filename.trim();
        // With no dot, lastIndexOf gives -1 and the whole trimmed name comes back, so "README"
        // stays "README". "photo.tar.gz" yields "gz", and a name ending in a dot yields an empty
        // string.
        int index = name.lastIndexOf(".");
        return name.substring(index + 1);
    }

    /**
     * 通过文件路径名得到文件类型图标
     */

    public static int getFileIcon(String path) {
        if (new File(path).isDirectory()) {
            return FormatEnum.FOLDER.ICON;
        }

        String filename = getFormatName(path).toLowerCase();
        // An empty suffix, which comes from a name ending in a dot, maps to the unknown icon.
        if (TextUtils.isEmpty(filename)) {
            return FormatEnum.UNKNOWN.ICON;
        } else {
            return FormatEnum.getFormat(filename).ICON;
        }
    }

    /**
     * 通过文件名得到文件类型
     */

    public static String getFileType(String filename) {
        String name = getFormatName(filename).toLowerCase();
        if (TextUtils.isEmpty(name)) {
            // Unlike getFileIcon, this reports an empty suffix as the folder type and makes no
            // directory check.
            return FormatEnum.FOLDER.TYPE;
        } else {
            return FormatEnum.getFormat(name).TYPE;
        }
    }

    public static int getFileIcon(File file) {
        if (file.isDirectory()) {
            return FormatEnum.FOLDER.ICON;
        }
        // Only the bare name is passed on, so getFileIcon(String) tests it as a path relative to
        // the working directory before reading its suffix.
        return getFileIcon(file.getName());
    }

    public static String getForamtName(File file) {
        return getFormatName(file.getName());
    }


    /**
     * 图片文件显示图片类型图标， 否则 显示文件类型图标
     */
    public static void initIcon(ImageView imageView, String filePath) {

        // Image files get the IMG icon directly, e.g. "a/b.PNG", whose suffix lowers to "png".
        // Every other path goes through getFileIcon, including its directory check.
        if (getFileType(filePath).equalsIgnoreCase(FormatEnum.IMG.TYPE)) {
            imageView.setImageResource(FormatEnum.IMG.ICON);
        } else {
            imageView.setImageResource(getFileIcon(filePath));
        }
    }
}
