/*
 * Shows a searchable list of client accounts belonging to the account this page runs for, and
 * offers per-client actions: open training sessions, open the update page, send an invitation code
 * request, delete with history, or send connection data. Each text change in the search box starts
 * a background search; the newest result is stored in the practicers field and the handler
 * rebuilds the list adapter on the UI thread. Each row binding starts a ShowTasks job that fills
 * that row's "to do" button once pending tasks are loaded. Child pages are opened with request
 * codes 1 to 3, and onActivityResult reloads the list when they report a change.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.core.business.BusinessPermissionsService;
import com.aldebex.soldatro.core.business.FitBoardPermissions;
import com.aldebex.soldatro.core.technical.auth.SoldaTroAccountManager;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.Contacts;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TaskRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.utils.task.InvitationCodeRequestTask;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;
import com.soldatro.core.event.InvitationCodeRequestEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Une page présentant le catalogue des clients
 * 
 */
public class PracticersCatalogActivity extends Activity {

	/**
	 * The account this page runs for, read from the coach account extra or loaded through the
	 * coach profile service. It is passed to child pages and used as the requester in invitation
	 * and task lookups.
	 */
	private UserAccountDTO practicer;

	private CoachUserHelper userHelper;

	private UserAccountPersistenceService userAccountPersistence;

	private PracticerProfilService practicerProfilService;

	private TaskRepository taskRepository;

	private Contacts contacts;

	private ListView practicersList;

	private ShowArrayAdapter adapter;

	/**
	 * The latest search result. The worker thread in reloadPracticers writes it under the
	 * activity's lock, and the handler reads it when building a new adapter.
	 */
	private List<UserAccountDTO> practicers;

	/**
	 * Decides whether the extra "send connection data" action is offered in the row dialog and
	 * accepted in ItemContextDialog.
	 */
	private BusinessPermissionsService permissionsService;

	/**
	 * Search text kept across setupView calls so a configuration change rebuilds the page with the
	 * same filter.
	 */
	private String searchText;

	private EditText searchBox;

	private Typeface typeface;

	private static String EDIT_BOX_STATE_KEY = "valueOfEditBox";

	/**
	 * Counts reload requests. A search result is published only if no newer reload started
	 * meanwhile; reads and writes are guarded by the activity's monitor.
	 */
	private int reloadGeneration;

	/**
	 * Created when the activity is constructed, so it runs messages on the UI thread. Message 0 is
	 * sent only by reloadPracticers.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message message) {
			if (message.what == 0) {
				// A new adapter over the current list replaces the old one, so no change
				// notification is needed and automatic notifying is turned off.
				adapter = new ShowArrayAdapter(PracticersCatalogActivity.this, R.layout.found_practicer_entry,
						PracticersCatalogActivity.this.practicers);
				adapter.setNotifyOnChange(false);
				practicersList.setAdapter(adapter);
			}
		}
	};

	/**
	 * Handles a choice in a row's action dialog. Indices 0 to 3 are the fixed items built in
	 * ShowArrayAdapter, and index 4 exists only when the connection-data permission is granted.
	 */
	class ItemContextDialog implements DialogInterface.OnClickListener {

		private UserAccountDTO practicer;
		private List<String> mailAddresses;

		public ItemContextDialog(CharSequence[] items, UserAccountDTO practicer, List<String> contactMailAddresses) {
			this.practicer = practicer;
			this.mailAddresses = contactMailAddresses;
		}

