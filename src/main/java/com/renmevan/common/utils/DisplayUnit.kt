/*
 * Enumerates three display units for callers to choose between.
 */
package com.renmevan.common.utils

enum class DisplayUnit {
    PX,
    DP,
    CSS_PX
}
