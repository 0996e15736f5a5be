/*
 * Installs, verifies and reads a licence whose info text is cut into parts at a comma separator.
 * loadLicense, validateLicense and uninstallLicense each first call initLicenseParams, which
 * supplies the adapter objects that LicenseValidator reads its parameters through. licenseContent
 * is the state shared by every accessor. The getters read parts 0 to 5 of the info text as product
 * name, type, scope, seat count, feature set and extra text. The is…License checks compare the
 * scope with fixed values, and buildLicenseHtml assembles a summary from all of them.
 */
package app.io;

import de.schlichtherle.license.LicenseContent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import solvazo.SolvaZoMain;
import solvazo.Messages;

import org.apache.log4j.Logger;

import pelnera.PelneRa;
import licensing.LicenseValidator;
import com.drew.imaging.iw8hKvpp;

public final class LicenseManager {
		private String separator = ",";
		private Logger logger;

		/**
		 * Read by the adapters, for example LicenseParamsAdapter takes its name and preferences
		 * class from here.
		 */
		ResourceDescriptor productInfo;
		
		/**
		 * Package-visible so the adapters can return it; set once by initLicenseParams.
		 */
		de.schlichtherle.license.DJPMOBhO keyStoreParam;
		
		de.schlichtherle.license.WM40FSOz cipherParam;

		private de.schlichtherle.license.bJ5WlKl licenseParam;

		
		private LicenseContent licenseContent;
		
		
		  public LicenseManager(ResourceDescriptor r, Logger logger) {
			  this.productInfo = r;
			  this.logger = logger;
		  }
		
		public final LicenseContent getLicenseContent() {
			return licenseContent;
		}
		
		/**
		 * The first three parameters are created only once and then reused. Each adapter holds
		 * this manager and reads its fields when asked, so all of them need to be set before a
		 * validator uses them.
		 */
		private void initLicenseParams() {
			
			if (this.keyStoreParam == null) {
				this.keyStoreParam = new LicenseStoreAdapter(this);
			}
			if (this.cipherParam == null) {
				this.cipherParam = new LicenseInfoAdapter(this);
			}
			if (this.licenseParam == null) {
				this.licenseParam = new LicenseParamsAdapter(this);
			}
			
			
			// Unlike the three above, this one is replaced on every call.
			this.publicKeyStoreParam = new LicenseProfileAdapter(this);
			
		}

		de.schlichtherle.license.DJPMOBhO publicKeyStoreParam;


				/**
				 * Returns true and stores the installed content when the file at pathName
				 * installs. On any exception it logs a fixed prefix plus the message, returns
				 * false and leaves licenseContent as it was.
				 */
				public final boolean loadLicense(String pathName) {
				
					initLicenseParams();
				
					final LicenseValidator validator = new LicenseValidator(licenseParam);
	
					File f = new File(pathName);
					try {
						licenseContent =  validator.install(f);
        
						return true;
    
					} catch (Exception e) {
						this.logger.error(new PelneRa(new long[]{8482256026582592759L, 1952968972366207701L, -18697206417649624L, -2004972493783141072L, -6859414931249584966L}).toString()+e.getMessage());
						e.getMessage();
						return false;
					}
					
				}
	
