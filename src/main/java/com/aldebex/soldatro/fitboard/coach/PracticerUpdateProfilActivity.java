/*
 * Edits one practicer's profile and shows that practicer's weight history month by month, on two
 * panels that scroll inside one container. onCreate loads the practicer and the coach, then
 * setupViews wires every widget; it needs resources, typeface, dateFormat and practicer already
 * set. Each edit goes through an editor listener, a picker callback or a selection callback. These
 * write through a persistence or profile service, update the in-memory practicer, refresh the
 * button label, raise the shared updated flag and rebuild the returned intent with
 * setResultIntent. The month arrows, updateMonthDisplay and redrawWeightChart share
 * displayedMonth, and the tab host calls notifyTabChange and notifyPreviousTabContentsUpdated
 * around tab switches.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.chart.PracticerWeightChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CustomDatePicker;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.HorizontalStatusButton;
import com.aldebex.soldatro.fitboard.coach.widget.IconButton;
import com.aldebex.soldatro.fitboard.coach.widget.NumberPicker;
import com.aldebex.soldatro.fitboard.coach.widget.OnNumberSetListener;
import com.aldebex.soldatro.fitboard.coach.widget.SimpleIconButton;
import com.aldebex.soldatro.fitboard.coach.widget.WorkspaceView;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.PracticerGenderHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.PracticerGenderListener;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.SportPracticeLevelHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.SportPracticeLevelListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.DefaultMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.SportPracticeMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.WeightMeasureReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.MaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.PracticerGenderReferential;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.SettingsFactory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.ValidationException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Implements the tab observer and the gender and sport level listener interfaces, so the tab host
 * and the selection handlers built in setupViews can call back into this activity.
 */
