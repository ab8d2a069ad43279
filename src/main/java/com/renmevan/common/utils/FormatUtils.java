/*
 * Maps file names or File objects to a type string and a drawable icon through FormatEnum.
 * getFormatName takes the text after the last dot, getFormat scans each constant's extensions
 * case-insensitively and falls back to UNKNOWN, and initIcon applies the result to an ImageView.
 */
package com.renmevan.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.renmevan.common.R;

import java.io.File;

public class FormatUtils
{
	/**
	 * 获取文件后缀名
	 * @param fileName
	 * @return 文件后缀，没有"."时返回去掉首尾空白的整个名称
	 */
	public static String getFormatName(String fileName)
	{
		fileName = fileName.trim();
		// With no dot lastIndexOf gives -1, so substring(0) returns the whole trimmed name:
		// "readme" gives "readme", " Photo.JPG " gives "JPG", and "a." gives "".
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}
	/**
	 * 获取文件图标
	 * @param fileName
	 * @return 获取文件图标,文件夹返回文件夹图标
	 */
	public static int getFileIcon(String fileName)
	{
		// Checks the file system first, so an existing directory gets the folder icon whatever its
		// name.
		if (new File(fileName).isDirectory())
		{
			return FormatEnum.FOLDER.ICON;
		}
		String formatName = getFormatName(fileName).toLowerCase();
		if (TextUtils.isEmpty(formatName))
		{
			return FormatEnum.UNKNOWN.ICON;
		}
		return FormatEnum.getFormat(formatName).ICON;
	}
	public static String getFileType(String fileName)
	{
		String formatName = getFormatName(fileName).toLowerCase();
		if (TextUtils.isEmpty(formatName))
		{
			// Unlike getFileIcon, an empty extension here yields the folder type rather than
			// unknown, and no disk check is made.
			return FormatEnum.FOLDER.TYPE;
		}
		return FormatEnum.getFormat(formatName).TYPE;
		
	}
	/**
	 * 获取文件图标
	 * 
	 * @param file
	 */
	public static int getFileIcon(File file)
	{
		if (file.isDirectory())
		{
			return FormatEnum.FOLDER.ICON;
		}
		return getFileIcon(file.getName());
	}
	public static String getForamtName(File file)
	{
		return getFormatName(file.getName());
	}

	/**
	 * 根据文件名设置img的图标
	 *
	 * @param file_name
	 */
	public static void initIcon(ImageView img, String file_name)
	{
		// Because getFileType never checks the disk, an image extension wins here even when the
		// path is a directory.
		if (getFileType(file_name).equalsIgnoreCase(FormatEnum.IMG.TYPE)){
			img.setImageResource(FormatEnum.IMG.ICON);
			return;
		}
		img.setImageResource(getFileIcon(file_name));
	}

	/**
	 * 文件类型以及对应图标
	 */
	public static enum FormatEnum
	{
		/**
		 * 目录
		 */
		FOLDER("folder", R.drawable.normal_dir),
		IMG("img", R.drawable.file_image, "jpg","jpeg","gif","png","bmp","tiff"), 
		TXT("txt", R.drawable.file_txt, "txt"),
		WORD("word", R.drawable.file_doc, "docx","dotx","doc","dot", "pagers"), 
		EXCEL("excel", R.drawable.file_xls, "xls","xlsx", "xlt","xltx"),
		PPT("ppt", R.drawable.file_ppt, "ppt","pptx", "pps"),
		PDF("pdf", R.drawable.file_pdf, "pdf"),
		MP3("mp3", R.drawable.file_audio, "mp3","wav","wma"), 
		VIDEO("video", R.drawable.file_video, "avi","wmv","rm","rmvb","mpeg1","mpeg2","mpeg4", "mp4","3gp","asf", "vob","mov", "m4v","flv","f4v","mkv","mts", "ts"),
		HTML("html", R.drawable.file_html, "html"), 
		CAD("cad", R.drawable.file_cad, "dwg","dxf","dwt"), 
		PS("ps", R.drawable.file_ps, "psd","pdd"),
		MAX3D("3DMax", R.drawable.file_3dmaxs, "max"),
		ZIP("zip", R.drawable.file_zip, "zip","jar","rar","7z"),UNKNOWN("unknown", R.drawable.file_unknown);
		private static final String TAG = "FormatEnum";
		public String TYPE;
		public int ICON;
		public String[] FORMATS;
		/**
		 * With no formats given the varargs array is empty, not null, so the lookup loop runs zero
		 * times for FOLDER and UNKNOWN.
		 */
		private FormatEnum(String type, int icon, String... formats)
		{
			TYPE = type;
			ICON = icon;
			FORMATS = formats;
		}
		public static FormatEnum getFormat(String fileFormat)
		{
			// Returns the first constant in declaration order whose list matches, e.g. "MP4"
			// matches VIDEO's "mp4"; FOLDER and UNKNOWN list no extensions, so they are never
			// matched here.
			for (FormatEnum format : values())
			{
				for (String fm : format.FORMATS)
				{
					if (fm.equalsIgnoreCase(fileFormat))
					{
						return format;
					}
				}
			}
			return UNKNOWN;
		}
	}
}
