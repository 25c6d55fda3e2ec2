package com.privavik.eclipse.wdt.jsp.debug;

/**
 * Stand-in for the IDE's JSP source lookup, which maps a debugged JSP class back to its page.
 * Outside the IDE's debugger there is nothing for it to do.
 */
public class JSPSourceLocator {
}
