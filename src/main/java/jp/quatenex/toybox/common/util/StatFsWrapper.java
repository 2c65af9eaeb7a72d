/*
 * Empty holder type; Wrappers.statFs must hold an instance before any storage check runs.
 */
package jp.quatenex.toybox.common.util;

public class StatFsWrapper {}