public class PracticerUpdateProfilActivity extends Activity implements TabChangedObserver,
                                                                       PracticerGenderListener,
                                                                       SportPracticeLevelListener
{
    // all references     
    private WorkspaceView profileContainer; //edit view + informations charts view
    private View editView;
    private Button weightGraphLegendButton;
    private PracticerWeightChart weightChart;
    /**
     * Found in the parent activity's layout, not this one; it is shown only while the chart panel
     * is on screen.
     */
    private Button tabRightButton;
    private SimpleIconButton weightGraphButton;

    /**
     * Reloaded from persistence in onCreate and replaced again in
     * notifyPreviousTabContentsUpdated; every edit mutates it, and it is the object put into the
     * result intent.
     */
    private UserAccountDTO practicer;
    
    /**
     * Supplies the weight measure unit setting used when a new weight is persisted.
     */
    private UserAccountDTO coach;

    private LastNameFormEditorListener lastNameListener;
    private SurnameFormEditorListener surnameListener;

    private Resources resources;
    /**
     * Once raised, no code here sets this back to false: every call passes true, a true
     * notification, or the old value OR a success.
     */
    private boolean updated = false;
    /**
     * Set from the intent extras and consumed on the first window focus gain, then cleared.
     */
    private String pendingAction;
    /**
     * Updates the birthday in memory and in persistence, keyed by the login mail address, then
     * refreshes the label and its gendered title, raises the flag and rebuilds the result intent.
     */
    private CustomDatePicker.OnDateChangedListener birthdayListener = new CustomDatePicker.OnDateChangedListener(){

        @Override
        public void onDateSetted(final CustomDatePicker customDatePicker, final GregorianCalendar pickedDate)
        {
            practicer.setBirthday(pickedDate.getTime());
            userAccountPersistence.updatePracticerBirthday(pickedDate.getTime(), practicer.getLoginIdentifierMailAddress());
            showBirthday(pickedDate.getTime(), practicer.getSex());
            setUpdated(true);
            setResultIntent(RESULT_OK);
        }
    };

    /**
     * Same pattern as the birthday listener, for the height in whole units.
     */
    private OnNumberSetListener heightListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(final NumberPicker numberPicker, final int number)
        {
            // Must come before showHeight, because showHeight reads the number from practicer
            // rather than from its argument.
            practicer.setCurrentHeight(number);
            userAccountPersistence.updatePracticerCurrentHeight(number, practicer.getLoginIdentifierMailAddress());
            showHeight(number);
            setUpdated(true);
            setResultIntent(RESULT_OK);
        }

    };

    /**
     * The history entry is added in memory before persisting. The current weight and its label
     * change only when persistence reports success, but the flag and result intent are updated in
     * either case.
     */
    private OnNumberSetListener weightListener = new OnNumberSetListener() {

        @Override
        public void onNumberSet(final NumberPicker numberPicker, final int number)
        {
            // update weight history
            practicer.addWeightHistory(new Date(), (double)number);
            // The unit comes from the coach's settings, not the practicer's, and is cast without a
            // check.
            MeasureUnitDTO measureUnitDTO = (MeasureUnitDTO) coach.getUserSetting(SettingsFactory.WEIGHT_MEASURE_UNIT);
            // This local shadows the field of the same name; the field itself is raised by
            // setUpdated below.
            boolean updated = userAccountPersistence.updatePracticerCurrentWeight(number, practicer.getLoginIdentifierMailAddress(), new Date(), measureUnitDTO);

            if (updated)
            {
                // Set before showWeight, which reads the displayed number from practicer.
                practicer.setCurrentWeight((double)number);
                showWeight(number);
            }   
            setUpdated(true);
            setResultIntent(RESULT_OK);
        }

    };

    // MONTH NAVIGATION
    private TextView monthLabel;
    private TextView yearLabel;
    private ImageButton previousMonthButton;
    private ImageButton nextMonthButton;

    // CALENDAR GLOBALS
    private GregorianCalendar displayedMonth = new GregorianCalendar();

    // BUTTONS IN PANEL
    EditText nameEditText;
    EditText surnameEditText;
    IconButton birthdayButton;
    HorizontalStatusButton genderButton;
    HorizontalStatusButton sportStatusButton;
    IconButton heightButton;
    IconButton weightButton;

    /**
     * Built in onCreate from a pattern string resource; showBirthday formats with it.
     */
    SimpleDateFormat dateFormat;

    // DATABASE SERVICES
    private UserAccountPersistenceService userAccountPersistence;
    private PracticerProfilService practicerProfilService;
    private TrainingSessionsService trainingSessionsService;

    private Typeface typeface;


    /**
     * Inflates the layout and wires every widget and listener. It runs from onCreate and again
     * when another tab updated the practicer, so each call replaces the content view, the chart
     * and all listener objects. It reads practicer, typeface, resources and dateFormat, which must
     * already be set.
     */
    private void setupViews()
    {
        setContentView(R.layout.practicer_profil_update_view);
        profileContainer = (WorkspaceView) findViewById(R.id.practicerProfilContainer);
        editView = findViewById(R.id.practicerProfilEdit);
        weightGraphLegendButton = (Button) findViewById(R.id.weigthGraphLegendButton);
        
        // Hides the parent's tab button while the edit panel is shown and shows it on the chart
        // panel.
        profileContainer.setScrollingListener(new WorkspaceView.ScrollingListener()
        {

            @Override
            public void scrollingChanged(final View fromPanel, final View toPanel)
            {
                if (toPanel == editView )
                {
                    tabRightButton.setVisibility(View.GONE);
                }
                else
                {
                    tabRightButton.setVisibility(View.VISIBLE);
                }
            }

        });

        // Chart screen
        setupWeightGraph();

        // Edit screen
        final TextView nameTitle = (TextView) findViewById(R.id.practicerNameTitle);
        nameTitle.setTypeface(typeface);

        nameEditText = (EditText) findViewById(R.id.practicerName);
        nameEditText.setTypeface(typeface);
        // Kept in a field so the focus listener below and notifyTabChange can call saveLastName
        // too.
        lastNameListener = new LastNameFormEditorListener(nameEditText);
        nameEditText.setOnEditorActionListener(lastNameListener);

        if (practicer.getLastName() != null)
        {
            nameEditText.setText(practicer.getLastName());
        }

        // Saves the last name whenever the field loses focus. The click handlers clear focus
        // before opening their dialogs, so typed text is saved first.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(final View focusedView, final boolean hasFocus)
            {
                if (!hasFocus)
                {
                    lastNameListener.saveLastName();
                }
            }

        });

        final TextView surnameTitle = (TextView) findViewById(R.id.practicerSurnameTitle);
        surnameTitle.setTypeface(typeface);
        surnameEditText = (EditText) findViewById(R.id.practicerSurName);
        surnameEditText.setTypeface(typeface);
        surnameListener = new SurnameFormEditorListener(surnameEditText);
        surnameEditText.setOnEditorActionListener(surnameListener);

        if (practicer.getFirstName() != null)
        {
            surnameEditText.setText(practicer.getFirstName());
        }

        surnameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(final View focusedView, final boolean hasFocus)
            {
                if (!hasFocus)
                {
                    surnameListener.saveSurname();
                }
            }

        });

        sportStatusButton = (HorizontalStatusButton) findViewById(R.id.sport_status_button);
        sportStatusButton.setTypeface(typeface);
        sportStatusButton.setButtonTitle(R.string.current_status_sport_label);

        sportStatusButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view)
            {
                // Clearing focus fires the name fields' focus listeners, committing any pending
                // name edit before the dialog opens.
                final View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) currentFocus.clearFocus();

                final Resources resources = PracticerUpdateProfilActivity.this.getResources();
                final SportPracticeLevelDTO currentGeneralSportPracticeLevel = practicer.getGeneralSportPracticeLevel();
                final List<SportPracticeLevelDTO> sportPracticeLevelList = SportPracticeMeasureReferential.getSportPracticeLevelsScale();
                final SportPracticeLevelHandler practiceLevelHandler =
                    new SportPracticeLevelHandler(PracticerUpdateProfilActivity.this, sportPracticeLevelList);

                final AlertDialog sportPracticeLevelDialog =
                    DialogBuilder.buildSelectSportPracticeLevelDialog(resources.getString(R.string.practicerGeneralSportPractice_level_dialog_title),
                                                                      currentGeneralSportPracticeLevel, PracticerUpdateProfilActivity.this,
                                                                      practiceLevelHandler, sportPracticeLevelList);

                final String cancelButtonText =
                    resources.getString(R.string.trainingSessionUpdateView_sportPracticeLevel_dialog_cancelButton_text);
                // The second (negative) button only cancels; a choice is handled through the
                // handler and notifyLevelChange.
                sportPracticeLevelDialog.setButton2(cancelButtonText,
                                                    new DialogInterface.OnClickListener(){

                                                        @Override
                                                        public void onClick(final DialogInterface dialogInterface, final int button)
                                                        {
                                                            dialogInterface.cancel();
                                                        }

                                                    });
                // The handler receives the dialog through setToClose before the dialog is shown.
                practiceLevelHandler.setToClose(sportPracticeLevelDialog);
                sportPracticeLevelDialog.show();
            }

        });
        showSportLevel();

        genderButton = (HorizontalStatusButton) findViewById(R.id.practicer_gender_button);
        genderButton.setTypeface(typeface);
        genderButton.setButtonTitle(R.string.practicer_update_gender_label);
        genderButton.setMinimumWidth(sportStatusButton.getWidth());
        genderButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view)
            {
                final View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) currentFocus.clearFocus();

                final Resources resources = PracticerUpdateProfilActivity.this.getResources();
                PracticerGenderReferential.getDefault();
                // A missing sex is preselected as male, as is any value that equals the male
                // constant ignoring case.
                final GenderLevelDTO currentPracticerGender = (practicer.getSex() == null) || practicer.getSex().equalsIgnoreCase(UserAccountDTO.MALE_SEX)
                                                                                                        ? new MaleGenderDTO()
                                                                                                        : new FemaleGenderDTO();
                final List<GenderLevelDTO> practicerGenderList = PracticerGenderReferential.getPracticerGenderScale();
                final PracticerGenderHandler genderHandler =
                    new PracticerGenderHandler(PracticerUpdateProfilActivity.this, practicerGenderList);

                final AlertDialog genderDialog =
                    DialogBuilder.buildSelectGenderDialog(resources.getString(R.string.practicer_update_gender_dialog_title),
                                                          currentPracticerGender, PracticerUpdateProfilActivity.this, genderHandler,
                                                          practicerGenderList);

                final String cancelButtonText = resources.getString(R.string.practicer_update_practicerGender_dialog_cancelButton_text);
                genderDialog.setButton2(cancelButtonText,
                                        new DialogInterface.OnClickListener(){

                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, final int button)
                                            {
                                                dialogInterface.cancel();
                                            }

                                        });
                genderHandler.setToClose(genderDialog);
                genderDialog.show();
            }

        });

        // Initial label for the gender button: a null sex defaults to male, matching the dialog
        // preselection above.
        GenderLevelDTO genderLevel = null;
        if (practicer.getSex() != null)
        {
            genderLevel = practicer.getSex().equalsIgnoreCase(UserAccountDTO.MALE_SEX) ? new MaleGenderDTO() : new FemaleGenderDTO();
        }
        else
        {
            genderLevel = new MaleGenderDTO();
        }

        birthdayButton = (IconButton) findViewById(R.id.practicer_birthday_date);
        birthdayButton.setTypeface(typeface);
        // Starts with the male title; showBirthday and showGender switch it to the female text
        // when the sex equals the female constant.
        birthdayButton.setButtonTitle(R.string.practicer_update_birthdaydate_maleText);
        showBirthday(practicer.getBirthday(), practicer.getSex());

        birthdayButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view)
            {
                final View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) currentFocus.clearFocus();

                // Ids 0, 1 and 2 map to the cases in onCreateDialog. Activity's managed dialogs
                // call onCreateDialog only the first time for an id and reuse that dialog later.
                showDialog(0);
            }

        });

        // Must run after birthdayButton is assigned, because showGender also sets the birthday
        // button's title.
        showGender(genderLevel);

        heightButton = (IconButton) findViewById(R.id.practicer_height);
        heightButton.setTypeface(typeface);
        heightButton.setButtonTitle(R.string.practicer_update_height_text);
        // A null or non-positive height takes the placeholder branch through showHeight(0).
        if ((practicer.getCurrentHeight() != null) && (practicer.getCurrentHeight() > 0))
        {
            showHeight(practicer.getCurrentHeight());
        }
        else
        {
            showHeight(0);
        }
        heightButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view)
            {
                final View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) currentFocus.clearFocus();

                showDialog(1);
            }

        });

        weightButton = (IconButton) findViewById(R.id.practicer_weight);
        weightButton.setTypeface(typeface);
        weightButton.setButtonTitle(R.string.practicer_update_weight_text);
        // The weight is truncated for display, for example 72.8 shows as 72. A value such as 0.5
        // passes the check but becomes 0, so the placeholder text is shown.
        if ((practicer.getCurrentWeight() != null) && (practicer.getCurrentWeight() > 0))
        {
            showWeight(practicer.getCurrentWeight().intValue());
        }
        else
        {
            showWeight(0);
        }

        weightButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view)
            {
                final View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) currentFocus.clearFocus();

                showDialog(2);

            }

        });

        // NAVIGATION BETWEEN EDIT SCREEN AND WEIGHT GRAPH
        tabRightButton = (Button) getParent().findViewById(R.id.tabRightIcon);
        tabRightButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View arg0)
            {
                // Returns to the edit form, screen 0.
                profileContainer.scrollToScreen(0);
            }
        });
        weightGraphButton = (SimpleIconButton) findViewById(R.id.weight_graph_button);
        weightGraphButton.setIcon(R.drawable.weight_button_ico);
        weightGraphButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(final View view)
            {
                final View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) currentFocus.clearFocus();
                
                scrollToGraph();
                
            }
            
        });
    }


    /**
     * The argument only chooses between the value and the placeholder; the number shown is read
     * from practicer. For example, a stored 180 gives "180 " plus the centimeters label, and 0
     * gives the placeholder text.
     */
    private void showHeight(final int currentHeight)
    {
        if (currentHeight > 0)
        {
            final StringBuilder heightLabelBuilder = new StringBuilder();
            heightLabelBuilder.append(practicer.getCurrentHeight().intValue());
            heightLabelBuilder.append(" ");
            heightLabelBuilder.append(resources.getString(R.string.centimetersLabel));
            heightButton.setText(heightLabelBuilder.toString());
        }
        else
        {
            heightButton.setText(R.string.button_height_text);
        }
    }

    /**
     * A null level only resets the icon and leaves the text untouched. Here the sex is compared
     * case-sensitively, so a value matching neither constant leaves the birthday title as it was.
     */
    private void showGender(final GenderLevelDTO currentGenderLevel)
    {
        if (currentGenderLevel != null)
        {
            genderButton.setText(resources.getString(currentGenderLevel.getResourceLabelId()));
            genderButton.setIcon(currentGenderLevel.getResourceIconId());
            if (practicer.getSex() != null)
            {
                if (practicer.getSex().equals(UserAccountDTO.MALE_SEX))
                {
                    birthdayButton.setButtonTitle(R.string.practicer_update_birthdaydate_maleText);
                }
                if (practicer.getSex().equals(UserAccountDTO.FEMALE_SEX))
                {
                    birthdayButton.setButtonTitle(R.string.practicer_update_birthdaydate_femaleText);
                }
            }
        }
        else
        {
            genderButton.setIcon(R.drawable.practicer_gender_icon);
        }
    }

    /**
     * Shows the formatted date only when the person service reports an age above 0; a null
     * birthday or an age of 0 or less shows the placeholder text. The title follows the given
     * gender string, using an exact match on each constant.
     */
    private void showBirthday(final Date birthday, final String currentGender)
    {
        if (birthday != null)
        {
            final int age = Factory.getPersonService().getAgeInYears(birthday);
            if (age > 0)
            {
                birthdayButton.setText(dateFormat.format(birthday));
            }
            else
            {
                birthdayButton.setText(R.string.button_age_text);
            }
        }
        else
        {
            birthdayButton.setText(R.string.button_age_text);
        }

        if (currentGender != null)
        {
            if (currentGender.equals(UserAccountDTO.MALE_SEX))
            {
                birthdayButton.setButtonTitle(R.string.practicer_update_birthdaydate_maleText);
            }
            if (currentGender.equals(UserAccountDTO.FEMALE_SEX))
            {
                birthdayButton.setButtonTitle(R.string.practicer_update_birthdaydate_femaleText);
            }
        }
    }

    private void setUpdated(final boolean value)
    {
        updated = value;
    }

    private boolean isUpdated()
    {
        return updated;
    }

    /**
     * Screen 1 is the weight chart panel.
     */
    private void scrollToGraph()
    {
        profileContainer.scrollToScreen(1);
    }

    /**
     * As with showHeight, the number shown comes from practicer, so a stored 72.0 gives "72 " plus
     * the kilograms label.
     */
    private void showWeight(final int currentWeight)
    {
        if (currentWeight > 0)
        {
            final StringBuilder weightLabelBuilder = new StringBuilder();
            weightLabelBuilder.append(practicer.getCurrentWeight().intValue());
            weightLabelBuilder.append(" ");
            weightLabelBuilder.append(resources.getString(R.string.kilogramsLabel));
            weightButton.setText(weightLabelBuilder.toString());
        }
        else
        {
            weightButton.setText(R.string.button_weight_text);
        }

    }
    
    /**
     * Wires the legend dialog and the month arrows, sets the initial month labels, then creates
     * the chart and draws it. redrawWeightChart must come after weightChart is assigned, since it
     * calls the chart directly.
     */
    private void setupWeightGraph()
    {
        weightGraphLegendButton.setTypeface(typeface);
        weightGraphLegendButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View arg0)
            {
                final AlertDialog weightScalesDialog =
                    DialogBuilder.buildWeightLevelsScaleDialog(WeightMeasureReferential.getWeightLevelsScale(PracticerUpdateProfilActivity.this),
                                                               PracticerUpdateProfilActivity.this,
                                                               PracticerUpdateProfilActivity.this.getResources().getString(R.string.weigth_graph_legend_dialog_title));
                // Touching outside dismisses the legend; its only button also just cancels.
                weightScalesDialog.setCanceledOnTouchOutside(true);
                final String cancelButtonText = PracticerUpdateProfilActivity.this.resources.getString(R.string.weigth_graph_legend_dialog_cancelButton_text);
                weightScalesDialog.setButton2(cancelButtonText,
                                        new DialogInterface.OnClickListener(){

                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, final int button)
                                            {
                                                dialogInterface.cancel();
                                            }

                                        });
                weightScalesDialog.show();
            }
            
        });
        
        // set font
        monthLabel = (TextView) findViewById(R.id.calendarDialogMonthLabel);
        monthLabel.setTypeface(typeface);
        yearLabel = (TextView) findViewById(R.id.calendarDialogYearLabel);
        yearLabel.setTypeface(typeface);

        // get buttons
        previousMonthButton = (ImageButton) findViewById(R.id.calendarDialogPreviousMonthButton);
        nextMonthButton = (ImageButton) findViewById(R.id.calendarDialogNextMonthButton);

        previousMonthButton.setOnClickListener(new View.OnClickListener()
        {
            // go to the previous month
            @Override
            public void onClick(final View v)
            {
                // Moves back one month from the first day; the labels and arrow visibility are
                // refreshed before the chart redraws for the new month.
                displayedMonth.add(GregorianCalendar.MONTH, -1);
                updateMonthDisplay();
                redrawWeightChart();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener()
        {
            // go to the next month
            @Override
            public void onClick(final View v)
            {
                // Same as the previous arrow, one month forward.
                displayedMonth.add(GregorianCalendar.MONTH, 1);
                updateMonthDisplay();
                redrawWeightChart();
            }
        });

        // show initial month
        updateMonthDisplay();

        // chart
        final LinearLayout chartFrame = (LinearLayout) findViewById(R.id.practicer_weigth_chart);
        // A new chart is created on each setupViews call and added to the freshly inflated frame.
        weightChart = new PracticerWeightChart(this);
        chartFrame.addView(weightChart);
        redrawWeightChart();
    }

    /**
     * Pass the practicer instance to the invoking activity.
     */
    private void setResultIntent(final int tagName)
    {
        // Carries the practicer and an updated flag. The flag is also true when a
        // TabChangeObservable parent reports that the subject was updated during a tab switch. The
        // intent is stored with setIntent, which replaces what getIntent returns; setResult is not
        // called here.
        final Intent intent = new Intent();
        intent.putExtra(UserAccountDTO.class.getName(), practicer);
        boolean responseUpdated = isUpdated();
        if (getParent() instanceof TabChangeObservable)
        {
            if (((TabChangeObservable) getParent()).isSubjectWasUpdatedDuringTabSwitch())
            {
                responseUpdated = true;
            }
        }
        intent.putExtra(ExtraKeys.updatedPracticerAccountKey, responseUpdated);
        setIntent(intent);
    }

    /**
     * Steps back one day at a time until day 1; for example, on the 17th it loops 16 times.
     */
    public PracticerUpdateProfilActivity()
    {
        super();
        // set initial month display date to be the first of the current month
        while (displayedMonth.get(GregorianCalendar.DAY_OF_MONTH) > 1)
        {
            displayedMonth.add(GregorianCalendar.DAY_OF_MONTH, -1);
        }
    }

    /**
     * Order matters: resources and the services come first, then the practicer and coach, then the
     * typeface and dateFormat. setupViews uses all of them, and the method returns early with a
     * toast when either account is missing.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which runs inside setupViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        resources = getResources();
        // The field is still null here, so the getter always asks the factory on this call.
        trainingSessionsService = getTrainingSessionsService();
        userAccountPersistence = Factory.getUserAccountPersistenceService(this);

        // get the practicer instance or exit
        final Bundle bundle = getIntent().getExtras();
        // Without extras the practicer stays null, and the method stops after the error
        // toast.
        if (bundle != null)
        {
            practicer = (UserAccountDTO) bundle.getSerializable(UserAccountDTO.class.getName());
            // The serialized extra only supplies the login mail address; the displayed practicer
            // is the stored copy. If the lookup gives null, the check below ends the activity.
            practicer = userAccountPersistence.findPracticer(practicer.getLoginIdentifierMailAddress());
            coach = (UserAccountDTO) bundle.getSerializable(ExtraKeys.coachUserAccountKey);
            pendingAction = bundle.getString(ExtraKeys.practicerUpdateViewPanelToDisplayKey);
            final String tabObserverTagName = bundle.getString(ExtraKeys.tabObserverTagNameKey);
            // Registers for tab notifications only when a non-empty tag name is passed and the
            // parent is a TabChangeObservable.
            if ((tabObserverTagName != null) && !tabObserverTagName.equals(""))
            {
                if (getParent() instanceof TabChangeObservable)
                {
                    ((TabChangeObservable) getParent()).addObserver(this, tabObserverTagName);
                }
            }
        }
        practicerProfilService = Factory.getPracticerProfilService(userAccountPersistence, getApplicationContext());
        // Falls back to the account whose id is stored in the account preferences, using an empty
        // string when no id is stored.
        if (coach == null)
        {
            // no coach passed: load the referential account stored in the preferences
            coach = Factory.getCoachProfileService(userAccountPersistence, getApplicationContext())
                           .getCoachAccount(getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, MODE_PRIVATE)
                                                .getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
        }
        if ((practicer == null) || (coach == null))
        {
            Toast.makeText(this,
                           getResources().getString(R.string.practicer_update_unknown_error),
                           Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        typeface = TypeFaceHelper.getCoconFont(this);

        // The pattern comes from a string resource, so the birthday display format can differ by
        // locale.
        dateFormat = new SimpleDateFormat(resources.getString(R.string.simpleDateFormat));

        setupViews();
    }

    /**
     * Builds the managed dialogs: id 0 is the birthday picker, 1 the height picker and 2 the
     * weight picker. Each closes on an outside touch; id 3 shows a toast and returns null, as does
     * any other id.
     */
    @Override
    protected Dialog onCreateDialog(final int id)
    {
        Dialog dialog = null;

        final Calendar calendar = Calendar.getInstance();
        switch (id)
            {
                case 0:
                {
                    // Without a stored birthday, the picker opens on today's date.
                    if (practicer.getBirthday() != null)
                    {
                        calendar.setTimeInMillis(practicer.getBirthday().getTime());
                    }
                    else
                    {
                        calendar.setTimeInMillis(new Date().getTime());
                    }
                    final Calendar today = Calendar.getInstance();
                    // The allowed years run from 100 years back to the current year; for example,
                    // 1925 through 2025 when today is in 2025.
                    final int minYear = today.get(Calendar.YEAR) - 100;
                    final int maxYear = today.get(Calendar.YEAR);

                    dialog =
                        DialogBuilder.buildSelectDateDialog(getResources().getString(R.string.training_session_birthdate_title),
                                                            calendar, this, R.drawable.birthday, birthdayListener, true, minYear, maxYear,
                                                            null);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                }
                case 1:
                {
                    final int theoriticReferentialPracticerHeight = DefaultMeasureReferential.getAveragePracticerHeight();
                    final int initialValue;
                    // A null or non-positive stored height opens the picker on the referential
                    // average instead.
                    if ((practicer.getCurrentHeight() == null) || (practicer.getCurrentHeight() <= 0))
                    {
                        initialValue = theoriticReferentialPracticerHeight;
                    }
                    else
                    {
                        initialValue = practicer.getCurrentHeight();
                    }
                    dialog =
                        DialogBuilder.buildSelectNumberDialog(getResources().getString(R.string.training_session_selectHeight_text),
                                                              null, initialValue,
                                                              DefaultMeasureReferential.getMinimumPracticerHeight(),
                                                              DefaultMeasureReferential.getMaximumPracticerHeight(), this,
                                                              R.drawable.height_measuring, heightListener, true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                }
                case 2:
                {
                    final int theoriticReferentialPracticerWeight = DefaultMeasureReferential.getAveragePracticerWeight();
                    final int initialValue;
                    // Same fallback as height; a stored weight is truncated to an int for the
                    // picker.
                    if ((practicer.getCurrentWeight() == null) || (practicer.getCurrentWeight() <= 0))
                    {
                        initialValue = theoriticReferentialPracticerWeight;
                    }
                    else
                    {
                        initialValue = practicer.getCurrentWeight().intValue();
                    }
                    dialog =
                        DialogBuilder.buildSelectNumberDialog(getResources().getString(R.string.training_session_selectWeight_text),
                                                              null, initialValue,
                                                              DefaultMeasureReferential.getMinimumPracticerWeight(),
                                                              DefaultMeasureReferential.getMaximumPracticerWeight(), this,
                                                              R.drawable.scale, weightListener,
                                                              true);
                    dialog.setCanceledOnTouchOutside(true);
                    break;
                }
                case 3:
                {
                    // No dialog is built for this id; the toast is shown and null is returned.
                    Toast.makeText(this, R.string.notAvailable, Toast.LENGTH_SHORT).show();
                }
        }

        return dialog;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Requests focus for the center layout on each resume, taking it from the name fields when
        // that layout can hold focus.
        final LinearLayout centerarea = (LinearLayout) findViewById(R.id.centerarea);
        centerarea.requestFocus();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The panel request is handled at the first focus gain rather than in onCreate. Only the
        // body mass index history key scrolls to the chart, and any value is cleared after that
        // first gain.
        if ((hasFocus) && (pendingAction != null))
        {
            if (pendingAction.equalsIgnoreCase(ExtraKeys.bodyMassIndexHistoryKey))
            {
                scrollToGraph();
            }
            pendingAction = null;
        }
    }

    /**
     * Return the TrainingSessionsService instance, obtaining it from the factory on first use.
     */
    private TrainingSessionsService getTrainingSessionsService()
    {
        if (trainingSessionsService == null)
        {
            trainingSessionsService = Factory.getTrainingSessionsService(getApplicationContext());
        }
        return trainingSessionsService;
    }

    // Shows the practicer's general sport practice level on its button
    private void showSportLevel()
    {
        String generalSportPractice = null;
        if (practicer.getGeneralSportPracticeLevel() != null)
        {
            generalSportPractice = resources.getString(practicer.getGeneralSportPracticeLevel().getResourceLabelId());
        }
        if (generalSportPractice != null)
        {
            sportStatusButton.setText(generalSportPractice);
            sportStatusButton.setIcon(practicer.getGeneralSportPracticeLevel().getResourceIconId());
        }
        else
        {
            sportStatusButton.setIcon(R.drawable.chronometer);
        }
    }

    /**
     * Saves the last name when the keyboard's send action fires. It returns false, so the editor's
     * default handling still runs.
     */
    class LastNameFormEditorListener implements TextView.OnEditorActionListener
    {
        private EditText editText;

        public LastNameFormEditorListener(final EditText editText)
        {
            super();
            this.editText = editText;
        }

        /**
         * Capitalizes the first character of non-blank text, then passes the text to the profile
         * service; blank text is passed as it is. A validation error is shown on the field and
         * does not raise the flag. The result intent is rebuilt whenever the flag is already
         * raised, including by earlier edits.
         */
        private boolean saveLastName()
        {
            String lastName = editText.getText().toString();
            boolean isUpdate = true;
            try
            {
                if (!lastName.trim().equals(""))
                {
                    // For example "dupont" becomes "D" + "upont" = "Dupont"; " dupont" keeps its
                    // leading space, since the uppercased first character is unchanged.
                    lastName = lastName.subSequence(0, 1).toString().toUpperCase() + lastName.subSequence(1, lastName.length()).toString();
                    editText.setText(lastName);
                }
                isUpdate = practicerProfilService.updateLastName(lastName, practicer);
                if (isUpdate)
                {
                    setUpdated(true);
                }
            }
            catch ( final ValidationException error )
            {
                editText.setError(error.getMessage());
            }
            if (isUpdated())
            {
                setResultIntent(RESULT_OK);
            }
            return isUpdate;
        }

        @Override
        public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
        {
            if (actionId == EditorInfo.IME_ACTION_SEND)
            {
                saveLastName();
            }
            return false;
        }

    }

    /**
     * Same behavior as the last-name listener, applied to the first name through updateSurName.
     */
    class SurnameFormEditorListener implements TextView.OnEditorActionListener
    {
        private EditText editText;

        public SurnameFormEditorListener(final EditText editText)
        {
            super();
            this.editText = editText;
        }

        private boolean saveSurname()
        {
            String surName = editText.getText().toString();
            boolean isUpdate = true;
            try
            {
                if (!surName.trim().equals(""))
                {
                    // For example "marie" becomes "Marie". Only the first character changes, and
                    // the rest keeps its case.
                    surName = surName.subSequence(0, 1).toString().toUpperCase() + surName.subSequence(1, surName.length()).toString();
                    editText.setText(surName);
                }
                isUpdate = practicerProfilService.updateSurName(surName, practicer);
                if (isUpdate)
                {
                    setUpdated(true);
                }
            }
            catch ( final ValidationException error )
            {
                editText.setError(error.getMessage());
            }
            if (isUpdated())
            {
                setResultIntent(RESULT_OK);
            }
            return isUpdate;

        }

        @Override
        public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
        {
            if (actionId == EditorInfo.IME_ACTION_SEND)
            {
                saveSurname();
            }
            return false;
        }
    }

    /**
     * This method updates the view to correspond to the {@link #displayedMonth} calendar variable
     * that was last selected by the user. Movement between months is constrained to the weight
     * history range of the currently selected Practicer.
     */
    private void updateMonthDisplay()
    {
        // update year display
        yearLabel.setText(Integer.toString(displayedMonth.get(GregorianCalendar.YEAR)));

        // get month name
        final String monthName = DateUtils.getMonthString(displayedMonth.get(GregorianCalendar.MONTH),
                                                          DateUtils.LENGTH_LONG);

        // fix case
        final String fixedCaseMonthName = monthName.substring(0, 1).toUpperCase() + monthName.substring(1);
        // The long month name comes from DateUtils for the default locale, with its first letter
        // uppercased.
        monthLabel.setText(fixedCaseMonthName);

        // Used below to hide the next arrow on the current month.
        final GregorianCalendar today = new GregorianCalendar();

        if ((practicer.getWeightHistory() != null) && !practicer.getWeightHistory().isEmpty())
        {
            // check if we can display the month after or before
            final TreeMap<Date, Double> weightHistory = practicer.getWeightHistory();
            // tailMap includes entries at or after the first of the displayed month. An entry
            // inside the displayed month therefore also shows the next arrow, unless this is the
            // current month.
            if (!weightHistory.tailMap(displayedMonth.getTime()).isEmpty())
            {
                nextMonthButton.setVisibility(View.VISIBLE);
            }
            else
            {
                nextMonthButton.setVisibility(View.INVISIBLE);
            }
            // headMap holds only entries strictly before the first of the displayed month.
            if (!weightHistory.headMap(displayedMonth.getTime()).isEmpty())
            {
                previousMonthButton.setVisibility(View.VISIBLE);
            }
            else
            {
                previousMonthButton.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            nextMonthButton.setVisibility(View.INVISIBLE);
            previousMonthButton.setVisibility(View.INVISIBLE);
        }

        // On the current month the next arrow is hidden whatever the history holds, so navigation
        // never goes past today's month.
        if ((displayedMonth.get(GregorianCalendar.YEAR) == today.get(GregorianCalendar.YEAR))
            && (displayedMonth.get(GregorianCalendar.MONTH) == today.get(GregorianCalendar.MONTH)))
        {
            // current month, don't display next arrow
            nextMonthButton.setVisibility(View.INVISIBLE);
        }
    }

    private void redrawWeightChart()
    {
        // The chart receives the first day of the displayed month as its date.
        weightChart.redrawScreen(displayedMonth.getTime());

    }

    @Override
    public void notifyPreviousTabContentsUpdated(final boolean wasUpdated)
    {
        // This can only raise the flag. A false notification never clears an earlier update. The
        // practicer that another tab stored is shown again, found by its phone contact as the
        // file's lookups find it; one without a contact keeps this tab's copy.
        if (wasUpdated)
        {
            updated = wasUpdated;
            // If the lookup finds nothing, the current copy stays in place.
            final UserAccountDTO stored = userAccountPersistence.findPracticer(practicer.getDeviceContactId());
            practicer = (stored != null) ? stored : practicer;
            // Rebuilds the whole form and chart from the reloaded practicer; displayedMonth is
            // kept, so the chart stays on the same month.
            setupViews();
        }
    }

    /**
     * Called around tab switches. It saves both name fields first, so typed but unsaved text is
     * persisted, then reports whether anything was updated. It relies on the listeners created in
     * setupViews.
     */
    @Override
    public boolean notifyTabChange()
    {
        lastNameListener.saveLastName();
        surnameListener.saveSurname();
        return isUpdated();
    }

    @Override
    public void onBackPressed()
    {
        // Rebuilds the intent with the latest flag before finishing.
        setResultIntent(RESULT_OK);
        finish();
    }

    /**
     * A null gender is ignored. Only a successful save changes the stored sex, and any gender that
     * is neither male nor female is stored as male. The button then shows the chosen gender
     * whether or not the save succeeded.
     */
    @Override
    public void notifyGenderChange(final GenderLevelDTO gender)
    {
        if (gender != null)
        {
            final boolean success = practicerProfilService.updatePracticerGender(gender, practicer);
            if (success)
            {
                String newGender = UserAccountDTO.MALE_SEX;
                if (gender instanceof MaleGenderDTO)
                {
                    newGender = UserAccountDTO.MALE_SEX;
                }
                else
                    if (gender instanceof FemaleGenderDTO)
                    {
                        newGender = UserAccountDTO.FEMALE_SEX;
                    }
                practicer.setSex(newGender);
            }
            showGender(gender);
            // The flag is raised by this call's success and keeps any earlier value.
            setUpdated(isUpdated() || success);
            if (isUpdated())
            {
                setResultIntent(RESULT_OK);
            }
        }
    }

    /**
     * A null level is ignored. The level is copied into practicer only on success, and
     * showSportLevel reads practicer, so after a failure the button keeps the old level. The
     * service receives null as its third argument.
     */
    @Override
    public void notifyLevelChange(final SportPracticeLevelDTO sportPracticeLevel)
    {
        if (sportPracticeLevel != null)
        {
            final boolean success = practicerProfilService.updatePracticerCurrentSportPracticeLevel(sportPracticeLevel, practicer, null);
            if (success)
            {
                practicer.setGeneralSportPracticeLevel(sportPracticeLevel);
            }
            // As with gender, a success raises the flag and a failure keeps it.
            setUpdated(isUpdated() || success);
            showSportLevel();
            if (isUpdated())
            {
                setResultIntent(RESULT_OK);
            }
        }
    }

}
