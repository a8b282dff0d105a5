/*
 * Builds the whole dialog in its constructor, with the field starting at now. Pressing OK parses
 * the text, clamps it, reports it with the caller's mode, and closes the dialog.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * A dialog that asks for a number and reports it, kept within [min, max], to its listener.
 */
public class NumberPickerDialog extends Dialog {

	public interface OnNumberChangedListener {
		void numberChanged(int number, int mode);
	}

	public NumberPickerDialog(Context context, final OnNumberChangedListener listener, int now, final int max,
			final int min, final int mode) {
		super(context);
		setContentView(R.layout.number_picker_layout);
		final EditText input = (EditText) findViewById(R.id.txt_inputNumber);
		input.setText(String.valueOf(now));
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int number;
				try {
					number = Integer.parseInt(input.getText().toString().trim());
				} catch (NumberFormatException e) {
					number = min;
				}
				// Example with min 1 and max 10: 25 gives 10, -3 gives 1, and text that does not
				// parse gives min. If max is below min, min is always reported.
				listener.numberChanged(Math.max(min, Math.min(max, number)), mode);
				dismiss();
			}
		});
	}
}
