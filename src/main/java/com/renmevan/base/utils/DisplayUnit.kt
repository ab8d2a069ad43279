package com.renmevan.base.utils

/**
 * Unit for a size value: raw pixels, dp or CSS pixels.
 */
enum class DisplayUnit {
    // px
    PX,

    // dp
    DP,

    // css px
    CSS_PX;
}
