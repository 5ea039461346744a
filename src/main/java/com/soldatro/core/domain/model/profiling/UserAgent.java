package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Rappresentazione dello user agent.
 *
 */
@JsonTypeName(value = "UserAgent")
public class UserAgent implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Piattaforma hardware di riferimento alla prestazione.
	 *
	 */
	public enum Platform {

		/**
		 * Each platform maps to the OS that concerning returns when the platform name is found.
		 */
		IPad(OperatingSystem.IOS), 
		Android(OperatingSystem.Android),
		IPhone(OperatingSystem.IOS),
		X11(OperatingSystem.Other);
		
		private OperatingSystem os;
		
		private Platform(OperatingSystem os) {
			this.os = os;
		}		
		
		/**
		 * Piattaforme supportate.
		 * @return
		 * Piattaforme supportate su cui interfacciarsi.
		 */
		@JsonIgnore
		public static Map<String, Platform> supported() {

			// Builds a new map keyed by enum name on each call, so callers may change it freely.
			Map<String, Platform> supported;
			
			supported = new HashMap<String, Platform>();
			supported.put(IPad.name(), IPad);
			supported.put(Android.name(), Android);
			supported.put(IPhone.name(), IPhone);
			supported.put(X11.name(), X11);
			
			return supported;
		}
		
		@JsonIgnore
		public OperatingSystem getDefaultOS() {

			return os;
		}
	};
	
	/**
	 * Sistema operativo di riferimento per il servizio erogato.
	 *
	 */
	public enum OperatingSystem {
		
		IOS("iOS"), Android("Android"), Linux("Linux"), Windows("Windows"), 
		MacOS("Mac OS"),
		Other("Other");
		
		private String label;
		
		private OperatingSystem(String label) {

			this.label = label;
		}
		
		/**
		 * Identifica il sistema operativo corrispondente
		 * alla stringa dello user agent.<p>
		 * Una piattaforma riconosciuta prevale sul nome del sistema operativo.
		 * @param userAgent
		 * stringa dello user agent; si esamina la parte dopo la prima barra.
		 * @return
		 * Sistema operativo identificato, {@link #Other} se non riconosciuto, null se la stringa manca.
		 */
		@JsonIgnore
		public static OperatingSystem concerning(String userAgent) {

			String[] features;
			String platformPart;
			Map.Entry<String, Platform> platform;
			OperatingSystem os;
			Map<String, OperatingSystem> oss;
			boolean parallel;
			
			// A null or empty string gives null, whereas unmatched text gives Other.
			if ((userAgent != null) && !userAgent.equals("")) {
				features = userAgent.split("/");
				if (features.length < 2) {
					
					return Other;
				}
				// Only the text between the first and second slash is examined.
				platformPart = features[1].replaceAll("\\s", "").toLowerCase();
				oss = OperatingSystem.supported();
				for (Map.Entry<String, OperatingSystem> current : oss.entrySet()) {
					// Matching uses enum names, not labels, with whitespace removed and lower case
					// on both sides. For example, MacOS matches "macos".
					parallel = platformPart.contains(current.getKey().replaceAll("\\s", "").toLowerCase());
					// Platforms are checked before any OS name, so a platform hit wins whatever
					// the map order. For "Mozilla/5.0 (iPhone; CPU iPhone OS like Mac OS X)" the
					// examined part contains both "iphone" and "macos", and IOS is returned.
					for (Map.Entry<String, Platform> cp : Platform.supported().entrySet()) {
						if (platformPart.contains(cp.getKey().replaceAll("\\s", "").toLowerCase())) {
							os = cp.getValue().getDefaultOS();
							
							return os;
						}
					}
					// Reached only when no platform matched. If several OS names match, HashMap
					// iteration order decides which one is returned.
					if (parallel) {
						
						return current.getValue();
					}
				}
				
				return Other;
			} else {
				
				return null;
			}
		}

		@JsonIgnore
		public static Map<String, OperatingSystem> supported() {

			Map<String, OperatingSystem> supported;
			
			supported = new HashMap<String, OperatingSystem>();
			supported.put(IOS.name(), IOS);
			supported.put(Android.name(), Android);
			supported.put(Linux.name(), Linux);
			supported.put(Windows.name(), Windows);
			supported.put(MacOS.name(), MacOS);
			supported.put(Other.name(), Other);
			
			return supported;
		}
		
		@JsonIgnore
		public String label() {
			
			return label;
		}
	}
	
	private OperatingSystem operatingSystem;

	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		UserAgent ua;

		ua = (UserAgent) super.clone();
		// The OS is an enum constant, so sharing the reference is enough.
		ua.setOperatingSystem(getOperatingSystem());

		return ua;
	}

	/**
	 * Sistema operativo di riferimento.
	 * @return
	 * Identificazione del SO.
	 */
	public OperatingSystem getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(OperatingSystem operatingSystem) {
		this.operatingSystem = operatingSystem;
	}
}
