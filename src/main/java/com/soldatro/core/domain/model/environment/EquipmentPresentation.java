/*
 * Extends a presentation with a collection of media such as drawings or photos, serialized under
 * the type name "EquipmentPresentation". addMedia creates the collection on first use and puts the
 * given media at its end, after removing entries equal to it. clone copies each media into a new
 * list.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.Presentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

@JsonTypeName(value = "EquipmentPresentation")
public class EquipmentPresentation extends Presentation {

	private static final long serialVersionUID = 1L;
	//--------------------------------------------------------------------------
	
	
	/**
	 * L'ensemble des médias (dessins, photos, etc...)
	 */
	private Collection<MediaPresentation> medias;

	/**
	 * UNIQUEMENT pour l'objet parametre, si l'objet existe deja dans le ensemble du
	 * <a>medias</a> alors il est supprimé
	 */
	public void addMedia(MediaPresentation newMedia) {
		
		// A null media is ignored.
		if(newMedia!=null) {
			if(this.getMedias()==null) this.setMedias(new Vector<MediaPresentation>());
			// Matches are gathered first and removed in a second pass, because removing from the
			// collection while this iterator walks it would break the iteration. Equality is
			// tested only when both file names are non-null. A stored media without a file name is
			// therefore never removed, and a new one without a file name is simply appended.
			Iterator<MediaPresentation> mins=this.getMedias().iterator();

			Collection<MediaPresentation> todelete=new Vector<MediaPresentation>();
			while(mins.hasNext()) {
				MediaPresentation min=mins.next();
				if(min.getMediaFileName()!=null && newMedia.getMediaFileName()!=null) {

					if(min.equals(newMedia)) todelete.add(min);
				}
			}
			if(!todelete.isEmpty()) {
				Iterator<MediaPresentation> td=todelete.iterator();
				while(td.hasNext()) {
					this.getMedias().remove(td.next());
				}
			}

			// The new media goes at the end, so re-adding an equal media moves it to the last
			// position.
			this.getMedias().add(newMedia);
		}
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		
		EquipmentPresentation copy=(EquipmentPresentation)super.clone();
		
		// A null collection stays null on the copy. Otherwise the copy gets an ArrayList of cloned
		// media, even when the original is a Vector.
		if(this.getMedias()!=null) {
			List<MediaPresentation> cpimg=new ArrayList<MediaPresentation>();
			for(MediaPresentation img : this.getMedias()) {
				cpimg.add((MediaPresentation)img.clone());
			}
			copy.setMedias(cpimg);
		}
		
		return copy;
	}

	public Collection<MediaPresentation> getMedias() {
		return medias;
	}
	
	//--------------------------------------------------------------------------
	
	public void setMedias(Collection<MediaPresentation> medias) {
		this.medias = medias;
	}
	
	//--------------------------------------------------------------------------
}
