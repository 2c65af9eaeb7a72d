/*
 * An attribute class that declares no fields or methods.
 */
package com.naver.gfpsdk;

public class RemindTextAdViewAttributes {
}
