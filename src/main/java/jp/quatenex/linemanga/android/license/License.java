/*
 * Gson-mapped record for one row of the license screen; Lombok @Data generates its accessors.
 * licenseType holds the numeric JSON value license_type, which LicenseType.valueOf turns into an
 * enum; isListHeader and licenseFileName are set in code by LicenseAdapter.
 */
package jp.quatenex.linemanga.android.license;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class License {
	private String name;
	private String url;
	@SerializedName("license_type")
	private int licenseType;
	private String copyright;
	private String extra;
	private boolean isListHeader;
	private String licenseFileName;

	public enum LicenseType {
		LICENSE_NONE(0),
		LICENSE_APACHE(1),
		LICENSE_EPL(2),
		LICENSE_MIT(3),
		LICENSE_FROM_FILE(99);

		private int mLicenseId;

		LicenseType(int licenseId) {
			mLicenseId = licenseId;
		}

		public final int getLicenseId() {
			return mLicenseId;
		}

		/**
		 * An unknown id such as 5 falls back to LICENSE_NONE instead of throwing.
		 */
		public static LicenseType valueOf(int licenseId) {
			LicenseType[] types = LicenseType.values();
			for (LicenseType type : types) {
				if (type.getLicenseId() == licenseId) {
					return type;
				}
			}
			return LICENSE_NONE;
		}
	}

}
