/*
 * Empty class with no fields or methods of its own.
 */
package com.renmevan.base.bean.ocs_bean.ocs_info;

public class ContainImageFilesBean {
}
