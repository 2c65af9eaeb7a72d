package jp.co.sydatra.dotbookengine.io;

/**
 * The origin of a BookSource seek, numbered like HBBookFile's SEEK_SET, SEEK_CUR and SEEK_END.
 */
public enum BookSourceType {
	Set,
	Current,
	End;

	public static BookSourceType fromValue(int value) {
		return values()[value];
	}
}