		@Override
		public void onClick(DialogInterface dialog, int selectedItemId) {
			dialog.cancel();
			// Index 4 is acted on only while the permission still holds, matching the condition
			// under which the item was added.
			if (permissionsService.isValidPermission(FitBoardPermissions.SEND_PRACTICER_CONNECTION_DATAS_FUNCTION_NAME)) {
				if (selectedItemId == 4) {
					sendPracticerConnectionDatas(this.practicer, this.mailAddresses);
				}
			}
			if (selectedItemId == 0) {
				openTrainingSessions(practicer, null);
			}
			if (selectedItemId == 1) {
				openPracticerUpdate(practicer);
			}
			if (selectedItemId == 2) {
				// Envoi de la notification de demande de code d'invitation
				InvitationCodeRequestEvent event = new InvitationCodeRequestEvent();
				event.setEmailAddress(practicer.getLoginIdentifierMailAddress());
				event.setRecipientFirstname(practicer.getFirstName());
				event.setRecipientLastname(practicer.getLastName());
				com.soldatro.core.domain.model.profiling.UserAccountDTO requestedBy = new com.soldatro.core.domain.model.profiling.UserAccountDTO();
				PersonDTO identity = new PersonDTO();
				identity.setFirstName(PracticersCatalogActivity.this.practicer.getFirstName());
				identity.setLastName(PracticersCatalogActivity.this.practicer.getLastName());
				identity.setMailAddress(PracticersCatalogActivity.this.practicer.getLoginIdentifierMailAddress());
				identity.setReferentialId(PracticersCatalogActivity.this.practicer.getIdentityReferentialId());
				requestedBy.setIdentity(identity);
				requestedBy.setReferentialId(PracticersCatalogActivity.this.practicer.getReferentialUserAccountID());
				event.setRequestedBy(requestedBy);
				new InvitationCodeRequestTask(PracticersCatalogActivity.this).execute(event);
			}
			if (selectedItemId == 3) {
				confirmRemovePracticer(practicer);
			}
		}
	}

	/**
	 * Un adapter spécialisé qui affiche une liste de type {@link UserAccountDTO}
	 * 
	 */
	class ShowArrayAdapter extends ArrayAdapter<UserAccountDTO> {

		public ShowArrayAdapter(Context context, int textViewResourceId, List<UserAccountDTO> objects) {
			super(context, textViewResourceId, objects);
		}

