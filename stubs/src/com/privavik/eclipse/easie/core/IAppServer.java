package com.privavik.eclipse.easie.core;

/**
 * Stand-in for the maker's application server entry, with the members this plug-in calls.
 */
public interface IAppServer {

	String getId();

	String getName();
}
