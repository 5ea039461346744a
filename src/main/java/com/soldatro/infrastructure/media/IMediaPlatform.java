package com.soldatro.infrastructure.media;

import com.soldatro.core.domain.model.ScreenSize;

/**
 * Access to the media platform holding the binaries (images, videos) that illustrate the domain
 * objects.
 */
public interface IMediaPlatform {

	/**
	 * The bytes of an image illustrating an element of the given type, in the version prepared
	 * for the screen size; null when the type has no media or no file name is given.
	 *
	 * @throws Exception when the platform cannot be reached or answers with an error
	 */
	byte[] getImageByteArray(Class<?> elementType, ScreenSize screenSize, String fileName) throws Exception;

	/**
	 * The base URL of the media of elements of the given type, in the folder of the screen size
	 * when one is given; null when the type has no media.
	 */
	String getMediaContentsBasePath(Class<?> elementType, ScreenSize screenSize);

}
