package com.soldatro.core.service;

import javax.activation.MimeType;
import javax.activation.MimeTypeParseException;

/**
 * Helper referential class that allows to get the mime type for each known
 * kind of media.
 */
public class MimeTypeReferential {

	/**
	 * Gets the content type associated to the specified 
	 * file given in argument.
	 * 
	 * @param fileName the file name to check
	 * @return The mime type associated to the file
	 */
	public static MimeType getContentType(String fileName){
		// Null or empty names give null rather than a MIME type.
		if(fileName == null || fileName.equals("")){
			return null;
		}
		/* Lets guess the MIME type using the file extension
		*/
		try {
			// The checks below compare lowercased suffixes, so matching ignores case. The suffixes
			// cannot overlap (for example, ".pjpeg" does not end with ".jpeg"), so at most one
			// branch sets the type. For an unrecognised extension the method still returns this
			// object as built by the no-arg constructor, not null.
			MimeType mimeType = new MimeType();
	    	//Gets the media types
			if (fileName.toLowerCase().endsWith(".gif")) {
				mimeType.setPrimaryType("image");
				mimeType.setSubType("gif");
		    }
		    if (fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".jpg")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("jpeg");
		    }
		    if (fileName.toLowerCase().endsWith(".pjpeg")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("pjpeg");
		    }
		    if (fileName.toLowerCase().endsWith(".png")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("png");
		    }
		    if (fileName.toLowerCase().endsWith(".bmp")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("bmp");
		    }
		    if (fileName.toLowerCase().endsWith(".svg")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("svg+xml");
		    }
		    if (fileName.toLowerCase().endsWith(".tiff")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("tiff");
		    }
		    if (fileName.toLowerCase().endsWith(".djvu")) {
			    mimeType.setPrimaryType("image");
				mimeType.setSubType("vnd.djvu");
		    }
		    if (fileName.toLowerCase().endsWith(".mp4")) {
			    mimeType.setPrimaryType("video");
				mimeType.setSubType("mp4");
		    }
		    return mimeType;
		} catch (MimeTypeParseException e) {
		}
	    // Reached only when a setter rejects a value with MimeTypeParseException.
	    return null;
	}	
}
