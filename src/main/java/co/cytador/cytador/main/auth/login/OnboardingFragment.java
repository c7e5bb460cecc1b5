/*
 * Shows one onboarding page: an image and two lines of text taken from a TutorialMeta. newInstance
 * packs the drawable id and both strings into the fragment's arguments bundle. onCreateView
 * inflates the layout, binds the view fields, and then getValues reads those arguments back into
 * the views.
 */
package co.cytador.cytador.main.auth.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;

public class OnboardingFragment extends Fragment {

	private static final String SCREENSHOT_DRAWABLE = "screenshotDrawable";
	private static final String SCREENSHOT_FIRST_STRING = "screenshotFirstString";
	private static final String SCREENSHOT_LAST_STRING = "screenshotLastString";

	@BindView(R.id.sceenshot_holder) ImageView holder;
	@BindView(R.id.text_view_one) TextView textViewOne;
	@BindView(R.id.text_view_two) TextView textViewTwo;

	/**
	 * An empty public constructor lets the system recreate the fragment; its state travels only in
	 * the arguments set by newInstance.
	 */
	public OnboardingFragment() {

	}

	public static OnboardingFragment newInstance(TutorialMeta meta) {
		OnboardingFragment onboardingFragment = new OnboardingFragment();
		Bundle args = new Bundle();
		args.putInt(SCREENSHOT_DRAWABLE, meta.getDrawable());
		args.putString(SCREENSHOT_FIRST_STRING, meta.getFirstLine());
		args.putString(SCREENSHOT_LAST_STRING, meta.getSecondLine());
		onboardingFragment.setArguments(args);
		return onboardingFragment;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_onboarding, container, false);
		ButterKnife.bind(this, view);
		// getValues must run after ButterKnife.bind, since it writes to the bound view fields,
		// which are null before binding.
		getValues();
		return view;
	}

	private void getValues() {
		Bundle args = getArguments();
		holder.setImageDrawable(getResources().getDrawable(args.getInt(SCREENSHOT_DRAWABLE)));
		textViewOne.setText(args.getString(SCREENSHOT_FIRST_STRING));
		textViewTwo.setText(args.getString(SCREENSHOT_LAST_STRING));
	}
}
