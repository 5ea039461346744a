package com.soldatro.core.context;

import com.soldatro.core.domain.model.ScreenSize;

/**
 * Functional data access context to the media binaries (images, videos...) of one kind of domain
 * object in the media repositories. A repository is reached at
 * "media base URL / space name / folder name / file name".
 */
public interface IMediaDataContext {

	/**
	 * @return true when the media of objects of this class are kept in this context; false for
	 *         null.
	 */
	boolean isManaged(Class<?> clazz);

	/**
	 * @return the name of the storage space of this context in the given continent (e.g.
	 *         "europe"); with a null or empty continent, the space shared by all continents.
	 */
	String spaceName(String continent);

	/**
	 * @return the folder holding the media prepared for the given screen size.
	 */
	String getFolderName(ScreenSize screenSize);

}
