package com.aldebex.soldatro.fitboard.coach;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.aldebex.soldatro.fitboard.coach.welcome.FeatureFragment;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/** Presents the application features on swipeable pages.<br/>
 * The background layers fade in and out according to the page scrolling.
 **/
public class FeaturesActivity extends FragmentActivity {
	private RadioGroup indicatorGroup;
	ViewPager pager = null;
	/**
	 * This must match the fragments array length, the three indicator buttons and the number of
	 * background layers.
	 */
	int pageCount = 3; // number of feature pages
	int lastPage = pageCount - 1;

	public FeaturesActivity() throws Exception {
	}

	private void enterFullScreen() {
		// hide the status bar and the navigation bar
		this.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LOW_PROFILE
			);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.features_view);
		
		// hide the system bars at the top and bottom of the screen
		enterFullScreen();

		pager = (ViewPager) findViewById(R.id.pager);

		String indicatorText = null;
		// The button text is taken from the saved state first, then from the intent extra, and
		// finally from the default resource.
		if (savedInstanceState != null) {
			indicatorText = savedInstanceState
					.getString(ExtraKeys.buttonTextKey);
		}
		if (indicatorText == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				indicatorText = extras.getString(ExtraKeys.buttonTextKey);
			}
			if (indicatorText == null) {
				indicatorText = getResources()
						.getString(
								R.string.feature3_callToAction_button_start_text);
			}
		}

		// applies pagerAdapter in order to navigate
		PagerAdapter pagerAdapter = new PagerAdapter(
				getSupportFragmentManager(), indicatorText);
		pager.setAdapter(pagerAdapter);

		// Apply background ressource from layout and associate the retrieved
		// layout
		final LayerDrawable layerDrawable = (LayerDrawable) pager
				.getBackground();

		// at first only display screen corresponding to the first page
		layerDrawable.getDrawable(0).setAlpha(0);
		// Layers map to pages in reverse order. Layer 2 belongs to page 0, which is why it starts
		// fully opaque.
		layerDrawable.getDrawable(1).setAlpha(0);
		layerDrawable.getDrawable(2).setAlpha(255);

		indicatorGroup = (RadioGroup) findViewById(R.id.featureIndicator);

		indicatorGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						if (arg1 == R.id.feature1Button) {
							pager.setCurrentItem(0, true);
						}
						if (arg1 == R.id.feature2Button) {
							pager.setCurrentItem(1, true);
						}
						if (arg1 == R.id.feature3Button) {
							pager.setCurrentItem(2, true);
						}
					}
				});

		ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {

			@Override
			public void transformPage(View page, float position) {
				// The tag holds the layer index set in isViewFromObject. A page without a tag
				// fails here when unboxing null.
				int currentPosition = (Integer) page.getTag();

				Drawable image = layerDrawable.getDrawable(currentPosition);
				if (position <= -1.0f || position >= 1.0f) {
					// page is out of screen: hide its background layer
					image.setAlpha(0);
				} else if (position == 0.0f) {
					// page is fully displayed
					image.setAlpha(255);
				} else {
					// position is between -1.0F  and 0.0F, or 0.0F  and 1.0F .
					float maxAlpha = 255f;
					float absPosition = Math.abs(position);
					// The alpha fades linearly with the distance from the centre. For example
					// position 0.25 gives 255 - 63.75, which is cast to 191.
					image.setAlpha((int)(maxAlpha - (absPosition * maxAlpha)));
				}
			}
		};
		
		// The true value draws pages in reverse order. The background fading does not depend on
		// it.
		pager.setPageTransformer(true, pageTransformer);

		// OnPageChangeListener on front position
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 1:
					indicatorGroup.check(R.id.feature2Button);
					break;

				case 2:
					indicatorGroup.check(R.id.feature3Button);
					break;
				// Page 0 and any unexpected index check the first indicator.
				default:
					indicatorGroup.check(R.id.feature1Button);
					break;
				}

			}
		});

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// declare we already display feature presentations screen to the user
		SharedPreferences fitboardAccountSettings = getSharedPreferences(
				SyncPreferences.fitboardAccountSettingsName, MODE_PRIVATE);
		// The flag is written each time the screen is created, even if the user leaves before
		// reaching the last page.
		SharedPreferences.Editor settingsEditor = fitboardAccountSettings.edit();

		settingsEditor.putBoolean(
				SyncPreferences.featurePresentedPreferenceName(this), true);

		settingsEditor.apply();

	}

	class PagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * This keeps the last fragment built for each position, so isViewFromObject can tell pages
		 * apart by identity. A fragment rebuilt by getItem or restored from state replaces its entry.
		 */
		private FeatureFragment[] fragments = new FeatureFragment[3]; // change
																		// number
																		// according
																		// to new
																		// pages
																		// on
																		// feature
																		// paging
		private String callToActionText;

		public PagerAdapter(FragmentManager fm, String indicatorText) {
			super(fm);
			callToActionText = indicatorText;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment result = null;
			if (position == 0) {
				fragments[0] = new FeatureFragment();
				fragments[0].setFeatureNumber(1);
				result = fragments[0];
			}
			if (position == 1) {
				fragments[1] = new FeatureFragment();
				fragments[1].setFeatureNumber(2);
				result = fragments[1];
			}
			if (position == 2) {
				fragments[2] = new FeatureFragment();
				fragments[2].setFeatureNumber(3);
				// Only the last page has the call-to-action, and it closes this activity.
				fragments[2]
						.setCallToActionActivity(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// finish this one
								finish();

							}
						});
				fragments[2].setCallToActionButtonText(callToActionText);
				result = fragments[2];
			}
			return result;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			fragments[position] = (FeatureFragment) item;
			return item;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			if (arg1 == fragments[0]) {
				// These tags give the reverse page-to-layer mapping used by the transformer: page
				// 0 maps to layer 2 and page 2 to layer 0.
				arg0.setTag(2);
			}
			if (arg1 == fragments[1]) {
				arg0.setTag(1);
			}
			if (arg1 == fragments[2]) {
				arg0.setTag(0);
			}
			return super.isViewFromObject(arg0, arg1);
		}
	}
}
