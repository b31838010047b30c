package com.telrelor.promolib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's rate-and-promote screen, an outside library that can't be had here.
 * MenuActivity opens it when the menu closes, with the extras packageName, fullVersionPackageName
 * and isLite; this stand-in shows nothing and closes itself.
 */
public class RatePromoComboActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
