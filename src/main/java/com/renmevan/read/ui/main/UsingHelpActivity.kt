/*
 * Help screen that only inflates the activity_usinghelp layout and has no logic of its own.
 */
package com.renmevan.read.ui.main

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.renmevan.read.R

/**
 * 使用帮助页面
 */
class UsingHelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usinghelp)
    }
}