		/**
		 * Binds one row. Rows are recycled, so every per-row state (photo, task button, refid tag,
		 * listeners) is reset or set here on each call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final UserAccountDTO item = super.getItem(position);
			View view;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.found_practicer_entry, parent, false);
			} else {
				view = convertView;
			}
			view.setClickable(false);
			ImageView photo = (ImageView) view.findViewById(R.id.contractEntryPhoto);
			Long contactId = item.getDeviceContactId();
			// The photo is set only when the entry is linked to a device contact that has a photo
			// URI. Otherwise the row's original image is shown again.
			if (photo.getTag() == null) {
				// On first use the row's layout drawable is cached in the tag. Example: a recycled
				// row that showed a contact photo and now binds an entry without a device contact
				// gets this cached image back.
				photo.setTag(photo.getDrawable());
			}
			photo.setImageDrawable((Drawable) photo.getTag());
			if (contactId != null) {
				Uri contactPhotoUri = PracticersCatalogActivity.this.contacts.getPhotoUri(PracticersCatalogActivity.this, contactId);
				if (contactPhotoUri != null) {
					photo.setImageURI(contactPhotoUri);
				}
			}
			TextView label = (TextView) view.findViewById(R.id.contactEntryText);
			// Builds "first last". With first name "Ann" and no last name the text is "Ann " with
			// a trailing space; with only "Lee" as last name it is "Lee".
			String contactTitle = "";
			// N'affiche pas "null" lorsqu'une valeur est nulle
			if (item.getLastName() != null) {
				contactTitle = item.getLastName();
			}
			String contactInfo = null;
			if (item.getFirstName() != null) {
				contactInfo = item.getFirstName() + " " + contactTitle;
			} else {
				contactInfo = contactTitle;
			}
			label.setText(contactInfo);

			label.setTypeface(typeface);

			// The row's tag holds the item so the click listener below reads the entry bound at
			// click time, not the one bound when the listener was created.
			view.setTag(item);
			ImageButton openPracticerUpdate_button = (ImageButton) view.findViewById(R.id.practicerUpdateViewOpen);
			openPracticerUpdate_button.setTag(item);
			openPracticerUpdate_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View button) {
					UserAccountDTO practicer = (UserAccountDTO) button.getTag();
					openPracticerUpdate(practicer);
				}
			});
			ImageButton openTrainingSessions_button = (ImageButton) view.findViewById(R.id.practicerTrainingSessionsOpen);
			openTrainingSessions_button.setTag(item);
			openTrainingSessions_button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View button) {
					UserAccountDTO practicer = (UserAccountDTO) button.getTag();
					openTrainingSessions(practicer, null);
				}
			});
			view.setClickable(true);
			view.setOnClickListener(new View.OnClickListener() {

				/**
				 * @see android.view.View.OnClickListener#onClick(android.view.View)
				 */
				@Override
				public void onClick(View view) {
					final UserAccountDTO userAccount = (UserAccountDTO) view.getTag();
					CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(PracticersCatalogActivity.this);
					// Dialog title is first name, last name and login mail in parentheses, each
					// part skipped when null.
					StringBuffer buffer = new StringBuffer();
					if (userAccount.getFirstName() != null) {
						buffer.append(userAccount.getFirstName());
					}
					if (userAccount.getLastName() != null) {
						buffer.append(" ");
						buffer.append(userAccount.getLastName());
					}
					if (userAccount.getLoginIdentifierMailAddress() != null) {
						buffer.append(" (");
						buffer.append(userAccount.getLoginIdentifierMailAddress());
						buffer.append(")");
					}
					builder.setTitle(buffer);
					builder.setIcon(R.drawable.ic_dialog_info);
					Resources resources = PracticersCatalogActivity.this.getResources();
					// The order of these items sets the indices handled in ItemContextDialog: 0
					// sessions, 1 update, 2 invitation, 3 delete, 4 connection data when
					// permitted.
					List<String> items = new LinkedList<String>();
					items.add(String.format(resources.getString(R.string.see_trainingSessions)));
					items.add(String.format(resources.getString(R.string.see_practicerUpdateView)));
					items.add(String.format(resources.getString(R.string.send_customerInvitationVoucher)));
					items.add(String.format(resources.getString(R.string.delete_practicer)));
					List<String> contactMailAddresses = null;
					if (permissionsService.isValidPermission(FitBoardPermissions.SEND_PRACTICER_CONNECTION_DATAS_FUNCTION_NAME)) {
						items.add(String.format(resources.getString(R.string.sendPracticerConnectionDatas)));
					}
					CharSequence[] chainItems = new CharSequence[items.size()];
					int i = 0;
					for (String item : items) {
						chainItems[i] = item;
						i++;
					}
					builder.setItems(chainItems, new ItemContextDialog(chainItems, userAccount, contactMailAddresses));
					builder.setCancelable(true);
					builder.setNegativeButton(String.format(resources.getString(R.string.dialogCancelButtonText)), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.setCanceledOnTouchOutside(true);
					alert.show();
				}
			});
			// The task button is hidden and the refid tag cleared before any lookup, so a recycled
			// row never keeps the previous entry's task button.
			view.findViewById(R.id.practicerTaskViewOpen).setVisibility(View.GONE);
			view.setTag(R.id.beneficiary_person_refid, null);
			// Tasks are looked up only when both the row and the activity's account have an
			// identity referential id; the refid tag lets ShowTasks find this row later.
			if ((item.getIdentityReferentialId() != null) && (PracticersCatalogActivity.this.practicer.getIdentityReferentialId() != null)) {
				view.setTag(R.id.beneficiary_person_refid, item.getIdentityReferentialId());
				new ShowTasks(practicersList, item).execute(PracticersCatalogActivity.this.practicer.getIdentityReferentialId(),
						item.getIdentityReferentialId());
			}
			return view;
		}
	}

	/**
	 * Une tache d'affichage des tache bloquantes d'un client
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	class ShowTasks extends AsyncTask<Object, Void, List<Task>> {

		private ListView listView;
		private UserAccountDTO practicer;
		private String beneficiaryRefId;

		/**
		 * Construit un renderer de {@link Task}.
		 * 
		 * @param listView
		 *            La liste dans laquelle on va afficher le bouton "To do"
		 * @throws IllegalArgumentException
		 *             Si la liste ou le client est null.
		 */
		public ShowTasks(final ListView listView, final UserAccountDTO practicer) throws IllegalArgumentException {
			// Both arguments are required; a null one fails here, before any background work
			// starts.
			if (listView == null) {
				throw new IllegalArgumentException("The list parameter must be defined !");
			}
			if (practicer == null) {
				throw new IllegalArgumentException("The practicer parameter must be defined !");
			}
			this.listView = listView;
			this.practicer = practicer;
		}

		@Override
		protected List<Task> doInBackground(Object... parameters) {
			// Parameter 0 is the activity account's identity refid and parameter 1 the client's;
			// the client refid is kept for matching rows in onPostExecute.
			String practicerRefId = (String) parameters[0];
			this.beneficiaryRefId = (String) parameters[1];
			List<Task> result = new LinkedList<>();
			// An empty or null account refid skips the repository call and yields an empty list,
			// so no button is shown.
			if ((practicerRefId != null) && !practicerRefId.equals("")) {
				result = PracticersCatalogActivity.this.taskRepository.findAllToDoTasks(this.beneficiaryRefId, practicerRefId);
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Task> tasks) {
			if ((tasks != null) && (this.listView != null)) {
				// Scans only the currently visible rows. A row is updated only if its refid tag
				// still equals this task's client, so a row recycled for another client while
				// loading is left alone.
				int position_index = PracticersCatalogActivity.this.practicersList.getChildCount();
				for (int i = 0; i < position_index; i++) {
					View view = PracticersCatalogActivity.this.practicersList.getChildAt(i);
					Object referenceId = view.getTag(R.id.beneficiary_person_refid);
					if ((referenceId != null) && (((String) referenceId).equals(this.beneficiaryRefId))) {
						if (tasks.size() > 0) {
							Button taskMessage = (Button) view.findViewById(R.id.practicerTaskViewOpen);
							// Two text resources are used: one for more than one task and one for
							// exactly one, both given the count.
							if (tasks.size() > 1) {
								taskMessage.setText(PracticersCatalogActivity.this.getResources().getString(R.string.practicerTask_button_text2,
										tasks.size()));
							} else {
								taskMessage.setText(PracticersCatalogActivity.this.getResources().getString(R.string.practicerTask_button_text,
										tasks.size()));
							}
							taskMessage.setTypeface(PracticersCatalogActivity.this.typeface);
							// Labels are built once here, in task order, so a dialog index maps
							// straight to the same position in tasks.
							final List<CharSequence> labels = new ArrayList<CharSequence>(tasks.size());
							{
								Iterator<Task> taskIterator = tasks.iterator();
								SimpleDateFormat dateFormat = new SimpleDateFormat(PracticersCatalogActivity.this.getResources().getString(
										R.string.practicerTaskButton_dialog_item_planetAt_format));
								while (taskIterator.hasNext()) {
									Task task = taskIterator.next();
									StringBuffer label = new StringBuffer();
									Date plannedAt = null;
									// Only workout-preparation activities carry a planned date;
									// other activities get the "unknown" text. Each label is the
									// date part, two spaces, then the activity label.
									if (WorkoutToPrepareActivityModel.class.isAssignableFrom(task.getActivity().getClass())) {
										plannedAt = ((WorkoutToPrepareActivityModel) task.getActivity()).getPlanedAt();
									}
									if (plannedAt != null) {
										label.append(dateFormat.format(plannedAt));
									} else {
										label.append(PracticersCatalogActivity.this.getResources().getString(
												R.string.practicerTaskButton_dialog_item_planedAt_unknow));
									}
									label.append("  ").append(task.getActivity().getLabel());
									labels.add(label.toString());
								}
							}
							taskMessage.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View button) {
									AlertDialog.Builder builder = new AlertDialog.Builder(PracticersCatalogActivity.this);
									builder.setTitle(R.string.practicerTaskButton_dialog_title).setItems(labels.toArray(new CharSequence[labels.size()]),
											new DialogInterface.OnClickListener() {

												/**
												 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
												 *      int)
												 */
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// The chosen task is passed to the sessions page as
													// the cause of opening it.
													Task task = tasks.get(which);
													openTrainingSessions(ShowTasks.this.practicer, task);
												}
											});
									AlertDialog detailDialog = builder.create();
									detailDialog.setCancelable(true);
									detailDialog.setCanceledOnTouchOutside(true);
									detailDialog.show();
								}
							});
							taskMessage.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Une dialog pour confirmer l'effacement d'un client et de toute ses données, y compris son historique
	 * 
	 */
	public static class RemovePracticerDialogFragment extends DialogFragment {

		private UserAccountDTO practicerToDelete;
		private PracticersCatalogActivity populateTo;

		public PracticersCatalogActivity getPopulateTo() {
			return populateTo;
		}

		public UserAccountDTO getPracticerToDelete() {
			return practicerToDelete;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.deletePracticerDialog_text).setPositiveButton(R.string.deletePracticerDialog_button_validate,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// User clicked OK button, do the job off the UI thread
							new RemoveCustomerAndHistoryTask(getActivity(), getPopulateTo()).execute(getPracticerToDelete());
						}
					}).setNegativeButton(R.string.deletePracticerDialog_button_cancel, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					// User cancelled the dialog
					dialog.cancel();
				}
			});
			// Create the AlertDialog object and return it
			return builder.create();
		}

		public void setPopulateTo(PracticersCatalogActivity populateTo) {
			this.populateTo = populateTo;
		}

		public void setPracticerToDelete(UserAccountDTO practicerToDelete) {
			this.practicerToDelete = practicerToDelete;
		}
	}

	/**
	 * Un objet qui fait le travail de suppression d'un client et de toute ses données, y compris son historique
	 * 
	 */
	static class RemoveCustomerAndHistoryTask extends AsyncTask<UserAccountDTO, Void, Boolean> {

		private Context context;

		private PracticersCatalogActivity populateTo;

		public RemoveCustomerAndHistoryTask(Context context, PracticersCatalogActivity populateTo) {
			this.context = context;
			this.populateTo = populateTo;
		}

		@Override
		protected Boolean doInBackground(UserAccountDTO... params) {
			UserAccountDTO practicerToDelete = params[0];
			Boolean result = Boolean.FALSE;
			if (practicerToDelete != null) {
				// History is removed before the account; the outcome returned is that of the
				// account deletion alone.
				Factory.getHeartRateReportPersistenceService(this.context).removeAllReportOf(practicerToDelete);
				Factory.getTrainingSessionPersistenceService(this.context).deleteTrainingSessionsOf(practicerToDelete);
				result = Factory.getUserAccountPersistenceService(this.context).deletePracticer(practicerToDelete);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The list is reloaded only when the account deletion reported true.
			if (result) {
				populateTo.reloadPracticers();
			}
		}
	}

	/**
	 * Recharge le contenu de la page
	 */
	private void reloadPracticers() {
		// The search runs off the UI thread. The result is stored in the field and message 0 tells
		// the handler to rebuild the adapter on the UI thread. Only the latest search is kept.
		final int generation;
		// Each call takes a new generation number. Example: typing "a" then "ab" starts
		// generations 1 and 2; if the search for "a" finishes last, 1 no longer equals 2 and its
		// result is dropped.
		synchronized (PracticersCatalogActivity.this) {
			generation = ++reloadGeneration;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The search reads the box's current text at run time, not the text that
					// triggered the reload.
					List<UserAccountDTO> found = PracticersCatalogActivity.this.findPracticers(PracticersCatalogActivity.this.searchBox
							.getText().toString());
					synchronized (PracticersCatalogActivity.this) {
						if (generation == reloadGeneration) {
							PracticersCatalogActivity.this.practicers = found;
							PracticersCatalogActivity.this.handler.sendEmptyMessage(0);
						}
					}
				} catch (IndexOutOfBoundsException ex) {
				}
			}
		}).start();
	}

	/**
	 * Ouvre la page de mise à jour des informations d'un client
	 * 
	 * @param practicer
	 *            Le profil du client
	 */
	private void openPracticerUpdate(UserAccountDTO practicer) {
		// Request code 2, handled in onActivityResult by reloading when the account was updated.
		Intent intent = new Intent(PracticersCatalogActivity.this, PracticerUpdateActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, this.practicer);
		startActivityForResult(intent, 2);
	}

	/**
	 * Ouvre la liste des sessions d'entrainement proposées au client
	 * 
	 * @param practicer
	 *            Le compte du client
	 * @param causeTask
	 *            La tache bloquante qui va déclancher l'ouverture de la fenêtre
	 */
	private void openTrainingSessions(UserAccountDTO practicer, Task causeTask) {
		// Request code 1. The cause task is added only when the page is opened from a task dialog.
		Intent intent = new Intent(PracticersCatalogActivity.this, PracticerTrainingSessionsTabActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), practicer);
		intent.putExtra(ExtraKeys.coachUserAccountKey, this.practicer);
		if (causeTask != null) {
			intent.putExtra(ExtraKeys.causeTaskKey, causeTask);
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * Envoi les données pour accéder au FitBoard d'un client
	 */
	private void sendPracticerConnectionDatas(final UserAccountDTO practicer, List<String> contactMailAddresses) {
		// With no given addresses, the device contact's mail addresses are used.
		if (contactMailAddresses == null || contactMailAddresses.isEmpty()) {
			contactMailAddresses = contacts.getContactEmail(this, practicer.getDeviceContactId());
		}
		final Resources resources = this.getResources();
		String mailAddress = practicer.getLoginIdentifierMailAddress();
		// The login mail address takes precedence; contact addresses are consulted only when it is
		// null or empty.
		if ((mailAddress == null) || mailAddress.equals("")) {
			if (contactMailAddresses == null || contactMailAddresses.isEmpty()) {
				// Pas de mail pour cette personne !
				DialogBuilder.buildCustomizedErrorDialog(resources.getString(R.string.unknownContactMailAddress_title),
						resources.getString(R.string.unknownContactMailAddress_message), this).show();
				return;
			} else {
				String[] addresses = new String[contactMailAddresses.size()];
				{
					int i = 0;
					for (final String address : contactMailAddresses) {
						addresses[i] = address;
						i++;
					}
				}
				// Un popup avec les adresses à sélectionner
				if (addresses.length > 1) {
					CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
					builder.setTitle(resources.getString(R.string.practicerMailSelectDialog_title));
					builder.setIcon(R.drawable.ic_dialog_email);
					builder.setCancelable(true);
					builder.setItems(addresses, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int selectedItemId) {
							String selection = addresses[selectedItemId];
							dialogInterface.cancel();
							// The data are sent once an address is chosen; a cancel sends nothing.
							sendPracticerConnectionDatas(practicer, Collections.singletonList(selection));
						}
					});
					builder.setNegativeButton(this.getResources().getString(R.string.dialogCancelButtonText), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					final AlertDialog alert = builder.create();
					alert.setCanceledOnTouchOutside(true);
					alert.show();
					return;
				} else {
					mailAddress = addresses[0];
				}
			}
		}
		DialogBuilder.buildFitPlacePublishProgressBar(this,
				String.format(resources.getString(R.string.fitplacePublishMessage)), "").setCancelable(false);
		// The bundle sends action code 2 and the entry's technical identifier to the sync adapter
		// of the practicers authority.
		Account account = SoldaTroAccountManager.get().getLocalSoldaTroAccount(this.getApplicationContext());
		// The sync is requested only when a local SoldaTro account exists. The bundle carries the
		// action code and the entry's technical identifier.
		if (account != null) {
			Bundle settingsBundle = new Bundle();
			settingsBundle.putInt("CONTACT_TYPE_ACTION", 2);
			settingsBundle.putLong("CONTACT_ID", practicer.getTechnicalIdentifier());
			// Lance la synchronisation.
			ContentResolver.requestSync(account, "com.aldebex.soldatro.fitboard.coach.practicers", settingsBundle);
		}
	}

	/**
	 * Initialisation de la page
	 */
	private void setupView(String searchPracticersEntryText) {
		setContentView(R.layout.practicers_catalog_view);
		this.userHelper.setIconLevel(1);
		this.userHelper.initContents();
		this.searchBox = (EditText) this.findViewById(R.id.autocomplete_contacts_name);
		// The saved text is set before the watcher is attached, so it does not trigger a reload;
		// the explicit reload at the end covers it.
		if (searchPracticersEntryText != null) {
			this.searchBox.setText(searchPracticersEntryText);
		}
		this.practicersList = (ListView) findViewById(R.id.practicersList);
		TextWatcher listener = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit records the text for later rebuilds and starts a new search.
				PracticersCatalogActivity.this.searchText = editable.toString();
				PracticersCatalogActivity.this.reloadPracticers();
			}
		};
		this.searchBox.addTextChangedListener(listener);
		((TextView) findViewById(R.id.userName)).setTypeface(typeface);
		((TextView) findViewById(R.id.searchFormTitle)).setTypeface(typeface);
		this.searchBox.setTypeface(typeface);

		Button plus_button = (Button) findViewById(R.id.addpracticer_button);
		plus_button.setOnClickListener(new View.OnClickListener() {

			/**
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View arg0) {
				openAddPracticer();
			}
		});
		reloadPracticers();
	}

	/**
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The layout is rebuilt in place with the remembered search text instead of recreating the
		// activity.
		this.setupView(this.searchText);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			// The account and initial search text may come from the launching intent.
			this.practicer = (UserAccountDTO) data.getSerializable(ExtraKeys.coachUserAccountKey);
			this.searchText = data.getString(ExtraKeys.practicersCatalogSearchEntryKey);
		}
		this.contacts = Factory.getContacts();
		this.userAccountPersistence = Factory.getUserAccountPersistenceService(this.getApplicationContext());
		this.practicerProfilService = Factory.getPracticerProfilService(this.userAccountPersistence, this.getApplicationContext());
		this.taskRepository = Factory.getTaskPersistenceService(this.getApplicationContext());
		// Without an account extra, the account is loaded by the referential id stored in private
		// preferences, with an empty string when none is stored.
		if (this.practicer == null) {
			SharedPreferences settings = this.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Activity.MODE_PRIVATE);
			String id = settings.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
			this.practicer = Factory.getCoachProfileService(this.userAccountPersistence, this.getApplicationContext()).getCoachAccount(id);
		}
		// The helper, font and permission service need the account, and setupView needs every
		// service above, so this order is required.
		this.userHelper = new CoachUserHelper(this, practicer);
		this.typeface = TypeFaceHelper.getCoconFont(this);
		this.permissionsService = Factory.getBusinessPermissionsService(this.practicer);
		setupView(this.searchText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.practicers_library_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean handledMenu = true;
		switch (menuItem.getItemId()) {
			// The finalize item acts like the back button.
			case R.id.button_finalize:
				onBackPressed();
				break;
			case R.id.main_menu_add_user:
				openAddPracticer();
				break;
			default:
				handledMenu = super.onOptionsItemSelected(menuItem);
				break;
		}
		return handledMenu;
	}

	/**
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		final Object value = inState.get(EDIT_BOX_STATE_KEY);
		if (value != null) {
			// Setting the text fires the watcher, which starts a search for the restored text.
			this.searchBox.setText((String) value);
		}
		super.onRestoreInstanceState(inState);
	}

	/**
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Only non-empty text is saved, so an empty box restores nothing.
			if ((this.searchBox.getText().toString() != null) && !this.searchBox.getText().toString().equals("")) {
				outState.putString(EDIT_BOX_STATE_KEY, this.searchBox.getText().toString());
			}
		} catch (IndexOutOfBoundsException sEx) {
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Retrouve des clients
	 * 
	 * @param search
	 *            Critères de recherche
	 * @return La liste des clients trouvés
	 */
	private List<UserAccountDTO> findPracticers(String search) {
		return this.practicerProfilService.find(search);
	}

	/**
	 * Ouvre la page d'ajout de clients
	 */
	private void openAddPracticer() {
		Intent intent = new Intent(PracticersCatalogActivity.this, AddPracticersActivity.class);
		intent.putExtra(ExtraKeys.coachUserAccountKey, this.practicer);
		intent.setAction(Intent.ACTION_VIEW);
		// Request code 3, handled in onActivityResult by reloading when at least one client was
		// added.
		startActivityForResult(intent, 3);
	}

	/**
	 * Confirme et efface un client et son historique
	 * 
	 * @param practicerToDelete
	 *            Le client
	 */
	private void confirmRemovePracticer(UserAccountDTO practicerToDelete) {
		// The fragment is given this activity and the client before show so its confirm button can
		// delete and reload.
		RemovePracticerDialogFragment dialogFragment = new RemovePracticerDialogFragment();
		dialogFragment.setPopulateTo(this);
		dialogFragment.setPracticerToDelete(practicerToDelete);
		dialogFragment.show(getFragmentManager(), "practicerDeletion");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 reload when the child reports an updated account; code 3 reloads when the
		// added count is above zero. Other results leave the list unchanged.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					Bundle returnedData = data.getExtras();
					if (returnedData != null) {
						if (returnedData.getBoolean(ExtraKeys.updatedPracticerAccountKey)) {
							this.reloadPracticers();
						}
					}
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					Bundle returnedData = data.getExtras();
					if (returnedData != null) {
						if (returnedData.getBoolean(ExtraKeys.updatedPracticerAccountKey)) {
							this.reloadPracticers();
						}
					}
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					Bundle returnedData = data.getExtras();
					if (returnedData != null) {
						if (returnedData.getInt(ExtraKeys.addedPracticersCountKey) > 0) {
							this.reloadPracticers();
						}
					}
				}
		}
	}
}
