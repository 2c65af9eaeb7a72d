package jp.co.sydatra.dotbookengine.engine;

import jp.co.sydatra.annotation.proguard.KeepFromShrinking;

/**
 * Reflow options that native code reads by the fields Library registers (a to k).
 */
public class ReflowOptions {
	@KeepFromShrinking Object a;
	@KeepFromShrinking Object b;
	@KeepFromShrinking Object c;
	@KeepFromShrinking Object d;
	@KeepFromShrinking Object e;
	@KeepFromShrinking Object f;
	@KeepFromShrinking Object g;
	@KeepFromShrinking Object h;
	@KeepFromShrinking Object i;
	@KeepFromShrinking Object j;
	@KeepFromShrinking Object k;
}
