package com.drareto.lang;

import java.util.Hashtable;

/**
 * A language's detail texts by key. CSMIDlet loads the subclass named "Resource" + LANG.
 */
public class Resource extends Hashtable {
}
