/*
 * Keeps the comment box filtered through stripUnsafeChars, and shows the apply button only while
 * the box holds text.
 */
package com.pelrinor.shouyouhelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ArticleTextWatcher implements TextWatcher {

	final ArticleActivity activity;

	ArticleTextWatcher(ArticleActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String origin = activity.commentInput.getText().toString();
		String safe = activity.stripUnsafeChars(origin);
		// Rewriting the text fires this watcher again, and that inner pass stops once filtering
		// returns the text unchanged. The cursor is moved to the end because setText resets the
		// selection.
		if (!origin.equals(safe)) {
			activity.commentInput.setText(safe);
			activity.commentInput.setSelection(activity.commentInput.length());
		}

		if (s.length() > 0) {
			// The button is made visible only from GONE, so an INVISIBLE button stays INVISIBLE
			// here.
			if (activity.applyButton.getVisibility() == View.GONE) {
				activity.applyButton.setVisibility(View.VISIBLE);
			}
		} else {
			activity.applyButton.setVisibility(View.GONE);
		}
	}
}
