package com.base.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(getLayoutID())
		// Runs after the content is set, so subclasses may use its views here.
		onCreated()
	}

	abstract fun onCreated()
	abstract fun getLayoutID(): Int
}
