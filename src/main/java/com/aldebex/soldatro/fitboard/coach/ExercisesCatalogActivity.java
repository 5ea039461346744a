/*
 * Shows a catalog of training exercises grouped by muscle group, lets the user pick one exercise
 * and return it to the calling activity as a typed DTO, and lets the user add or delete categories
 * and exercises. onCreate resolves the coach account and helpers and then calls buildView, which
 * rebuilds the layout, the adapter and every listener from the helper's current list. Each add or
 * delete goes through TrainingExercisesHelper and then calls buildView again, passing a group name
 * and an exercise label so the selection can be restored. The groupIndex and childIndex fields are
 * the selection state shared by the click handlers, the accept button, the delete paths and the
 * inner adapter, which reads the exercise list by muscle-group key.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CustomizedDialogWrapper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO;
import com.aldebex.soldatro.fitboard.core.utils.exercises.ExerciseItem;
import com.aldebex.soldatro.fitboard.core.utils.exercises.ExerciseType;
import com.aldebex.soldatro.fitboard.core.utils.exercises.ExerciseTypeHelper;
import com.aldebex.soldatro.fitboard.core.utils.exercises.TrainingExercisesHelper;
import com.aldebex.soldatro.fitboard.core.utils.exercises.TrainingExercisesList;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Expandable list screen: groups are muscle-group names and children are ExerciseItem entries. A
 * long press opens a delete confirmation instead of a menu, and the options menu opens the
 * add-category and add-exercise forms.
 */
public class ExercisesCatalogActivity extends ExpandableListActivity {

    /**
     * Position of the selected or last clicked group, or -1 when none. It is set by group clicks,
     * by child clicks and by buildView when it restores a selection by name.
     */
    private int groupIndex = -1;

    /**
     * Position of the selected exercise inside the group at groupIndex, or -1 when none. The
     * accept button returns a result only when both indices are above -1.
     */
    private int childIndex = -1;

    /**
     * List fetched from the helper on the latest buildView call. The form listeners check it for
     * duplicate category and exercise names.
     */
    private TrainingExercisesList trainingExercisesList;

    /**
     * Singleton obtained in onCreate. It supplies the list and receives every add and delete call.
     */
    private TrainingExercisesHelper trainingExercisesHelper;

    private UserAccountPersistenceService userAccountPersistenceService;

    /**
     * Coach account taken from the launching intent or, failing that, loaded by the id stored in
     * preferences. It feeds CoachUserHelper.
     */
    private UserAccountDTO userAccount;

    /**
     * Called both by the list's child click listener and by the radio button inside each row, so a
     * tap on either marks the same item. Returning true tells the list view that the click has
     * been handled.
     */
    public boolean onChildClick(ExpandableListView listview, View childContainer, int groupPosition, int childPosition) {
        TrainingExercicesListAdapter adapter = ((TrainingExercicesListAdapter) listview.getExpandableListAdapter());
        // Selection lives on two levels: the selected flag of the ExerciseItem, which the adapter
        // uses when rows are redrawn, and the row's selected state and radio button, which are set
        // here for the view already on screen.
        // The list view's tag holds the row last marked as chosen, so its radio button can be
        // unchecked without searching the list. It is null until a child is picked and again after
        // an accept.
        View oldChildview = (View) listview.getTag();
        // When no row is tagged, nothing is unselected here. After a rebuild, getChildView tags
        // the selected row again as soon as it is drawn.
        if (oldChildview != null) {
            // Both indices must point at a real item before its flag is cleared. They are -1 after
            // an accept or a reset.
            if (groupIndex > -1 && childIndex > -1) {
                adapter.unSelectChildItem(groupIndex, childIndex);
                oldChildview.setSelected(false);
                RadioButton b = (RadioButton) oldChildview.findViewById(R.id.radiobutton_item);
                b.setChecked(false);
            }
        }

        // The flag, the row state, the indices and the tag are all updated together, so the next
        // click can undo exactly this choice.
        adapter.selectChildItem(groupPosition, childPosition);
        childContainer.setSelected(true);
        RadioButton b = (RadioButton) childContainer.findViewById(R.id.radiobutton_item);
        b.setChecked(true);
        groupIndex = groupPosition;
        childIndex = childPosition;
        listview.setTag(childContainer);
        return true;
    }

    /**
     * Font loaded once in onCreate. It is applied to the title, to list rows, to spinner entries
     * and to form fields.
     */
    private Typeface typeface;

