package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.CalendarContentsProvider;
import com.aldebex.soldatro.core.business.utils.HealthProblemHelper;
import com.aldebex.soldatro.core.utils.monitoring.DifficultyLevelRendering;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.DayStringAdapter;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.HealthProblemFormDialogListener;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.HealthProblemUpdateFormDialogListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.BorgScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.SportPracticeMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightLevel;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static factory methods for the app's dialogs. Every builder checks the context first and throws
 * IllegalArgumentException when it is null, before any view is inflated. Each returns the dialog
 * without showing it, so the caller decides when to call show().
 */
public class DialogBuilder
{
	/**
	 * Build a Customized Calendar Dialog
	 * 
	 * @param context
	 *            : the context useful to create the dialog
	 * @param clickOnDatePickerItemStatus
	 *            : indicates if the dialog can be cancelled, also by touching outside of it
	 * @param cancellingDialogListener
	 *            : the listener used to cancel the dialog
	 * @param contentsProvider
	 *            : the contents provider of the calendar
	 * @see CalendarDialog
	 */
	public static CalendarDialog buildCalendarDialog( final Context context, final boolean clickOnDatePickerItemStatus, final DialogInterface.OnCancelListener cancellingDialogListener, final CalendarContentsProvider contentsProvider ) throws IllegalArgumentException
	{
		// Reject a null context before the dialog is built.
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		final CalendarDialog calendarDialog = new CalendarDialog( context, contentsProvider );
		// One flag controls both back-key cancelling and cancelling by a touch outside, so the two
		// always agree.
		calendarDialog.setCancelable( clickOnDatePickerItemStatus );
		calendarDialog.setCanceledOnTouchOutside( clickOnDatePickerItemStatus );
		// The listener is only set when one is given, so a null argument leaves the dialog's own
		// cancel listener untouched.
		if ( cancellingDialogListener != null )
			// define the cancelling dialog listener
			calendarDialog.setOnCancelListener( cancellingDialogListener );
		return calendarDialog;
	}


	/**
	 * Build a customized Dialog
	 * 
	 * This dialog has 3 buttons : Ok, Cancel and Neutral
	 * 
	 * The Dialog could be encapsulated in a DialogWrapper object to apply specific process on buttons
	 * 
	 * @param context
	 *            : the context where this helper is act
	 * @param informationText
	 *            : the information text to display
	 */
	public static CustomizedDialogWrapper buildCustomizedDialog( final Context context, final String informationText ) throws IllegalArgumentException
	{
		// Inflates the shared title, message and button views and hands them to
		// CustomizedDialogWrapper. The other builders below start from this method and then set
		// the icon, title, view and buttons.
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		View titleView = View.inflate( context, R.layout.custom_alert_dialog_title, null );
		// The info icon is made visible only for non-null, non-empty text. Otherwise it keeps
		// whatever visibility the title layout gives it.
		if ( informationText != null && !informationText.equals( "" ) )
		{
			View informationView = titleView.findViewById( R.id.info );
			informationView.setVisibility( View.VISIBLE );
			informationView.setOnClickListener( new View.OnClickListener() {
				public void onClick( View v )
				{
					Toast.makeText( context, informationText, Toast.LENGTH_LONG ).show();
				}
			} );
		}
		TextView titleViewTextView = (TextView) titleView.findViewById( R.id.alertTitle );

		final Typeface coconFont = TypeFaceHelper.getCoconFont( context );

		// The font is applied to the title, message and all three buttons before they are wrapped,
		// so every customized dialog looks the same.
		View messageView = View.inflate( context, R.layout.custom_alert_dialog_message, null );
		TextView messageViewTextview = (TextView) messageView.findViewById( R.id.message );
		messageViewTextview.setTypeface( coconFont );

		View buttonsView = View.inflate( context, R.layout.custom_alert_dialog_buttons, null );

		Map<Integer, Button> buttons = new HashMap<Integer, Button>( 3 );
		final Button button1 = (Button) buttonsView.findViewById( R.id.customDialogButton1 );
		button1.setTypeface( coconFont );
		buttons.put( DialogInterface.BUTTON1, button1 );
		final Button button2 = (Button) buttonsView.findViewById( R.id.customDialogButton2 );
		button2.setTypeface( coconFont );
		buttons.put( DialogInterface.BUTTON2, button2 );
		final Button button3 = (Button) buttonsView.findViewById( R.id.customDialogButton3 );
		button3.setTypeface( coconFont );
		buttons.put( DialogInterface.BUTTON3, button3 );
		titleViewTextView.setTypeface( coconFont );

		return new CustomizedDialogWrapper( context, titleView, messageView, buttonsView );
	}


