/*
 * Shows one feature page whose layout depends on the feature number: 2 and 3 pick their own
 * layouts and any other value falls back to the default feature layout. Callers set the number,
 * the button label and the click listener through setters before the view is built. onCreateView
 * is the only place these values are read. It inflates the chosen layout, applies the fonts and
 * wires the optional call-to-action button.
 */
package com.aldebex.soldatro.fitboard.coach.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

public class FeatureFragment extends Fragment {
	
	private String callToActionButtonText;
	private View.OnClickListener callToActionActivity;
	
	/**
	 * The -1 set here is replaced straight away by the instance initializer below, which runs
	 * after this field initializer.
	 */
	private int featureNumber = -1;
	
	{
		// Stores a layout resource id, not 2 or 3, so until setFeatureNumber is called with 2 or
		// 3, resolveLayoutId returns the default feature_view layout.
		setFeatureNumber(R.layout.feature_view);
	}
	
	/**
	 * Chooses the layout from the feature number. For example, 3 gives feature3_view, and -1 or a
	 * resource id gives feature_view.
	 */
	private int resolveLayoutId() {
		int layoutId = R.layout.feature_view;
		if (getFeatureNumber() == 2) {
			layoutId = R.layout.feature2_view;
		}
		if (getFeatureNumber() == 3) {
			layoutId = R.layout.feature3_view;
		}
		return layoutId;
	}
	
	public View.OnClickListener getCallToActionActivity() {
		return callToActionActivity;
	}
	
	public String getCallToActionButtonText() {
		return callToActionButtonText;
	}
	
	
	/**
	 * @return the featureNumber
	 */
	public int getFeatureNumber() {
		return featureNumber;
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(resolveLayoutId(), container, false);
        
        // Every layout that resolveLayoutId can return needs a view with id textView, because the
        // result is used without a null check.
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setTypeface(TypeFaceHelper.getHelveticaNeueThin(getActivity()));
        
        Button callToActionButton =  (Button)view.findViewById(R.id.callToActionButton);
        // Only some layouts include the button, so the label, font and listener are applied only
        // when it is found.
        if (callToActionButton != null) {
            callToActionButton.setTypeface(TypeFaceHelper.getHelveticaNeueBold(getActivity()));
	        // A null label or listener leaves whatever the inflated layout declares.
	        if (getCallToActionButtonText() != null) {
	        	callToActionButton.setText(getCallToActionButtonText());
	        }
	        if (getCallToActionActivity() != null) {
	        	callToActionButton.setOnClickListener(getCallToActionActivity());
	        }
            
        }
        return view;
    }
	
	public void setCallToActionActivity(View.OnClickListener callToActionActivity) {
		this.callToActionActivity = callToActionActivity;
	}
	public void setCallToActionButtonText(String callToActionButtonText) {
		this.callToActionButtonText = callToActionButtonText;
	}


	/**
	 * @param featureNumber the featureNumber to set
	 */
	public void setFeatureNumber(int featureNumber) {
		this.featureNumber = featureNumber;
	}
}
