/*
 * A concrete UserAgentFactory with no members of its own.
 */
package com.naver.ads.util

public class DefaultUserAgentFactory : UserAgentFactory
