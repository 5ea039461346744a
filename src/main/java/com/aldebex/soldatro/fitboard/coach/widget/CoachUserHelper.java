/*
 * Fills an activity's user bar with the user's display name and a sex icon level. The constructor
 * takes the activity and an optional user. setIconLevel should be called before initContents,
 * which must run once the activity's content view holds the userName and userSex views.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

public class CoachUserHelper {
	
	private Activity activity;
	
	private UserAccountDTO user;
	
	private TextView userNameView;
	
	private ImageView sexIcon;
	
	private int iconLevel = 0;
	
	public CoachUserHelper(Activity activity, UserAccountDTO user) throws IllegalArgumentException {
		if(activity == null) {
			throw new IllegalArgumentException("The activity parameter must be defined !");
		}
		this.activity = activity;
		this.user = user;
	}


	/**
	 * @return the iconLevel
	 */
	public int getIconLevel() {
		return iconLevel;
	}


	public void initContents() {
		if (this.activity != null) {
			
			this.userNameView = (TextView)activity.findViewById(R.id.userName);
			this.sexIcon = (ImageView)activity.findViewById(R.id.userSex);
			
			if (user != null) {
				// Joins the first and last names with a single space only when both are non-empty.
				// A first name alone gives no trailing space, and two empty or null names fall
				// back to the unregistered-account title.
				StringBuffer userName = new StringBuffer();
				boolean isName = false;
				boolean isFirst = false;
				if (user.getFirstName() != null && !user.getFirstName().equals("")) {
					userName.append(user.getFirstName());
					isName = true;
					isFirst = true;
				}
				if (user.getLastName() != null && !user.getLastName().equals("")) {
					if (isFirst) {
						userName.append(" ");
					}
					userName.append(user.getLastName());
					isName = true;
				}
				if (isName) {
					if (this.userNameView != null) {
						this.userNameView.setText(userName.toString());
					}
				} else {
					if (this.userNameView != null) {
						this.userNameView.setText(R.string.coachAccountWithoutRegistrationBarTitle);
					}
				}
				// Male uses the base level and female uses the base level plus 10, so with level 2
				// a female user gets 12. Any other sex value leaves the icon level as it was.
				if (sexIcon != null) {
					if (UserAccountDTO.MALE_SEX.equals(user.getSex())) {
						sexIcon.setImageLevel(getIconLevel());
					}
					if (UserAccountDTO.FEMALE_SEX.equals(user.getSex())) {
						sexIcon.setImageLevel(getIconLevel() + 10);
					}
				}
			} else {
				if (this.userNameView != null) {
					this.userNameView.setText(R.string.coachAccountWithoutRegistrationBarTitle);
				}
			}
		}
	}
	
	
	/**
	 * @param iconLevel the iconLevel to set
	 */
	public void setIconLevel(int iconLevel) {
		this.iconLevel = iconLevel;
	}
	
}
