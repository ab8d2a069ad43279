/*
 * Declares an empty view contract with no callbacks.
 */
package com.renmevan.read.ui.main.inter

interface WelcomeView {
}
