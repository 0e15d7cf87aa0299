/*
 * Keeps one Context in a public field set by the constructor.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;

public class ContextHolder{
	public Context context;

	public ContextHolder(Context context){
		this.context = context;
	}
}
