/*
 * Builds a horizontal brand strip from the brand_panel layout and sets the product and brand name
 * labels in the Cocon font. Both constructors run the same setup.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

public class BrandLayout extends LinearLayout {

	public BrandLayout(Context context) {
		super(context);
		initViews(context);
	}
	
	public BrandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setOrientation(HORIZONTAL);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this adds the panel's views as children, so the findViewById calls below
		// can find the name labels.
		inflater.inflate(R.layout.brand_panel, this, true);
		
		Typeface font = TypeFaceHelper.getCoconFont(context);
		((TextView)findViewById(R.id.productName)).setTypeface(font);
		((TextView)findViewById(R.id.brandName)).setTypeface(font);
	}
	
}
