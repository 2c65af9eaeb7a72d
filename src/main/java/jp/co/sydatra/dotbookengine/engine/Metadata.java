package jp.co.sydatra.dotbookengine.engine;

/**
 * Content metadata as five strings, built by native code in the order Library registers.
 */
public class Metadata {
	public final String a;
	public final String b;
	public final String c;
	public final String d;
	public final String e;

	Metadata(String a, String b, String c, String d, String e) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.e = e;
	}
}
