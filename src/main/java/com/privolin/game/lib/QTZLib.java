/*
 * Holds static state for the game: the Cocos2dx activity, and an optional expansion zip that
 * serves asset file descriptors by adding an "assets/" prefix to each name.
 */
package com.privolin.game.lib;

import android.content.res.AssetFileDescriptor;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class QTZLib {

	static Cocos2dxActivity m_pActivity		= null;
	static ZipResourceFile obbResFile		= null;
	
	public static void init(Cocos2dxActivity activity) {
		m_pActivity = activity;
	}
	
	public static Cocos2dxActivity getActivity() {
		return m_pActivity;
	}
	
	/**
	 * If the zip cannot be opened, the IOException is dropped and obbResFile keeps its earlier
	 * value, which is null unless a previous call succeeded.
	 */
	public static void setObbResourceFile(String path) {
		try {
			obbResFile = new ZipResourceFile(path); 
		} catch (IOException e) { }
	}
	
	public static AssetFileDescriptor getAssetDescriptor(String fileName) 
	{
		// Returns null until a zip has been opened; a request for "bg.png" looks up
		// "assets/bg.png" inside it.
		if(obbResFile == null) return null;
		return obbResFile.getAssetFileDescriptor("assets/" + fileName);
	}
	
}