	/**
	 * licenseContent is not cleared here, so getters can still report the last content after a
	 * successful uninstall.
	 */
	public final boolean uninstallLicense() {
		
		initLicenseParams();
	
		final LicenseValidator validator = new LicenseValidator(licenseParam);
			
		try {
			validator.uninstall();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * verify replaces licenseContent before any check. The licence is uninstalled and refused when
	 * the product name matches one of five fixed names, ignoring case. Otherwise it is accepted
	 * when the seat count equals a fixed value, or when isWithinEligibilityWindow holds. Any
	 * exception, including a null issue date or a number that fails to parse, yields false.
	 */
	public final boolean validateLicense() {
				
		initLicenseParams();
	
		final LicenseValidator validator = new LicenseValidator(licenseParam);
		
		try {
			licenseContent = validator.verify();
			
			// licenses for these products are removed and rejected
			if (    
					getProductName().equalsIgnoreCase(new PelneRa(new long[]{-8018234163798705389L, 695572372812064173L, -3875755627326592300L, -8494349395005080519L}).toString()) || 
					getProductName().equalsIgnoreCase(new PelneRa(new long[]{8404327168128138549L, -6667131617353889492L, 6733759057725134250L, -7391691160171709869L, -2634651931624790390L}).toString()) ||
					getProductName().equalsIgnoreCase(new PelneRa(new long[]{-8592426930820767969L, 18408787161065524L, 3723549722294075313L, -3921275645564189187L}).toString()) ||
					getProductName().equalsIgnoreCase(new PelneRa(new long[]{5345010859151185824L, 3021478051430704526L, 4904136306609494847L}).toString()) ||
					getProductName().equalsIgnoreCase(new PelneRa(new long[]{5941660866837330437L, 6113968385915091455L, 1019554260055450659L, -8352271079292374647L}).toString()) 
				)
			  {
				
				// The uninstall result is ignored, and licenseContent keeps the refused content.
				uninstallLicense();
			
				return false;
			}
			
			int seatCount = Integer.parseInt(new PelneRa(new long[]{5889816907326295955L, 3862078739750817182L}).toString());
			
			if(getSeatCount() == seatCount)
				return true;


			if(isWithinEligibilityWindow())
				return true;
			
			return false;
			
		} catch (Exception e) {
     
			e.getMessage();
			return false;
		}
		
	}
	
	/**
	 * Checks whether the license was issued between two fixed dates and has the matching seat count.
	 */
	private boolean isWithinEligibilityWindow() {
		// Calendar.set takes a zero-based month. The milliseconds are never cleared, so both
		// bounds keep the current millisecond, unlike the cutoff in buildLicenseHtml.
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.set(Integer.parseInt(new PelneRa(new long[]{5885484000171797387L, -9064561137179929361L}).toString()), Integer.parseInt(new PelneRa(new long[]{-113481370584917231L, 5044452964434010014L}).toString()), Integer.parseInt(new PelneRa(new long[]{3199802683679185246L, -4721770608148668873L}).toString()), 0, 0, 0);
		cal2.set(Integer.parseInt(new PelneRa(new long[]{1598299395141103591L, -141986331987938586L}).toString()), Integer.parseInt(new PelneRa(new long[]{945681069995173487L, -2961376050077588671L}).toString()), Integer.parseInt(new PelneRa(new long[]{-6434011684008895632L, 262218149823383540L}).toString()), 0, 0, 0);

		// Both bounds are exclusive. A null issue date throws here; validateLicense catches that,
		// and buildLicenseHtml does not.
		Date issueDate = licenseContent.getIssued();
		
		if(issueDate.after(cal1.getTime()) && issueDate.before(cal2.getTime()) && getSeatCount() == Integer.parseInt(new PelneRa(new long[]{5778737717187858714L, 6152283832731806197L}).toString()))
			return true;
		
		
		return false;
			
	}
	
	/**
	 * Keeps the holder name from index 3 up to its first comma, so the name must contain a comma
	 * after that point. For example, CN=Ann Lee,O=Acme gives Ann Lee.
	 */
	public final String getCustomerName() {
		
		if(licenseContent == null || licenseContent.getHolder() == null)
			return "n/a";
		
		String customer = licenseContent.getHolder().getName();
		
		customer = customer.substring(3, customer.indexOf(','));
		
		return customer;
		
		
	}
	
	/**
	 * Uses the second part of the holder name with its first two characters dropped, so a part
	 * O=Acme gives Acme; a blank remainder becomes n/a.
	 */
	public final String getCustomerCompany() {
		
		if(licenseContent == null || licenseContent.getHolder() == null)
			return "";
		
		String customer = licenseContent.getHolder().getName();
	
		String[] nameParts = iw8hKvpp.iw8hKvpp(customer, separator);
	
		if(nameParts[1].substring(2).trim().length() == 0)
			return "n/a";
		
		return nameParts[1].substring(2).trim();
		
		
	}
	
	/**
	 * With no licence this returns an empty string, not n/a, so the fixed-name comparison in
	 * validateLicense cannot match.
	 */
	public final String getProductName() {
		
		if(licenseContent == null || licenseContent.getInfo() == null)
			return "";
		
		String productInfo = licenseContent.getInfo();
		
		String[] productInfoParts = iw8hKvpp.iw8hKvpp(productInfo, separator);
		
		if(productInfoParts[0].trim().length() == 0)
			return "n/a";
		
		return productInfoParts[0].trim();
		
		
		
	}
	
	public final String getLicenseType() {
		
		if(licenseContent == null || licenseContent.getInfo() == null)
			return "n/a";
		
		String productInfo = licenseContent.getInfo();
		
		String[] productInfoParts = iw8hKvpp.iw8hKvpp(productInfo, separator);
		
		if(productInfoParts[1].trim().length() == 0)
			return "n/a";
		
		return productInfoParts[1].trim();
		
		
		
	}
	
	/**
	 * With fewer than three parts the stored licence is uninstalled as a side effect. Any
	 * is…License call can therefore trigger that uninstall.
	 */
	public final String getLicenseScope() {
		
		if(licenseContent == null || licenseContent.getInfo() == null)
			return "n/a";
		
		String productInfo = licenseContent.getInfo();
		
		String[] productInfoParts = iw8hKvpp.iw8hKvpp(productInfo, separator);
		
		if(productInfoParts.length < 3) {
			
			this.uninstallLicense();

			return "n/a";
			
		}
		
		// Maps one fixed scope value to another; isBasicLicense accepts the mapped value as well.
		if(productInfoParts[2].trim().equals(new PelneRa(new long[]{-236512462270194739L, -4881329663791315208L, -5754914231771762708L}).toString()))
			return new PelneRa(new long[]{3293677787442208131L, -2190287199040782100L, 4607615362333736063L}).toString();
		
		return productInfoParts[2].trim();
		
		
		
	}
	
	/**
	 * Returns 0 when there is no licence or when part 3 is not a number; an info text with fewer
	 * than four parts throws instead.
	 */
	public final int getSeatCount() {
		
		if(licenseContent == null || licenseContent.getInfo() == null)
			return 0;
		
		String productInfo = licenseContent.getInfo();
		
		String[] productInfoParts = iw8hKvpp.iw8hKvpp(productInfo, separator);
		
		try {
			return Integer.parseInt(productInfoParts[3].trim());
		} catch(NumberFormatException e) {
			return 0;
		}
			
	}
	
	/**
	 * Requires a fifth part once a licence is loaded, and gives a fixed default text when none is.
	 */
	public final String getFeatureSet() {
		
		if(licenseContent == null || licenseContent.getInfo() == null)
			return new PelneRa(new long[]{2761115105486209001L, 4947752298673822416L}).toString();
		
		String productInfo = licenseContent.getInfo();
		
		String[] productInfoParts = iw8hKvpp.iw8hKvpp(productInfo, separator);

		return productInfoParts[4].trim();
		
			
	}
	
	/**
	 * The sixth part is optional and yields an empty string when it is absent; the whole info text
	 * is also printed to standard output.
	 */
	private String getExtraInfo() {
		
		if(licenseContent == null || licenseContent.getInfo() == null)
			return "";
		
		String productInfo = licenseContent.getInfo();
		
		System.out.println(productInfo);
		
		String[] productInfoParts = iw8hKvpp.iw8hKvpp(productInfo, separator);
		
		if(productInfoParts.length > 5)
			return productInfoParts[5].trim();
			
		
		return "";
	}
	
	public final boolean isLicensed() {
		// Each check splits the info text again through getLicenseScope, so this can split it up
		// to six times.
		return isBasicLicense() || isProLicense() || isSiteLicense() || isLabLicense() || isClassroomLicense() || isFloatingLicense();
	}

	/**
	 * True for every licence kind above the basic one; false while no licence is loaded.
	 */
	public final boolean isCommercial() {
		return isLicensed() && !isBasicLicense();
	}

	/**
	 * The gates below are the verified licence's validity: false, as for an unlicensed user,
	 * whenever validateLicense refuses. isUnlimited lifts the image cap that loadDirectory applies
	 * through validateLicense.
	 */
	public final boolean isUnlimited() {
		return validateLicense();
	}

	public final boolean isActivated() {
		return validateLicense();
	}

	public final boolean isDemo() {
		return validateLicense();
	}

	/**
	 * The usage kinds the licence panel names, read from the licence type of the info record;
	 * false while no licence is loaded.
	 */
	public final boolean isForTesting() {
		return isLicensed() && getLicenseType().toLowerCase().contains("test");
	}

	public final boolean isCorporate() {
		return isLicensed() && getLicenseType().toLowerCase().contains("corporate");
	}

	public final boolean isEducation() {
		// Substring matches, so any type containing educat, such as education or educational,
		// counts.
		return isLicensed() && getLicenseType().toLowerCase().contains("educat");
	}

	public final boolean isInstructor() {
		return isLicensed() && getLicenseType().toLowerCase().contains("instructor");
	}

	public final boolean isPromoter() {
		return isLicensed() && getLicenseType().toLowerCase().contains("promot");
	}

	public final boolean isBasicLicense() {
		// Two scope values count as basic, one of them being the value getLicenseScope maps to.
		if(getLicenseScope().equals(new PelneRa(new long[]{2725169859367081734L, -7199911678027410901L, 159773820150540993L}).toString()) || getLicenseScope().equals(new PelneRa(new long[]{3293677787442208131L, -2190287199040782100L, 4607615362333736063L}).toString()))
			return true;
		return false;
	}
	
	public final boolean isProLicense() {
		if(getLicenseScope().equals(new PelneRa(new long[]{4570972236777251304L, 709404005278082571L}).toString()))
			return true;
		return false;
	}
	
	public final boolean isSiteLicense() {
		if(getLicenseScope().equals(new PelneRa(new long[]{-6786252499428807225L, -4229471902666432281L, 7029795276257730392L}).toString()))
			return true;
		return false;
	}
	
	public final boolean isLabLicense() {
		if(getLicenseScope().equals(new PelneRa(new long[]{-5041770535397164106L, -3913844483687904733L, 8327513493732813439L}).toString()))
			return true;
		return false;
	}
	
	public final boolean isClassroomLicense() {
		if(getLicenseScope().equals(new PelneRa(new long[]{-1804878795297811529L, -4013737659914625930L, 2751176377591624022L}).toString()))
			return true;
		return false;
	}
	
	public final boolean isFloatingLicense() {
		if(getLicenseScope().equals(new PelneRa(new long[]{6571285969550923638L, -5245219374446023529L, 8129159405646557757L}).toString()))
			return true;
		return false;
	}
	
	
	/**
	 * Reads through the static SolvaZoMain.license and also through this instance's own
	 * fields. The two must be the same object, and a license must be loaded, or the dates below
	 * are null and cause errors.
	 */
	public final String buildLicenseHtml() {
		
			
				// The feature set, followed by a comma, is included only when the lower-cased
				// scope equals a fixed value.
				String featureSet = (SolvaZoMain.license.getLicenseScope().toLowerCase().equals(new PelneRa(new long[]{3867461851169519139L, 7468317236907696733L, -2666410216773504669L}).toString())) ? SolvaZoMain.license.getFeatureSet()+", " : "";
				
				Date upToDateDate = SolvaZoMain.license.licenseContent.getNotAfter();
		
				Calendar cal1 = Calendar.getInstance();
				cal1.clear();
				// The cutoff is January 1 2060 at midnight, with the calendar cleared first so no
				// field keeps the current time.
				cal1.set(2060, 0, 1);
		
				Date issuedDate = licenseContent.getIssued();
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String issueDateString = sdf.format(issuedDate);
				
				
				// An expiry after the cutoff is shown as a message plus a fixed suffix; an earlier
				// one is shown with Date.toString.
				String licenseExpires = upToDateDate.after(cal1.getTime()) ? Messages.getString(new PelneRa(new long[]{-2177165023974842585L, 904128282639873149L, -2029822880703432646L}).toString())+" "+new PelneRa(new long[]{5398461267222857899L, -6521611787235138095L}).toString() : upToDateDate+"";
						
				// Labels come from Messages.getString. The version line shows the subject followed
				// by either the major version with a bracketed seat and scope note, when
				// isWithinEligibilityWindow holds, or the seat count alone. The scope is passed
				// through iw8hKvpp.hLCg6Go7, and the extra info is appended without a break.
				String licenseHtml = new StringBuilder().append("<html><div><b>").append(SolvaZoMain.license.getCustomerName()).append("</b>, ").append(featureSet).append(SolvaZoMain.license.getCustomerCompany()).append("<br />").append(Messages.getString(new PelneRa(new long[]{4646416158802212953L, 6090865643996642103L}).toString())).append(": ").append(SolvaZoMain.license.getProductName()).append("<br /><br />").append(Messages.getString(new PelneRa(new long[]{7276086281224024409L, 325818237651014470L, -3097313328142097876L}).toString())).append(": <b>").append(SolvaZoMain.license.licenseContent.getSubject()).append(" ").append(isWithinEligibilityWindow() ? SolvaZoMain.majorVersion+"</b> ("+Messages.getString(new PelneRa(new long[]{-7933407974185185215L, -6517433704445219173L, -3313545475949807972L}).toString())+" "+SolvaZoMain.license.licenseContent.getSubject()+" "+SolvaZoMain.license.getSeatCount()+" "+SolvaZoMain.license.getLicenseScope()+")" : SolvaZoMain.license.getSeatCount()+"</b>").append("<br />").append(Messages.getString(new PelneRa(new long[]{6707042751883683197L, 149973248005281130L, 1769553860412319374L}).toString())).append(": <b>").append(iw8hKvpp.hLCg6Go7(SolvaZoMain.license.getLicenseScope())).append("</b><br />").append(Messages.getString(new PelneRa(new long[]{3779585882120770756L, 1552238345552753044L, -813368959967905075L, 2987018682935739944L}).toString())).append(": ").append(SolvaZoMain.license.getLicenseType()).append("<br />").append(Messages.getString(new PelneRa(new long[]{-1675246338536352229L, 3021470465827220436L, 413507945366308328L}).toString())).append(": <b>").append(licenseExpires).append("</b> (").append(Messages.getString(new PelneRa(new long[]{5714733631196296399L, -1586062892787121848L}).toString())).append(": ").append(issueDateString).append(")<br />").append(getExtraInfo()).toString();
		
			
					
				
			return licenseHtml;
			
		}

	

	
}
