// Stand-in for an internal class of the ironSource SDK, which is not in this tree: only the type the app's dispatcher names.
package com.ironsource;

public class bm {
}