    /**
     * Built from the coach account. buildView calls setIconLevel(1) and initContents after every
     * setContentView, because each new layout brings fresh views for it to fill.
     */
    private CoachUserHelper coachUserHelper;

    /**
     * Rebuilds with no names. groupIndex and childIndex keep their values, so buildView reapplies
     * the current selection and expands its group.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buildView(null, null);
    }

    /**
     * group is a muscle-group name and child an exercise label; both are turned into positions
     * through the new adapter. When a name is null or empty, the matching index keeps its earlier
     * value. A name that is not found sets its index to -1.
     */
    private void buildView(String group, String child) {
        // Replacing the content view discards the old widgets, so every listener below is attached
        // again on each call.
        setContentView(R.layout.exercises_catalog_view);

        coachUserHelper.setIconLevel(1);
        coachUserHelper.initContents();

        // title
        ((TextView) findViewById(R.id.catalog_title)).setTypeface(typeface);

        getExpandableListView()
                .setChildDivider(getResources().getDrawable(R.color.listSeparatorLightColor));
        // After this, a long press on a group or child row calls onCreateContextMenu.
        registerForContextMenu(getExpandableListView());
        // The list is fetched again on each rebuild so that additions and deletions made through
        // the helper appear.
        trainingExercisesList = trainingExercisesHelper.getTrainingExercisesList();
        TrainingExercicesListAdapter adapter = new TrainingExercicesListAdapter(this,
                trainingExercisesList);
        // Clears every selected flag before at most one is set again from groupIndex and
        // childIndex.
        adapter.unSelectAllChildItem();
        if (group != null && !group.equals("")) {
            groupIndex = adapter.getGroupPosition(group);
            if (child != null && !child.equals("")) {
                childIndex = adapter.getChildPosition(group, child);
            }
        }
        if (groupIndex > -1 && childIndex > -1) {
            adapter.selectChildItem(groupIndex, childIndex);
        }
        setListAdapter(adapter);

        // Only records the group position; returning false lets the list expand or collapse the
        // group as usual.
        getExpandableListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupPosition, long arg3) {
                groupIndex = groupPosition;
                return false;
            }
        });

        // Forwards to the activity's onChildClick, which keeps the flag, the radio button and the
        // indices in step.
        getExpandableListView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView listview, View childContainer, int groupPosition, int childPosition, long arg4) {
                return ExercisesCatalogActivity.this.onChildClick(getExpandableListView(), childContainer, groupPosition, childPosition);
            }
        });

        // cancel button
        ((Button) findViewById(R.id.button_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                onBackPressed();
            }
        });

        // accept button
        ((Button) findViewById(R.id.button_accept))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both a group and a child position are needed; otherwise an error dialog
                        // is shown instead of a result.
                        if (groupIndex > -1 && childIndex > -1) {
                            ExerciseItem exercice = (ExerciseItem) getExpandableListAdapter()
                                    .getChild(groupIndex, childIndex);
                            Intent returnIntent = new Intent();

                            ExerciseDTO exerciceDTO = null;

                            // The item's ExerciseType chooses which ExerciseDTO subclass is
                            // returned.
                            if (exercice.getType() == ExerciseType.DURATION) {
                                exerciceDTO = new ExerciseWithDurationDTO();
                            }
                            else if (exercice.getType() == ExerciseType.SERIE) {
                                exerciceDTO = new ExerciseWithSerieDTO();
                            }
                            else if (exercice.getType() == ExerciseType.STRETCHING) {
                                exerciceDTO = new ExerciseWithStretchingDTO();
                            }

                            exerciceDTO.setLabel(exercice.getLabel());
                            exerciceDTO.setMuscleGroupName(exercice.getMuscleGroup());

                            // The extra is keyed by the ExerciseDTO class name, so the caller
                            // reads it back with that same key.
                            returnIntent.putExtra(ExerciseDTO.class.getName(), exerciceDTO);
                            setResult(Activity.RESULT_OK, returnIntent);

                            // Selection state is cleared before finishing, so the tag and the
                            // flags do not point at the returned item.
                            groupIndex = -1;
                            childIndex = -1;

                            getExpandableListView().setTag(null);
                            TrainingExercicesListAdapter adapterLocal = ((TrainingExercicesListAdapter) getExpandableListView()
                                    .getExpandableListAdapter());
                            adapterLocal.unSelectAllChildItem();
                            finish();
                            onBackPressed();
                        }
                        else {
                            Resources resources = getResources();
                            DialogBuilder.buildCustomizedErrorDialog(
                                    resources.getString(R.string.unknownTrainingExercice_title),
                                    resources.getString(R.string.unknownTrainingExercice_message),
                                    v.getContext()).show();
                        }

                    }
                });

        // to expand selected group
        if (groupIndex > -1) {
            // Expands the restored group and moves the selection to the restored child, or to the
            // group when only a group is known.
            getExpandableListView().invalidate();
            getExpandableListView().expandGroup(groupIndex);
            if (childIndex > -1) {
                getExpandableListView().setItemChecked(childIndex, true);
                getExpandableListView().setSelectedChild(groupIndex, childIndex, true);
            }
            else {
                getExpandableListView().setSelectedGroup(groupIndex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentView, which Android requires;
        // buildView, which sets the content, runs afterwards.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        Bundle extras = getIntent().getExtras();

        // An account passed by the caller takes precedence over the stored one.
        if (extras != null) {
            userAccount = (UserAccountDTO) extras.getSerializable(ExtraKeys.coachUserAccountKey);
        }

        userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);

        // Falls back to the coach profile service, using the account id stored in the sync
        // preferences. The empty-string default is passed when no id is stored.
        if (userAccount == null) {
            userAccount = Factory.getCoachProfileService(
                    userAccountPersistenceService, getApplicationContext())
                    .getCoachAccount(getSharedPreferences(SyncPreferences.fitboardAccountSettingsName,
                            Context.MODE_PRIVATE).getString(
                            SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
        }

        // Needs userAccount, so the account is resolved first.
        coachUserHelper = new CoachUserHelper(this, userAccount);

        typeface = TypeFaceHelper.getCoconFont(this);
        // Must be set before buildView, which reads its exercise list.
        trainingExercisesHelper = TrainingExercisesHelper.getInstance(getApplicationContext());

        buildView(null, null);
    }

    /**
     * Instead of filling the menu, this decodes the long-pressed position and shows a confirmation
     * dialog for deleting that category or exercise. For a group row the packed child position is
     * -1.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
        int iconId = R.drawable.ic_dialog_info;
        String message = "";
        String title = "";
        int cancelTextId;
        Resources resources = getResources();
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);

        // Nothing is shown when neither position could be decoded.
        if (groupPosition > -1 || childPosition > -1) {

            if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {

                final String muscleGroup = (String) getExpandableListAdapter().getGroup(
                        groupPosition);
                title = resources.getString(R.string.deleteCategory_dialog_title);

                // A category can be deleted only when the helper reports it has no exercises.
                // Otherwise the dialog shows an alert with a single cancel button.
                if (trainingExercisesHelper.isCategoryEmpty(muscleGroup)) {

                    message = resources.getString(R.string.deleteCategory_dialog_message);
                    builder.setPositiveButton(R.string.deleteCategory_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The category is captured as a final local, so the callback
                                    // deletes the one that was long-pressed even if the selection
                                    // changes meanwhile.
                                    deleteCategory(muscleGroup);
                                }
                            });
                    cancelTextId = R.string.deleteCategory_dialog_no;
                    iconId = R.drawable.ic_dialog_info;
                }
                else {
                    message = resources.getString(R.string.deleteCategory_dialog_error_message);
                    iconId = R.drawable.ic_dialog_alert;
                    cancelTextId = R.string.deleteCategory_dialog_error_cancel;

                }
            }
            else {
                title = resources.getString(R.string.deleteExercice_dialog_title);
                if (groupPosition > -1 && childPosition > -1) {
                    final ExerciseItem exercice = (ExerciseItem) getExpandableListAdapter().getChild(
                            groupPosition, childPosition);

                    // Exercises created through the add form are marked extended, and only those
                    // items get a delete button.
                    if (exercice.isExtended()) {
                        message = resources.getString(R.string.deleteExercice_dialog_message);
                        builder.setPositiveButton(R.string.deleteExercice_dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        deleteExercise(exercice);
                                    }
                                });
                        cancelTextId = R.string.deleteExercice_dialog_no;
                        iconId = R.drawable.ic_dialog_info;
                    }
                    else {
                        iconId = R.drawable.ic_dialog_alert;
                        message = resources.getString(R.string.deleteExercice_dialog_error_message);
                        cancelTextId = R.string.deleteExercice_dialog_error_cancel;
                    }
                }
                else {
                    // A child-type position with a missing index gets a dialog with a title, an
                    // empty message and only a cancel button.
                    iconId = -1;
                    cancelTextId = R.string.deleteExercice_dialog_no;
                }

            }

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setIcon(iconId);
            // The dialog cannot be cancelled with the back key or an outside touch, so only its
            // buttons close it.
            builder.setCancelable(false);

            // Every branch sets cancelTextId, and the negative button is always added; the
            // positive button exists only in the deletable cases.
            builder.setNegativeButton(cancelTextId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * The selected group and exercise are read by position before the deletion, because positions
     * shift once a category is removed. The rebuild then finds them again by name. Example: groups
     * A, B, C with C selected at index 2; deleting A makes buildView look up "C" and restore it at
     * index 1.
     */
    private void deleteCategory(String category) {
        String selectedGroup = null;
        ExerciseItem selected = null;
        if (groupIndex > -1) {
            selectedGroup = (String) getExpandableListAdapter().getGroup(groupIndex);
            if (childIndex > -1) {
                selected = (ExerciseItem) getExpandableListAdapter().getChild(groupIndex, childIndex);
            }
        }
        trainingExercisesHelper.deleteCategory(category);
        // The selection is dropped when nothing was selected or when the deleted category was the
        // selected one.
        if (selectedGroup == null || selectedGroup.equals(category)) {
            groupIndex = -1;
            childIndex = -1;
            buildView(null, null);
        }
        else {
            buildView(selectedGroup, selected != null ? selected.getLabel() : null);
        }
    }

    /**
     * Same idea as deleteCategory: the selection is captured as an item and a group name before
     * removal and restored by label afterwards.
     */
    private void deleteExercise(ExerciseItem exercise) {
        ExerciseItem selected = null;
        String selectedGroup = null;
        if (groupIndex > -1 && childIndex > -1) {
            selected = (ExerciseItem) getExpandableListAdapter().getChild(groupIndex, childIndex);
            selectedGroup = (String) getExpandableListAdapter().getGroup(groupIndex);
        }
        trainingExercisesHelper.deleteExercise(exercise);
        // Compares by reference, since both objects come from the same list. When the selected
        // exercise is deleted, only childIndex is cleared, so the rebuild still expands its group.
        if (selected == null || selected == exercise) {
            childIndex = -1;
            buildView(null, null);
        }
        else {
            buildView(selectedGroup, selected.getLabel());
        }
    }

    /**
     * After the helper stores the category, the rebuild expands it by name.
     */
    private void addCategory(String category) {
        trainingExercisesHelper.addCategory(category);
        buildView(category, null);
    }

    /**
     * After the helper stores the exercise, the rebuild expands its group and selects it by label.
     */
    private void addExercise(ExerciseItem exercise) {
        trainingExercisesHelper.addExercise(exercise);
        buildView(exercise.getMuscleGroup(), exercise.getLabel());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.trainingexercices_library_menu, menu);
        return true;
    }

    /**
     * Each of the two items builds a form dialog whose create button and keyboard Done action
     * share one listener. Any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Resources resources = this.getResources();
        LayoutInflater layoutInflater = LayoutInflater.from(ExercisesCatalogActivity.this);
        View form;
        switch (item.getItemId()) {
            case R.id.exercices_menu_add_category:
                // open category creation dialog
                form = layoutInflater.inflate(R.layout.trainingexercices_addcategory_form, null);

                CustomizedDialogWrapper alertDialog = DialogBuilder.buildCustomizedDialog(
                        ExercisesCatalogActivity.this, null);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.setIcon(R.drawable.ic_dialog_exercicesgroup);
                alertDialog.setView(form);

                EditText edit = (EditText) form.findViewById(R.id.categoryEntry);
                edit.setTypeface(typeface);
                ((TextView) form.findViewById(R.id.label)).setTypeface(typeface);

                alertDialog.setTitle(resources.getText(R.string.categoryFormTitle));

                // The same listener handles the Done key and the create button, so both paths
                // validate before adding.
                CategoryFormDialogListener listener = new CategoryFormDialogListener(edit,
                        alertDialog);
                edit.setOnEditorActionListener(listener);
                alertDialog.setButton(
                        resources.getString(R.string.categoryFormCreateCategoryButtonText),
                        listener);

                alertDialog.setButton2(
                        resources
                                .getString(R.string.categoryFormCancelCategoryCreatingButtonText),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                edit.requestFocus();
                alertDialog.show();

                return true;
            case R.id.exercices_menu_add_exercice:
                // open exercice creation dialog
                form = layoutInflater.inflate(R.layout.trainingexercices_addexercise_form, null);

                alertDialog = DialogBuilder.buildCustomizedDialog(ExercisesCatalogActivity.this,
                        null);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.setIcon(R.drawable.ic_dialog_info);
                alertDialog.setView(form);

                edit = (EditText) form.findViewById(R.id.exerciceEntry);
                edit.setTypeface(typeface);
                ((TextView) form.findViewById(R.id.label)).setTypeface(typeface);
                ((TextView) form.findViewById(R.id.labelType)).setTypeface(typeface);

                alertDialog.setTitle(resources.getText(R.string.exerciceFormTitle));

                // The type spinner lists types in this fixed order, and a spinner starts on its
                // first entry, so SERIE is preselected.
                final ExerciseType[] types = new ExerciseType[3];
                types[0] = ExerciseType.SERIE;
                types[1] = ExerciseType.DURATION;
                types[2] = ExerciseType.STRETCHING;

                Spinner spinner = (Spinner) form.findViewById(R.id.typeSpinner);
                ArrayAdapter<ExerciseType> dataAdapter = new ExerciseTypeAdapter(this,
                        android.R.layout.simple_spinner_item, types);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                ((TextView) form.findViewById(R.id.labelCategory)).setTypeface(typeface);

                Spinner spinnerGroup = (Spinner) form.findViewById(R.id.spinnerCategory);
                // Group names are shown with the first letter upper-cased and the font applied.
                // For example, "back" is displayed as "Back".
                ArrayAdapter<String> dataGroupAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item) {
                    @Override
                    public View getDropDownView(int position, View cv, ViewGroup parent) {
                        View v = cv;
                        // A recycled view is reused; super creates one only when none is given.
                        if (v == null) {
                            v = super.getDropDownView(position, cv, parent);
                        }

                        String item = (String) getItem(position);
                        item.toLowerCase();
                        TextView view = ((TextView) v);
                        view.setTypeface(typeface);
                        view.setText(item.substring(0, 1).toUpperCase() + item.substring(1));

                        return v;
                    }

                    @Override
                    public View getView(int position, View cv, ViewGroup parent) {
                        View v = cv;
                        if (v == null) {
                            v = super.getView(position, cv, parent);
                        }

                        String item = (String) getItem(position);
                        item.toLowerCase();
                        TextView view = ((TextView) v);
                        view.setTypeface(typeface);
                        view.setText(item.substring(0, 1).toUpperCase() + item.substring(1));

                        return v;
                    }
                };
                dataGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerGroup.setAdapter(dataGroupAdapter);
                // Groups are added after the adapter is attached; ArrayAdapter.add notifies the
                // spinner of each new entry.
                for (String group : trainingExercisesHelper.getTrainingExercisesList()
                        .getMuscleGroup()) {
                    dataGroupAdapter.add(group);
                }

                // Holds the name field and both spinners so that submit can assemble a complete
                // ExerciseItem.
                ExerciceFormDialogListener exerciceFormListener = new ExerciceFormDialogListener(
                        edit, spinner, spinnerGroup, alertDialog);
                edit.setOnEditorActionListener(exerciceFormListener);

                alertDialog.setButton(
                        resources.getString(R.string.exerciceFormCreateExerciceButtonText),
                        exerciceFormListener);
                alertDialog.setButton2(
                        resources.getString(R.string.exerciceFormCancelExerciceButtonText),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                edit.requestFocus();
                alertDialog.show();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Validates the new category name and, if it passes, adds it through addCategory and closes
     * the dialog. The same instance serves as the button listener and the keyboard action
     * listener.
     */
    class CategoryFormDialogListener implements android.content.DialogInterface.OnClickListener,
            TextView.OnEditorActionListener {

        private EditText entryField;

        private DialogInterface dialog;

        public CategoryFormDialogListener(EditText entryField, DialogInterface dialog) {
            this.entryField = entryField;
            this.dialog = dialog;
        }

        private void submit() {
            String result = this.entryField.getText().toString();
            addCategory(result);
            if (dialog != null) {
                dialog.cancel();
            }
        }

        /**
         * Rejects an empty name or one already in trainingExercisesList, showing the message on
         * the field. Focus returns to the field so that the error is visible.
         */
        private boolean validate() {
            boolean validated = false;
            String result = this.entryField.getText().toString();
            if (result.length() <= 0) {
                this.entryField.setError(getText(R.string.addCategoryValidationErrorMessage));
            }
            else if (trainingExercisesList.existMuscleGroup(result)) {
                this.entryField.setError(getText(R.string.existCategoryValidationErrorMessage));
            }
            else {
                validated = true;
            }

            if (!this.entryField.hasFocus()) {
                this.entryField.requestFocus();
            }

            return validated;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Keeps the dialog whose button was pressed, so submit can close it.
            this.dialog = dialog;
            if (validate()) {
                submit();
            }
        }

        /**
         * On Done with a valid name, submits and returns false so the default Done handling still
         * runs. Every other case returns true and consumes the action.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validate()) {
                    submit();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Exercise form: validate checks only that the name is not empty; submit builds the item from
     * the name and both spinners and rejects duplicates.
     */
    class ExerciceFormDialogListener implements android.content.DialogInterface.OnClickListener,
            TextView.OnEditorActionListener {

        private EditText entryField;

        private Spinner typeSpinner;

        private Spinner categorySpinner;

        private DialogInterface dialog;

        public ExerciceFormDialogListener(EditText entryField, Spinner spinner,
                Spinner categorySpinner, DialogInterface dialog) {
            this.entryField = entryField;
            this.typeSpinner = spinner;
            this.categorySpinner = categorySpinner;
            this.dialog = dialog;
        }

        private void submit() {
            String result = this.entryField.getText().toString();

            // Values come from the spinners' current selections. The type adapter returns
            // ExerciseType values and the group adapter returns names.
            ExerciseType type = (ExerciseType) typeSpinner.getSelectedItem();
            String muscleGroup = (String) categorySpinner.getSelectedItem();

            ExerciseItem item = new ExerciseItem();
            item.setLabel(result);
            item.setMuscleGroup(muscleGroup);
            item.setType(type);
            // Marked extended so that the context menu later allows this exercise to be deleted.
            item.setExtended(true);

            // The duplicate check needs the full item, so it runs here rather than in validate. On
            // a duplicate the dialog stays open with the error shown.
            if (trainingExercisesList.existExercice(item)) {
                this.entryField.setError(getText(R.string.existExerciceValidationErrorMessage));
            }
            else {
                if (dialog != null) {
                    dialog.cancel();
                }
                addExercise(item);
            }
        }

        private boolean validate() {
            boolean validated = true;
            String result = this.entryField.getText().toString();
            if (result.length() <= 0) {
                this.entryField.setError(getText(R.string.addExerciceValidationErrorMessage));
                validated = false;
            }
            return validated;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.dialog = dialog;
            if (validate()) {
                submit();
            }
        }

        /**
         * Done does not submit here: a non-empty name moves focus to the type spinner, so the type
         * and category can still be chosen.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validate()) {
                    typeSpinner.requestFocus();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Exercices list adapter
     * 
     */
    public class TrainingExercicesListAdapter extends BaseExpandableListAdapter {

        /**
         * Groups are read in order from getMuscleGroup; each group's exercises come from the
         * getExercices map keyed by that group name.
         */
        TrainingExercisesList exercisesList = null;

        public TrainingExercicesListAdapter(Context context, TrainingExercisesList exercisesList) {
            super();
            this.exercisesList = exercisesList;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * Returns null when a position is out of range or when a group has no exercises.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Object result = null;
            try {
                String keyGroup = this.exercisesList.getMuscleGroup().get(groupPosition);
                if (keyGroup != null) {
                    ArrayList<ExerciseItem> values = this.exercisesList.getExercices().get(
                            keyGroup);
                    if (values != null && !values.isEmpty()) {
                        result = values.get(childPosition);
                    }
                }
            }
            catch (IndexOutOfBoundsException e) {
                // safely return null
            }
            return result;
        }

        /**
         * Combines the two positions, e.g. group 2 and child 5 give 2005. Ids stay distinct while
         * each group has fewer than 1000 exercises.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 1000 * groupPosition + childPosition;
        }

        /**
         * Reuses convertView when given. The row's selected state and radio button follow the
         * item's flag, and the radio button forwards its click to onChildClick with this row and
         * its positions.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            View row = convertView;
            final ExerciseItem exerciceItem;

            try {
                String keyGroup = this.exercisesList.getMuscleGroup().get(groupPosition);
                ArrayList<ExerciseItem> map = this.exercisesList.getExercices().get(keyGroup);
                exerciceItem = map.get(childPosition);
                if (row == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    row = inflater.inflate(R.layout.trainingexercicesgroupitem, parent, false);
                }
            }
            catch (IndexOutOfBoundsException e) {
                // safely return
                return row;
            }

            try {
                row.setSelected(exerciceItem.isSelected());
                TextView exerciceName = (TextView) row
                        .findViewById(R.id.training_exercise_group_item_name);
                String label = exerciceItem.getLabel();
                label.toLowerCase();
                // Upper-cases the first letter of the label, e.g. "squat" is shown as "Squat".
                exerciceName.setText(label.substring(0, 1).toUpperCase() + label.substring(1));
                exerciceName.setTypeface(typeface);

                RadioButton radioButton = (RadioButton) row.findViewById(R.id.radiobutton_item);
                radioButton.setChecked(exerciceItem.isSelected());

                final View itemView = row;
                radioButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onChildClick(getExpandableListView(), itemView, groupPosition,
                                childPosition);
                    }
                });

                // Tagging the drawn selected row lets the next onChildClick uncheck it, even after
                // a rebuild has cleared the tag.
                if (exerciceItem.isSelected()) {
                    getExpandableListView().setTag(row);
                }
            }
            catch (IndexOutOfBoundsException e) {
                // safely return
                return row;
            }
            return row;
        }

        /**
         * Groups without an exercise list, or positions out of range, count as 0 children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            int result = 0;
            try {
                String keyGroup = this.exercisesList.getMuscleGroup().get(groupPosition);
                ArrayList<ExerciseItem> map = this.exercisesList.getExercices().get(keyGroup);
                result = map != null ? map.size() : 0;
            }
            catch (IndexOutOfBoundsException e) {
                // safely return 0
            }
            return result;
        }

        /**
         * Returns the group name at that position, or null for an empty list or an out-of-range
         * position.
         */
        @Override
        public Object getGroup(int groupPosition) {
            Object result = null;
            ArrayList<String> groups = exercisesList.getMuscleGroup();
            if (groups != null && !groups.isEmpty()) {
                try {
                    result = groups.get(groupPosition);
                }
                catch (IndexOutOfBoundsException e) {
                    // safely return null
                }
            }

            return result;
        }

        @Override
        public int getGroupCount() {
            ArrayList<String> groups = exercisesList.getMuscleGroup();
            return groups != null ? groups.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group 2 gets id 2000; the ids keep the group order for the list view.
            return 1000 * groupPosition;
        }

        /**
         * Shows the capitalised group name in the shared font and stores the raw name as the row's
         * tag.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
            View row = convertView;
            Object keyGroup = null;
            try {
                keyGroup = this.exercisesList.getMuscleGroup().get(groupPosition);
                if (row == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    row = inflater.inflate(R.layout.trainingexercicesgroups, parent, false);
                }
            }
            catch (IndexOutOfBoundsException e) {
                // safely return
                return row;
            }

            try {
                TextView group = (TextView) row.findViewById(R.id.training_exercise_groupname);
                String label = keyGroup.toString();
                label.toLowerCase();
                group.setText(label.substring(0, 1).toUpperCase() + label.substring(1));
                group.setTypeface(typeface);
                row.setTag(keyGroup);
            }
            catch (IndexOutOfBoundsException e) {
                // safely return
                return row;
            }
            return row;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Sets the flag on the item at these positions and does nothing when a position is out of
         * range. The caller updates the views itself.
         */
        public void selectChildItem(int groupIndex, int childIndex) {
            try {
                String keyGroup = this.exercisesList.getMuscleGroup().get(groupIndex);
                if (keyGroup != null) {
                    ArrayList<ExerciseItem> values = this.exercisesList.getExercices().get(
                            keyGroup);
                    if (values != null && !values.isEmpty()) {
                        ExerciseItem exerciceItem = values.get(childIndex);
                        if (exerciceItem != null) {
                            exerciceItem.setSelected(true);
                        }
                    }
                }
            }
            catch (IndexOutOfBoundsException e) {
                // safely return
            }
        }

        /**
         * Walks every group and every exercise, clearing each selected flag.
         */
        public void unSelectAllChildItem() {
            for (int groupPosition = 0; groupPosition < exercisesList.getMuscleGroup().size(); groupPosition++) {
                String keyGroup = exercisesList.getMuscleGroup().get(groupPosition);

                ArrayList<ExerciseItem> exercices = exercisesList.getExercices().get(keyGroup);

                for (int childPosition = 0; childPosition < exercices.size(); childPosition++) {
                    ExerciseItem exerciceItem = exercices.get(childPosition);
                    exerciceItem.setSelected(false);
                }
            }

        }

        /**
         * Counterpart of selectChildItem, clearing the flag of one item.
         */
        public void unSelectChildItem(int groupIndex, int childIndex) {
            try {
                String keyGroup = this.exercisesList.getMuscleGroup().get(groupIndex);
                if (keyGroup != null) {
                    ArrayList<ExerciseItem> values = this.exercisesList.getExercices().get(
                            keyGroup);
                    if (values != null && !values.isEmpty()) {
                        ExerciseItem exerciceItem = values.get(childIndex);
                        if (exerciceItem != null) {
                            exerciceItem.setSelected(false);
                        }
                    }
                }
            }
            catch (IndexOutOfBoundsException e) {
                // safely return
            }
        }

        /**
         * Linear search by exact match that returns the first index found, e.g. "back" in [chest,
         * back] gives 1. Null, empty or unknown names give -1.
         */
        public int getGroupPosition(String item) {
            if (item == null || item.equals("")) {
                return -1;
            }
            List<String> values = exercisesList.getMuscleGroup();
            if (values != null && !values.isEmpty()) {
                int pos = 0;
                for (String value : values) {
                    if (value.equals(item)) {
                        return pos;
                    }
                    pos++;
                }
            }
            return -1;
        }

        /**
         * Finds the first exercise in the named group whose label matches exactly. It returns -1
         * for null or empty arguments, for an unknown group or for a label that is not found.
         */
        public int getChildPosition(String item, String child) {
            if (item == null || item.equals("") || child == null || child.equals("")) {
                return -1;
            }
            List<ExerciseItem> values = exercisesList.getExercices().get(item);
            if (values != null && !values.isEmpty()) {
                int pos = 0;
                for (ExerciseItem value : values) {
                    if (value.getLabel().equals(child)) {
                        return pos;
                    }
                    pos++;
                }
            }
            return -1;
        }

    }

    /**
     * Spinner adapter for exercise types that shows each type's label from ExerciseTypeHelper with
     * its first letter upper-cased and the shared font.
     */
    class ExerciseTypeAdapter extends ArrayAdapter<ExerciseType> implements SpinnerAdapter {

        /**
         * Keeps the array passed in, so getItem can read from it directly.
         */
        private ExerciseType[] array;

        public ExerciseTypeAdapter(Context context, int resource,
                ExerciseType[] objects) {
            super(context, resource, objects);
            this.array = objects;
        }

        @Override
        public View getDropDownView(int position, View cv, ViewGroup parent) {
            View v = cv;
            if (v == null) {
                v = super.getDropDownView(position, cv, parent);
            }

            ExerciseType item = (ExerciseType) getItem(position);
            TextView view = ((TextView) v);
            view.setTypeface(typeface);
            // The label comes from ExerciseTypeHelper for the application context, not from the
            // enum name.
            String label = ExerciseTypeHelper.getLabel(getApplicationContext(), item);
            label.toLowerCase();
            view.setText(label.substring(0, 1).toUpperCase() + label.substring(1));
            return v;
        }

        /**
         * Returns directly from the stored array, so positions match the order given at
         * construction.
         */
        @Override
        public ExerciseType getItem(int position) {
            return array[position];
        }

        @Override
        public View getView(int position, View cv, ViewGroup parent) {
            View v = cv;
            if (v == null) {
                v = super.getView(position, cv, parent);
            }

            ExerciseType item = (ExerciseType) getItem(position);
            TextView view = ((TextView) v);
            view.setTypeface(typeface);
            String label = ExerciseTypeHelper.getLabel(getApplicationContext(), item);
            label.toLowerCase();
            view.setText(label.substring(0, 1).toUpperCase() + label.substring(1));
            return v;
        }

    }
}