	/**
	 * Build a Customized error Dialog
	 * 
	 * @param TITLE
	 * @param ERROR_MESSAGE
	 * @param context
	 *            : the context where this helper is act
	 * @return a customized error alert dialog
	 */
	public static AlertDialog buildCustomizedErrorDialog( final String TITLE, final String ERROR_MESSAGE, final Context context ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		// The back key and a touch outside both cancel this dialog. The same settings apply to the
		// information dialog below.
		AlertDialog.Builder builder = new CustomAlertDialogBuilder( context );
		builder.setMessage( ERROR_MESSAGE );
		builder.setTitle( TITLE );
		builder.setIcon( R.drawable.ic_dialog_alert );
		builder.setCancelable( true );

		final AlertDialog errorAlert = builder.create();
		errorAlert.setCanceledOnTouchOutside( true );
		return errorAlert;
	}


	/**
	 * Build a Customized informtation Dialog
	 * 
	 * @param TITLE
	 * @param INFORMATION_MESSAGE
	 * @param context
	 *            : the context where this helper is act
	 * @return a customized information alert dialog
	 */
	public static AlertDialog buildCustomizedInfoDialog( final String TITLE, final String INFORMATION_MESSAGE, final Context context ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		AlertDialog.Builder builder = new CustomAlertDialogBuilder( context );
		builder.setMessage( INFORMATION_MESSAGE );
		builder.setTitle( TITLE );
		builder.setIcon( R.drawable.ic_dialog_info );
		builder.setCancelable( true );

		final AlertDialog infoAlert = builder.create();
		infoAlert.setCanceledOnTouchOutside( true );
		return infoAlert;
	}


	/**
	 * Build a customized progress bar
	 * 
	 * @param context
	 *            : the context is used to build this progress bar
	 * @param progressBarMessage
	 *            : the progress bar main message
	 * @param TITLE
	 *            : the progress bar title
	 */
	public static ProgressDialog buildFitPlacePublishProgressBar( final Context context, final String progressBarMessage, final String TITLE ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		ProgressDialog theProgressDialog = new ProgressDialog( context );
		theProgressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		theProgressDialog.setTitle( TITLE );
		theProgressDialog.setMessage( progressBarMessage );
		// The back key cannot cancel this progress dialog, so whoever shows it must dismiss it
		// when the work ends.
		theProgressDialog.setCancelable( false );
		return theProgressDialog;
	}


