package com.privavik.eclipse.easie.core;

/**
 * Stand-in for the maker's shared server constants; this plug-in uses none of them.
 */
public interface EASIEConstant {
}
