/*
 * Empty holder type; Wrappers.environment must hold an instance before any storage check runs.
 */
package jp.quatenex.toybox.common.util;

public class EnvironmentWrapper {}