	/**
	 * Create a HealthProblem Edit Form
	 * 
	 * From this form we can edit the anonymous health problem (measured by Health Status measure session)
	 * 
	 * @param healthProblem
	 *            : the health problem used into this form by default (if this parameter is null, it means that we create a new health problem)
	 * @param context
	 * @param title
	 * @param selectedDay
	 *            : the day relative to this health problem
	 * @param healthProblemEditProcess
	 *            : the process to interact with other components
	 * @param isTextEditable
	 *            : indicate if the day picker is enabled or not
	 * @param isResolved
	 *            indicate if the health problem is resolved or not
	 */
	public static Dialog buildHealthProblemDialog( final HealthProblemDTO healthProblem, final Activity context, final String title, final Date selectedDay, final HealthProblemEditProcess healthProblemEditProcess, final boolean isTextEditable, final boolean isResolved ) throws IllegalArgumentException
	{
		// A null healthProblem puts the form in create mode. A non-null one puts it in update
		// mode: the description and the "since" day are filled in and a resolve button is added.
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		final LayoutInflater layoutInflater = LayoutInflater.from( context );

		// get dialog content view
		final View dialogContentView = layoutInflater.inflate( R.layout.add_healthproblem_form, null );

		// initialize dialog
		final CustomizedDialogWrapper healthProblemFormDialog = buildCustomizedDialog( context, null );
		healthProblemFormDialog.setCanceledOnTouchOutside( true );
		healthProblemFormDialog.setCancelable( true );
		healthProblemFormDialog.setIcon( R.drawable.ic_dialog_info );
		// Without a title, the default "add" title is used, even in update mode.
		if ( title != null )
			healthProblemFormDialog.setTitle( title );
		else
			healthProblemFormDialog.setTitle( R.string.healthProblemAddFormDialogTitle );
		healthProblemFormDialog.setView( dialogContentView );

		final Typeface coconFont = TypeFaceHelper.getCoconFont( context );
		final Resources resourcesContainer = context.getResources();

		// initialize health problem describe entry
		final TextView describeLabel = (TextView) dialogContentView.findViewById( R.id.describeLabel );
		describeLabel.setTypeface( coconFont );

		final EditText describeEntry = (EditText) dialogContentView.findViewById( R.id.describeEntry );
		describeEntry.setTypeface( coconFont );

		// initialize day picker
		final TextView dayLabel = (TextView) dialogContentView.findViewById( R.id.dayLabel );
		dayLabel.setTypeface( coconFont );
		// The "since" label text is replaced only in create mode. In update mode the label keeps
		// its layout text.
		if ( healthProblem == null )
		{
			dayLabel.setText( R.string.healthProblemFormSinceLabel );
		}
		final Spinner dayPicker = (Spinner) dialogContentView.findViewById( R.id.dayPicker );
		// Each row of sinceDayStrings is a pair: [0] is the text shown in the spinner and [1] is
		// the day count as a string. The count is compared with the problem's stored quantity.
		final String[][] sinceDayStrings = HealthProblemHelper.getSinceDayLimit( context );
		final String dayStrings[] = new String[ sinceDayStrings.length ];
		String healthProblemSinceValue = null;
		// if we edit an existent health problem
		if ( healthProblem != null && healthProblem.getQuantityOfPreviousDaysAboutSince() != null )
			healthProblemSinceValue = healthProblem.getQuantityOfPreviousDaysAboutSince().toString();
		// This stays 0 (the first row) when no row matches or when there is no stored quantity. If
		// several rows match, the last one wins. Example: a stored quantity of 7 with rows
		// [["a","1"],["b","7"]] selects index 1.
		int defaultSelectedItemId = 0;
		for ( int i = 0; i < sinceDayStrings.length; i++ )
		{
			dayStrings[ i ] = sinceDayStrings[ i ][ 0 ];
			// if we edit an existent health problem
			if ( healthProblemSinceValue != null )
			{
				// The match is a string comparison, so the stored number's toString() must match
				// the second column exactly.
				if ( healthProblemSinceValue.equals( sinceDayStrings[ i ][ 1 ] ) )
					defaultSelectedItemId = i;
			}
		}

		DayStringAdapter dayStringAdapter = new DayStringAdapter( context, android.R.layout.simple_spinner_item, dayStrings );
		dayStringAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		dayPicker.setAdapter( dayStringAdapter );
		// isTextEditable only enables or disables the spinner. The description field stays
		// editable either way.
		dayPicker.setEnabled( isTextEditable );

		// if we create a new health problem
		if ( healthProblem == null )
		{
			// The same listener handles the create button and the keyboard action on the
			// description field, so both ways of confirming run the same creation path.
			HealthProblemFormDialogListener healthProblemFormDialogListener = new HealthProblemFormDialogListener( healthProblemFormDialog, describeEntry, dayPicker, sinceDayStrings, selectedDay, healthProblemEditProcess, context );

			// add health problem creation button
			healthProblemFormDialog.setButton( resourcesContainer.getString( R.string.healthProblemFormCreatingButtonText ), healthProblemFormDialogListener );

			// add action listener to confirm by pressing ENTER key
			describeEntry.setOnEditorActionListener( healthProblemFormDialogListener );

			// add button to cancel the creation
			healthProblemFormDialog.setButton2( resourcesContainer.getString( R.string.healthProblemFormCancelCreatingButtonText ), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// cancel this dialog
					dialog.cancel();
				}
			} );
		}
		// else if we update a health problem
		else
		{
			// initialize form
			HealthProblemUpdateFormDialogListener healthProblemUpdateFormDialogListener = new HealthProblemUpdateFormDialogListener( healthProblemFormDialog, describeEntry, dayPicker, sinceDayStrings, selectedDay, healthProblemEditProcess, context, healthProblem );
			// The preselected index is applied only here in update mode. In create mode the
			// spinner shows its first row.
			describeEntry.setText( healthProblem.getDescribe() );
			dayPicker.setSelection( defaultSelectedItemId );

			// add update button
			healthProblemFormDialog.setButton( resourcesContainer.getString( R.string.healthProblemFormUpgradingButtonText ), healthProblemUpdateFormDialogListener );

			// add action listener to confirm by pressing ENTER key
			describeEntry.setOnEditorActionListener( healthProblemUpdateFormDialogListener );

			// The dialog is cancelled before resolveHealthProblem runs. healthProblemEditProcess
			// is dereferenced without a check at click time, so update mode needs it to be
			// non-null. isResolved is passed through as given.
			healthProblemFormDialog.setButton3( resourcesContainer.getString( R.string.practicerHealthStatus_problemView_item_dialog_resolvedButton ), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// cancel this dialog
					dialog.cancel();
					// notify health problem resolving
					healthProblemEditProcess.resolveHealthProblem( healthProblem, isResolved );
				}
			} );

			// add cancel button
			healthProblemFormDialog.setButton2( resourcesContainer.getString( R.string.practicerHealthStatus_problemView_item_dialog_cancelUpdateButton ), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// cancel this dialog
					dialog.cancel();
				}
			} );

		}
		return healthProblemFormDialog;
	}


	/**
	 * Build a calendar alert dialog
	 * 
	 * @param TITLE
	 * @param currentCalendar
	 * @param context
	 *            : the context useful to create the dialog
	 * @param iconResourceId
	 * @param dateChangedListener
	 * @param cancelDialogAfterSelectingADate
	 *            : a flag to indicate if we can cancel the dialog as soon as value is selected
	 * @param minYearValue
	 * @param maxYearValue
	 * @param informationText
	 *            : the information message shown when the information icon is clicked
	 */
	public static Dialog buildSelectDateDialog( final String TITLE, final Calendar currentCalendar, final Context context, final int iconResourceId, final CustomDatePicker.OnDateChangedListener dateChangedListener, final boolean cancelDialogAfterSelectingADate, final int minYearValue, final int maxYearValue, final String informationText ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		// we put this attribute final because it is used into anonymous class below
		final CustomDatePicker customDatePicker = new CustomDatePicker( context );

		// An information icon appears only when informationText is non-empty (see
		// buildCustomizedDialog).
		final CustomizedDialogWrapper customizedDialog = buildCustomizedDialog( context, informationText );
		customizedDialog.setIcon( iconResourceId );

		// The picker works on a new calendar, so the caller's Calendar is never changed by the
		// picker. Only the instant is copied into a default-zone GregorianCalendar, and a null
		// currentCalendar means the current time.
		GregorianCalendar currentCalendarCopy = new GregorianCalendar();
		if ( currentCalendar != null )
			currentCalendarCopy.setTimeInMillis( currentCalendar.getTimeInMillis() );

		// The year range is set before the current date is applied to the picker.
		customDatePicker.setYearRange( minYearValue, maxYearValue );
		customDatePicker.setCurrent( currentCalendarCopy );

		if ( TITLE != null )
			customizedDialog.setTitle( TITLE );
		customizedDialog.setView( customDatePicker );

		customizedDialog.setButton2( context.getText( R.string.button_cancel ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		// Without a listener there is no confirm button, and the dialog can only be cancelled.
		if ( dateChangedListener != null )
		{
			customizedDialog.setButton( context.getText( R.string.button_define_value ), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// call the on change listener
					dateChangedListener.onDateSetted( customDatePicker, customDatePicker.getCurrent() );
					// When the flag is false, the dialog stays open after confirming, so the
					// listener can be called several times with different dates.
					if ( cancelDialogAfterSelectingADate )
						dialog.cancel();
				}
			} );
		}
		customizedDialog.setCanceledOnTouchOutside( true );

		return customizedDialog;
	}


	/**
	 * Builds a Select Feeling Level Dialog
	 * 
	 * @param TITLE
	 * @param currentLevel
	 * @param context
	 *            : the context useful to create the dialog
	 * @param selectFeelingLevelDialogListener
	 * @param feelingLevelsScale
	 *            : the optional borg scale containing all levels values
	 * @see BorgScale
	 */
	public static AlertDialog buildSelectFeelingLevelDialog( final String TITLE, final FeelingLevel currentLevel, final Activity context, final DialogInterface.OnClickListener selectFeelingLevelDialogListener, final BorgScale feelingLevelsScale ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		Resources rsc = context.getResources();

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder( context );
		if ( TITLE != null )
			builder.setTitle( TITLE );
		builder.setIcon( R.drawable.ic_dialog_info );
		// Without a given scale, a new 15-level Borg scale is used.
		BorgScale scale = ( feelingLevelsScale != null ) ? ( feelingLevelsScale ) : ( new BorgScale( BorgScale.SCALE_15_LEVELS_COUNT ) );

		if ( currentLevel == null )
		{
			scale.getDefaultLevel();
		}
		// The labels are built in the order of getLevels(), so the index the click listener
		// receives is a position in that array.
		FeelingLevel slovedFeelingLevels[] = scale.getLevels();

		CharSequence levelChoices[] = new CharSequence[ slovedFeelingLevels.length ];
		int i = 0;
		for ( FeelingLevel feelingLevel : slovedFeelingLevels )
		{
			// Each level must map to a valid string resource, or getString throws.
			levelChoices[ i ] = rsc.getString( DifficultyLevelRendering.getResourceLabelId( feelingLevel ) );
			i++;
		}
		builder.setItems( levelChoices, selectFeelingLevelDialogListener );
		builder.setCancelable( true );

		builder.setNegativeButton( String.format( rsc.getString( R.string.dialogCancelButtonText ) ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		// The back key and a touch outside both cancel this dialog. The same holds for the other
		// list dialogs.
		final AlertDialog levelAlert = builder.create();
		levelAlert.setCanceledOnTouchOutside( true );
		return levelAlert;
	}


	/**
	 * Builds a Select Gender Dialog
	 * 
	 * @param TITLE
	 * @param currentGender
	 * @param context
	 *            : the context useful to create the dialog
	 * @param selectGenderDialogListener
	 * @param genericStrings
	 *            : the different generic string to represent
	 */
	public static AlertDialog buildSelectGenderDialog( final String TITLE, final GenderLevelDTO currentGender, final Activity context, final DialogInterface.OnClickListener selectGenderDialogListener, final List<GenderLevelDTO> genericStrings ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		// Unlike the other list dialogs, there is no default list here, so a null list is
		// rejected.
		if ( genericStrings == null )
			throw new IllegalArgumentException( "supported Generic Strings must not be null !" );

		Resources rsc = context.getResources();

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder( context );
		if ( TITLE != null )
			builder.setTitle( TITLE );
		builder.setIcon( R.drawable.ic_dialog_gender );

		// The list order fixes the item order, and the index the listener receives is a position
		// in this list. An empty list gives a dialog with only the cancel button.
		CharSequence levelChoices[] = new CharSequence[ genericStrings.size() ];
		int i = 0;
		for ( GenderLevelDTO gender : genericStrings )
		{
			levelChoices[ i ] = rsc.getString( gender.getResourceLabelId() );
			i++;
		}

		builder.setItems( levelChoices, selectGenderDialogListener );
		builder.setCancelable( true );

		builder.setNegativeButton( String.format( rsc.getString( R.string.dialogCancelButtonText ) ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		final AlertDialog genderAlert = builder.create();
		genderAlert.setCanceledOnTouchOutside( true );
		return genderAlert;
	}


	/**
	 * Build a number selection Alert Dialog
	 * 
	 * @param TITLE
	 * @param unitLabel
	 *            : the unit label corresponding to the number
	 * @param currentNumber
	 * @param minNumber
	 * @param maxNumber
	 * @param context
	 *            : the context useful to create the dialog
	 * @param iconResourceId
	 * @param numberSetListener
	 * @param cancelDialogAfterSelectingANumber
	 *            : a flag indicating if we can quit the dialog by selecting a number or not
	 */
	public static Dialog buildSelectNumberDialog( final String TITLE, final String unitLabel, final int currentNumber, final int minNumber, final int maxNumber, final Context context, final int iconResourceId, final OnNumberSetListener numberSetListener, final boolean cancelDialogAfterSelectingANumber ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		LayoutInflater inflater = LayoutInflater.from( context );
		LinearLayout dialogContent = (LinearLayout) inflater.inflate( R.layout.number_picker_dialog, null );

		Typeface coconFont = TypeFaceHelper.getCoconFont( context );

		CustomizedDialogWrapper customizedDialog = buildCustomizedDialog( context, null );
		customizedDialog.setIcon( iconResourceId );

		final NumberPicker numberPicker = (NumberPicker) dialogContent.findViewById( R.id.numberpicker );
		// The range is set before the current value on the picker.
		numberPicker.setRange( minNumber, maxNumber );
		numberPicker.setCurrent( currentNumber );

		// The unit label is made visible only when a unit is given. Otherwise it keeps the
		// layout's visibility.
		if ( unitLabel != null )
		{
			TextView unitLabelView = (TextView) dialogContent.findViewById( R.id.numberPickerUnitLabel );
			unitLabelView.setText( unitLabel );
			unitLabelView.setTypeface( coconFont );
			unitLabelView.setVisibility( TextView.VISIBLE );
		}

		if ( TITLE != null )
			customizedDialog.setTitle( TITLE );
		customizedDialog.setView( dialogContent );

		customizedDialog.setButton2( context.getText( R.string.button_cancel ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		// With no listener, only the cancel button is added, and the picker value is never
		// delivered.
		if ( numberSetListener != null )
		{
			customizedDialog.setButton( context.getText( R.string.button_define_value ), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// call the on change listener
					numberSetListener.onNumberSet( numberPicker, numberPicker.getCurrent() );
					// When the flag is false, the dialog stays open after confirming, so the same
					// picker can report several values.
					if ( cancelDialogAfterSelectingANumber )
						dialog.cancel();
				}
			} );
		}
		customizedDialog.setCanceledOnTouchOutside( true );

		return customizedDialog;
	}


	/**
	 * Builds a Select physical feeling level dialog
	 * 
	 * @param TITLE
	 * @param currentPhysicalFeeling
	 *            : the current physical feeling (useful to display the current value, not yet implemented)
	 * @param context
	 * @param selectFeelingLevelDialogListener
	 * @param physicalFeelingLevels
	 *            : a list of physical feeling levels
	 */
	public static AlertDialog buildSelectPhysicalFeelingLevelDialog( final String TITLE, final PhysicalFeelingDTO currentPhysicalFeeling, final Activity context, final DialogInterface.OnClickListener selectFeelingLevelDialogListener, final List<PhysicalFeelingDTO> physicalFeelingLevels ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );
		
		Resources rsc = context.getResources();

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder( context );
		if ( TITLE != null )
			builder.setTitle( TITLE );
		builder.setIcon( R.drawable.ic_dialog_info );

		// A null list falls back to the shared physical feeling scale. The click index is a
		// position in whichever list is used.
		List<PhysicalFeelingDTO> slovedFeelingLevels = ( physicalFeelingLevels != null ) ? ( physicalFeelingLevels ) : ( PhysicalFeelingMeasureReferential.getPhysicalFeelingsScale() );

		CharSequence levelChoices[] = new CharSequence[ slovedFeelingLevels.size() ];
		int i = 0;
		for ( PhysicalFeelingDTO feelingLevel : slovedFeelingLevels )
		{
			levelChoices[ i ] = rsc.getString( feelingLevel.getResourceLabelId() );
			i++;
		}
		builder.setItems( levelChoices, selectFeelingLevelDialogListener );
		builder.setCancelable( true );

		builder.setNegativeButton( String.format( rsc.getString( R.string.dialogCancelButtonText ) ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		final AlertDialog levelAlert = builder.create();
		levelAlert.setCanceledOnTouchOutside( true );
		return levelAlert;
	}


	/**
	 * Builds a Select Sport Practice Level Dialog
	 * 
	 * @param TITLE
	 * @param currentSportPracticeLevel
	 * @param context
	 * @param selectSportPracticeLevelDialogListener
	 * @param sportPracticeLevels
	 */
	public static AlertDialog buildSelectSportPracticeLevelDialog( final String TITLE, final SportPracticeLevelDTO currentSportPracticeLevel, final Activity context, final DialogInterface.OnClickListener selectSportPracticeLevelDialogListener, final List<SportPracticeLevelDTO> sportPracticeLevels ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );
		
		Resources rsc = context.getResources();

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder( context );
		if ( TITLE != null )
			builder.setTitle( TITLE );
		builder.setIcon( R.drawable.ic_dialog_info );

		// A null list falls back to the shared sport practice scale. The click index is a position
		// in whichever list is used.
		List<SportPracticeLevelDTO> slovedFeelingLevels = ( sportPracticeLevels != null ) ? ( sportPracticeLevels ) : ( SportPracticeMeasureReferential.getSportPracticeLevelsScale() );

		CharSequence levelChoices[] = new CharSequence[ slovedFeelingLevels.size() ];
		int i = 0;
		for ( SportPracticeLevelDTO feelingLevel : slovedFeelingLevels )
		{
			levelChoices[ i ] = rsc.getString( feelingLevel.getResourceLabelId() );
			i++;
		}
		builder.setItems( levelChoices, selectSportPracticeLevelDialogListener );
		builder.setCancelable( true );

		builder.setNegativeButton( String.format( rsc.getString( R.string.dialogCancelButtonText ) ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		final AlertDialog levelAlert = builder.create();
		levelAlert.setCanceledOnTouchOutside( true );
		return levelAlert;
	}


	/**
	 * Build a customized time dialog
	 * 
	 * The Dialog could be encapsulated in a DialogWrapper object to apply specific process on buttons
	 * 
	 * @param TITLE
	 * @param currentCalendar
	 * @param context
	 *            : the context where this helper is act
	 * @param iconResourceId
	 * @param dateChangedListener
	 * @param cancelDialogAfterSelectingADate
	 *            : a flag indicating if we can quit the dialog by selecting a time or not
	 */
	public static Dialog buildSelectTimeDialog( final String TITLE, final Calendar currentCalendar, final Context context, final int iconResourceId, final CustomTimePicker.OnTimeChangedListener dateChangedListener, final boolean cancelDialogAfterSelectingADate ) throws IllegalArgumentException
	{
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		// put final because used into anonymous class below
		final CustomTimePicker customTimePicker = new CustomTimePicker( context );

		final CustomizedDialogWrapper customizedDialog = buildCustomizedDialog( context, null );
		customizedDialog.setIcon( iconResourceId );

		// As in the date dialog, a copy is used, so the caller's calendar is not modified. A null
		// value starts the picker at the current time.
		GregorianCalendar currentCalendarCopy = new GregorianCalendar();
		if ( currentCalendar != null )
			currentCalendarCopy.setTimeInMillis( currentCalendar.getTimeInMillis() );

		customTimePicker.setCurrent( currentCalendarCopy );

		if ( TITLE != null )
			customizedDialog.setTitle( TITLE );
		customizedDialog.setView( customTimePicker );

		customizedDialog.setButton2( context.getText( R.string.button_cancel ), new DialogInterface.OnClickListener() {
			public void onClick( DialogInterface dialog, int whichButton )
			{
				// cancel this dialog
				dialog.cancel();
			}
		} );
		if ( dateChangedListener != null )
		{
			customizedDialog.setButton( context.getText( R.string.button_define_value ), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int whichButton )
				{
					// call the on change listener
					dateChangedListener.onTimeSetted( customTimePicker, customTimePicker.getCurrent() );
					// Keeping the dialog open when the flag is false allows several times to be
					// set in a row.
					if ( cancelDialogAfterSelectingADate )
						dialog.cancel();
				}
			} );
		}
		customizedDialog.setCanceledOnTouchOutside( true );

		return customizedDialog;
	}


	/**
	 * Build the alert dialog that help to know what the scales about weight represents
	 * 
	 * @param weightSemantics
	 * @param context
	 * @param TITLE
	 */
	public static AlertDialog buildWeightLevelsScaleDialog( final List<WeightLevel> weightSemantics, final Activity context, final String TITLE ) throws IllegalArgumentException
	{
		// Only the context is checked. weightSemantics is iterated directly, so it must not be
		// null. An empty list gives a dialog with a title and no legend items.
		if ( context == null )
			throw new IllegalArgumentException( "Context parameter must not be null !" );

		LayoutInflater inflater = LayoutInflater.from( context );

		AlertDialog.Builder builder = new CustomAlertDialogBuilder( context );
		builder.setCancelable( true );
		builder.setIcon( R.drawable.ic_dialog_info );
		if ( TITLE != null )
			builder.setTitle( TITLE );
		else
			builder.setTitle( R.string.weigth_graph_legend_dialog_title );

		Typeface coconFont = TypeFaceHelper.getCoconFont( context );

		// The legend is one horizontal row centred in the dialog, with one inflated item per
		// weight level in list order.
		LinearLayout contentView = new LinearLayout( context );
		LinearLayout.LayoutParams contentViewLayoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		contentViewLayoutParams.gravity = Gravity.CENTER;
		contentView.setLayoutParams( contentViewLayoutParams );
		contentView.setGravity( Gravity.CENTER_VERTICAL );
		contentView.setOrientation( LinearLayout.HORIZONTAL );

		for ( WeightLevel weightLevel : weightSemantics )
		{
			// getColorValue is used as a background resource id, while the label text and its
			// colour come from separate resource ids.
			View view = inflater.inflate( R.layout.weight_measure_item, null );
			( (LinearLayout) view.findViewById( R.id.weightMeasureLayout ) ).setBackgroundResource( weightLevel.getColorValue() );
			TextView weightLabel = (TextView) view.findViewById( R.id.itemLabel );
			weightLabel.setTypeface( coconFont );
			weightLabel.setText( weightLevel.getResourceLabelId() );
			weightLabel.setTextColor( context.getResources().getColor( weightLevel.getResourceLabelColorId() ) );

			contentView.addView( view );
		}
		builder.setView( contentView );
		final AlertDialog levelAlert = builder.create();
		levelAlert.setCanceledOnTouchOutside( true );
		return levelAlert;
	}
}
