package jp.co.sydatra.dotbookengine.engine;

/**
 * Style defaults of the reflow options; native code calls a() by the method Library registers.
 */
public interface StyleDefaults {
	int a();
}
