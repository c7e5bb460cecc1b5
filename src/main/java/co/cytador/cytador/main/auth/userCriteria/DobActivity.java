/*
 * Asks for a date of birth during registration and passes it on to the gender step. Tapping the
 * field opens a DatePickerDialog set to today. The chosen date is shown as dd/MM/yyyy and kept in
 * sentDob as yyyy-MM-dd. validation marks the next button as selected once the field has text, and
 * onNextClick saves sentDob to RegisterService and starts GenderActivity only while the button is
 * selected.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.services.RegisterService;

import java.util.Calendar;

public class DobActivity extends BaseActivity {

	@BindView(R.id.dob_edit_text) EditText dobInput;
	@BindView(R.id.dob_button) Button dobButton;
	/**
	 * Holds the last picked date in yyyy-MM-dd form and stays null until a date is chosen.
	 */
	String sentDob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dob);
		init();
	}

	private void init() {
		ButterKnife.bind(this);
		// TYPE_NULL keeps the soft keyboard from editing the field, so its text arrives only from
		// the date picker.
		dobInput.setInputType(InputType.TYPE_NULL);
		dobInput.requestFocus();
	}

	@OnClick(R.id.dob_edit_text) void onDateClick(View button) {
		Utils.depressButton(button);
		showDialog();
	}

	@OnClick(R.id.dob_button) void onNextClick(View button) {
		Utils.depressButton(button);
		if (dobButton.isSelected()) {
			RegisterService.getInstance(getApplicationContext()).setDob(sentDob);
			startActivity(new Intent(this, GenderActivity.class));
		}
	}

	private void showDialog() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
						String day = generateDay(dayOfMonth);
						// monthOfYear counts from zero, so generateMonth adds one. For 5 March
						// 2001 the field shows 05/03/2001 and sentDob stores 2001-03-05.
						String month = generateMonth(monthOfYear);
						String date = day + "/" + month + "/" + String.valueOf(year);
						sentDob = String.valueOf(year) + "-" + month + "-" + day;
						dobInput.setText(date);
						validation();
					}
				},
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		dialog.show();
		dialog.setTitle(R.string.dob);
		dialog.setCanceledOnTouchOutside(true);
	}

	private void validation() {
		if (!TextUtils.isEmpty(dobInput.getText())) {
			dobButton.setSelected(true);
		} else {
			dobButton.setSelected(false);
		}
	}

	private String generateDay(int day) {
		String myDay;
		if (day < 10) {
			myDay = "0" + String.valueOf(day);
		} else {
			myDay = String.valueOf(day);
		}
		return myDay;
	}

	private String generateMonth(int month) {
		int newMonth = month + 1;
		String myMonth;
		if (newMonth < 10) {
			myMonth = "0" + String.valueOf(newMonth);
		} else {
			myMonth = String.valueOf(newMonth);
		}
		return myMonth;
	}

	/**
	 * The back press is consumed with no action, so the user cannot leave this step with the back
	 * key.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
