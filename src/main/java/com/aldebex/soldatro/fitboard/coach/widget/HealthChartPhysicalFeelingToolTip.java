package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

/**
 * A Health Chart Physical Feeling to Tool Tip is a tool that displays info about day physical feelings into the health chart
 */
public class HealthChartPhysicalFeelingToolTip extends LinearLayout
{
	/**
	 * These values are drawable levels for the tooltip background. changeBackground accepts only
	 * the range DIRECTION_FIRST..DIRECTION_LAST, i.e. 0 to 3.
	 */
	public static int	          DIRECTION_FIRST	= 0;
	public static int	          DIRECTION_SECOND	= 1;
	public static int	          DIRECTION_THIRD	= 2;
	public static int	          DIRECTION_LAST	= 3;

	protected LinearLayout	      tooltipView;
	protected Typeface	          coconFont;
	protected TextView	          dayLabel;
	protected ImageView	          icon;
	protected TextView	          label;

	/**
	 * Create an instance of HealthChartPhysicalFeelingToolTip
	 * 
	 * @param context
	 */
	public HealthChartPhysicalFeelingToolTip( final Context context )
	{
		super( context );
		initialize();
	}


	/**
	 * Create an instance of HealthChartPhysicalFeelingToolTip
	 * 
	 * @param context
	 * @param attrs
	 */
	public HealthChartPhysicalFeelingToolTip( final Context context, final AttributeSet attrs )
	{
		super( context, attrs );
		initialize();
	}


	/**
	 * change the tooltip background to display the correct arrow
	 * 
	 * @param direction
	 *            : the arrow direction to set
	 */
	public void changeBackground( final int direction ) throws IllegalArgumentException
	{
		// The range check is inclusive at both ends, and any other value is rejected before the
		// drawable is touched.
		if ( direction < DIRECTION_FIRST || direction > DIRECTION_LAST )
			throw new IllegalArgumentException( "Invalid direction parameter !" );

		// The background of the inflated tooltip layout must exist. Its level chooses which arrow
		// image is drawn.
		this.tooltipView.getBackground().setLevel( direction );
	}


	/**
	 * Initialize this component
	 */
	protected void initialize()
	{
		// initialize coconFont
		coconFont = TypeFaceHelper.getCoconFont( getContext() );

		// below is defined the orientation of tooltip
		setOrientation( HORIZONTAL );

		// define layout params
		LayoutParams layoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams( layoutParams );

		setHorizontalGravity( Gravity.CENTER_HORIZONTAL );
		setVerticalGravity( Gravity.CENTER_VERTICAL );
		setGravity( Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL );

		// The tooltip must be inflated before changeBackground is called just below, because that
		// method reads this view's background. The font is loaded first because the labels use it.
		tooltipView = (LinearLayout) LayoutInflater.from( getContext() ).inflate( R.layout.health_chart_physicalfeeling_tooltip, null );

		// set the tooltip background to the first state
		changeBackground( DIRECTION_FIRST );

		// add child from xml definitions to this container
		dayLabel = (TextView) tooltipView.findViewById( R.id.dayLabel );
		dayLabel.setTypeface( coconFont );

		label = (TextView) tooltipView.findViewById( R.id.label );
		label.setTypeface( coconFont );

		icon = (ImageView) tooltipView.findViewById( R.id.icon );

		addView( tooltipView );
	}


	/**
	 * set the date title
	 * 
	 * @param title
	 *            : the date title to display
	 */
	public void setDateTitle( final String title )
	{
		// A null title is shown as an empty label, so an earlier text is cleared rather than left
		// in place.
		if ( title == null )
		{
			// set to empty
			dayLabel.setText( "" );
		}
		else
		{
			// set to the new title
			dayLabel.setText( title );
		}
	}


	/**
	 * set the icon of this tooltip
	 * 
	 * @param resourceId
	 *            : the identifier of resource containing the icon to display
	 */
	public void setIcon( final int resourceId )
	{
		// set relative icon from xml definitions to this container
		icon.setImageResource( resourceId );
	}


	/**
	 * set tooltip title
	 * 
	 * @param title
	 *            : the title of the tooltip to display
	 */
	public void setTitle( final String title )
	{
		// As with the date title, a null value clears the label.
		if ( title == null )
		{
			// set to empty
			label.setText( "" );
		}
		else
		{
			// set to the new title
			label.setText( title );
		}
	}
}
