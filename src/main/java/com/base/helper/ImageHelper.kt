package com.base.helper

import android.widget.ImageView
import com.base.BaseApp
import com.bumptech.glide.Glide

/**
 * ImageView Extension
 */
fun ImageView.loadGlide(path:Any){
	// The application context keeps the load independent of this view's screen.
	Glide.with(BaseApp.intance).load(path).into(this)
}

/**
 * load image Constant in Resource
 */
fun ImageView.loadResource(id:Int){
	// A zero id is ignored and the current image stays.
	if (id != 0){
		this.setImageResource(id)
	}
}
